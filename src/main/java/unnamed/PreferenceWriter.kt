@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import androidx.datastore.preferences.core.doublePreferencesKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.throwOnFailure

/**
 * Coroutine body that stores a double value under [key] in the preferences data store.
 */
class EngWriter(
    @JvmField val key: String,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val value: Double,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (CoroutineScope, Continuation<Any?>) -> Any? {
    @JvmField
    var started = false

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as EngWriter).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each start gets a fresh instance, so started begins false.
     */
    override fun create(scope: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return EngWriter(key, contextHolder, value, continuation as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Resumed after the data store update suspended
        if (started) {
            // A failed update surfaces here as an exception on resumption.
            result.throwOnFailure()
            return result.getOrNull()
        }
        result.throwOnFailure()
        val preferenceKey = doublePreferencesKey(key)
        val dataStore = DataStoreSingleton.dataStore(contextHolder.context)
        val update = SetPreferenceValue(preferenceKey, value)
        // Set before the call so that, when the suspended update resumes this object, invokeSuspend returns
        // the result instead of writing again.
        started = true
        val outcome = dataStore.updateData(applyEdit(update), this)
        if (outcome === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return outcome
    }
}
