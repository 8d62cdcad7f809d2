/*
 * Keeps one preferences DataStore per directory, stored in settings.preferences_pb inside it, and
 * builds the steps of an edit: a setter for one double key, a transform that copies the current
 * preferences and applies that setter, and a bridge that runs updateData with an explicit
 * continuation.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.*
import java.io.File
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*

class ContextHolder(@JvmField val context: File)

object DataStoreSingleton {
    private val stores = HashMap<File, DataStore<Preferences>>()
    // Synchronized so concurrent callers for one directory always share one store instead of
    // opening the same file twice.
    @Synchronized
    fun dataStore(context: File) = stores.getOrPut(context) {
        PreferenceDataStoreFactory.create { File(context, "settings.preferences_pb") }
    }
}

fun SetPreferenceValue(key: Preferences.Key<Double>, value: Double): (MutablePreferences) -> Unit =
    { it[key] = value }

fun applyEdit(update: (MutablePreferences) -> Unit): (Preferences) -> Preferences =
    { it.toMutablePreferences().apply(update) }

/**
 * Returns either the updated Preferences or COROUTINE_SUSPENDED, in which case the result is
 * delivered through continuation.
 */
fun DataStore<Preferences>.updateData(transform: (Preferences) -> Preferences, continuation: Continuation<Any?>) =
    suspend { updateData(transform) }.startCoroutineUninterceptedOrReturn(continuation)
