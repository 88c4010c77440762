// Stand-in for the coroutine runtime's context-bound continuation base; l is its invokeSuspend.
package U2

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class c_2(val completion: Continuation<Any?>, override val context: CoroutineContext) : Continuation<Any?> {
    abstract fun l(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { l(result.getOrElse { result }) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}
