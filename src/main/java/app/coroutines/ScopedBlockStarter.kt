/*
 * A one-shot continuation state machine bound to a given context. The first resume calls block
 * with receiver as its receiver and this object as the continuation. The next resume returns the
 * delivered result, and any later resume throws.
 */
package app.coroutines

import U2.c_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

/** Continuation bound to [context] that runs [block] once on [receiver] and completes into [completion]. */
class ScopedBlockStarter(
    completion: AbstractCoroutine<Any?>,
    context: CoroutineContext,
    val block: suspend Any?.() -> Any?,
    val receiver: AbstractCoroutine<Any?>,
) : c_2(completion, context) {
    /**
     * Step counter: 0 before the block runs, 1 while it may be suspended, 2 once finished.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                R1.a_2.D(result)
                (block as Function2<Any?, Any?, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                R1.a_2.D(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
