/*
 * A one-shot continuation built from completion alone, with no explicit context. The first resume
 * runs block on receiver with this object as the continuation. A second resume yields the result,
 * and a third throws.
 */
package app.coroutines

import U2.h_2
import kotlinx.coroutines.AbstractCoroutine

/** Restricted continuation that runs [block] once on [receiver] and completes into [completion]. */
class SuspendBlockStarter(
    val block: suspend Any?.() -> Any?,
    completion: AbstractCoroutine<Any?>,
    val receiver: AbstractCoroutine<Any?>,
) : h_2(completion) {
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
                // The value delivered when the suspended block resumes becomes this continuation's
                // result.
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
