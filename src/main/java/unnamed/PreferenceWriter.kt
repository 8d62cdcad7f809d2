@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.throwOnFailure

/**
 * Coroutine body that stores a double value under [key] in the preferences data store.
 */
class EngWriter(
    @JvmField val key: String,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val value: Double,
    continuation: Continuation<Any?>?
) : yf0(2, continuation), fp {
    @JvmField
    var started = false

    override fun e(scope: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (j(scope as nb, completion as Continuation<Any?>) as EngWriter).m(Unit)
    }

    /**
     * Each start gets a fresh instance, so started begins false.
     */
    override fun j(scope: Any?, continuation: Continuation<Any?>): Continuation<Any?> {
        return EngWriter(key, contextHolder, value, continuation)
    }

    override fun m(result: Any?): Any? {
        val coroutineSuspended = gs.getCOROUTINE_SUSPENDED()
        // Resumed after the data store update suspended
        if (started) {
            // A failed update surfaces here as an exception on resumption.
            result.throwOnFailure()
            return result
        }
        result.throwOnFailure()
        val preferenceKey = t30(key)
        val dataStore = DataStoreSingleton.dataStore(contextHolder.context)
        val update = SetPreferenceValue(preferenceKey, value, null)
        // Set before the call so that, when the suspended update resumes this object, m returns
        // the result instead of writing again.
        started = true
        val outcome = dataStore.a(r30(update, null, 1.toByte()), this)
        if (outcome === coroutineSuspended) {
            return coroutineSuspended
        }
        return outcome
    }
}
