// Stand-in for the coroutine runtime's context-bound continuation base.
package U2

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class c_2(val completion: Continuation<Any?>, override val context: CoroutineContext) : Continuation<Any?> {
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result.getOrElse { result }) }
        // The outcome goes straight to completion, whereas the coroutine runtime's own base loops
        // through chained continuations and releases the intercepted continuation first.
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}
