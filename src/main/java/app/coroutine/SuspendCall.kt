/*
 * Wraps a two-argument suspending function and its captured argument as a coroutine body that can
 * be started, suspended and resumed. invoke builds a fresh copy through create and starts it, and
 * invokeSuspend then calls the block once and returns its result, either directly or when resumed.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that runs a suspending block with a captured argument and returns its result.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")
class SuspendCall(
    @JvmField val block: Function2<Any?, Continuation<Any?>, Any?>,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * 0 means the block has not been called and 1 means it is awaiting resumption; any other value
     * makes invokeSuspend throw.
     */
    @JvmField
    var _state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendCall(block, argument, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        // Starting with a successful Unit result lets the state-0 check pass.
        return (create(p1, p2) as SuspendCall).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (_state == 0) {
            result.getOrThrow()
            // Set before calling the block so that a later resume takes the state-1 branch.
            _state = 1
            val _r = block.invoke(argument, this)
            return if (_r === COROUTINE_SUSPENDED) _r else _r
        } else if (_state == 1) {
            // The resumed value, or the exception thrown by getOrThrow, becomes this coroutine's
            // result.
            return result.getOrThrow()
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
