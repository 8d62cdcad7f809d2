@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.*
import java.io.File
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
import kotlin.coroutines.jvm.internal.SuspendLambda

typealias nb = kotlinx.coroutines.CoroutineScope
typealias t30 = Preferences.Key<Double>

abstract class yf0(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun j(scope: Any?, continuation: Continuation<Any?>): Continuation<Any?>
    abstract fun m(result: Any?): Any?
    override fun create(value: Any?, completion: Continuation<*>) =
        j(value, completion as Continuation<Any?>) as Continuation<Unit>
    override fun invokeSuspend(result: Result<Any?>) = m(result.value)
}

interface fp : (Any?, Any?) -> Any? {
    fun e(scope: Any?, completion: Any?): Any?
    override fun invoke(scope: Any?, completion: Any?) = e(scope, completion)
}

object gs { fun getCOROUTINE_SUSPENDED() = COROUTINE_SUSPENDED }

fun Any?.throwOnFailure() { if (this is Result.Failure) throw exception }

class ContextHolder(@JvmField val context: File)

object DataStoreSingleton {
    private val stores = HashMap<File, DataStore<Preferences>>()
    @Synchronized
    fun dataStore(context: File) = stores.getOrPut(context) {
        PreferenceDataStoreFactory.create { File(context, "settings.preferences_pb") }
    }
}

fun SetPreferenceValue(key: t30, value: Double, continuation: Any?): (MutablePreferences) -> Unit =
    { it[key] = value }

fun r30(update: (MutablePreferences) -> Unit, continuation: Any?, flags: Any?): (Preferences) -> Preferences =
    { it.toMutablePreferences().apply(update) }

fun DataStore<Preferences>.a(transform: (Preferences) -> Preferences, continuation: Continuation<Any?>) =
    suspend { updateData(transform) }.startCoroutineUninterceptedOrReturn(continuation)
