/*
 * Calls EngWriter as a suspend block on one temporary directory, once directly and once through
 * launch, then checks that the last returned Preferences holds both keys, with the later value for
 * a.
 */
package unnamed

import androidx.datastore.preferences.core.*
import java.io.*
import kotlinx.coroutines.*

class EngWriterTest {
    fun testWrite() = runBlocking {
        val dir = ContextHolder(kotlin.io.path.createTempDirectory().toFile())
        suspend fun call(key: String, value: Double, holder: ContextHolder = dir) =
            (EngWriter(key, holder, value, null) as suspend CoroutineScope.() -> Any?)(this)
        call("a", 1.0)
        launch(block = EngWriter("b", dir, 2.0, null) as suspend CoroutineScope.() -> Unit).join()
        val prefs = call("a", 3.0) as Preferences
        check(prefs[doublePreferencesKey("a")] == 3.0 && prefs[doublePreferencesKey("b")] == 2.0)
        val file = ContextHolder(File.createTempFile("tmp", ""))
        // Passing a regular file instead of a directory must make the write fail with IOException.
        check(runCatching { call("a", 1.0, file) }.exceptionOrNull() is IOException)
    }
}
