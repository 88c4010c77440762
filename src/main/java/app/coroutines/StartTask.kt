/*
 * Runs a suspend task as a coroutine and hands back a CompletableDeferred that receives the
 * coroutine's final value or its failure.
 */
package app.coroutines

import kotlin.coroutines.*
import kotlinx.coroutines.*

/** Starts [task] on a new coroutine, at once when [context] is empty, else dispatched in it. */
fun startTask(context: CoroutineContext, task: suspend (CoroutineScope) -> Any?): Deferred<Any?> {
    val result = CompletableDeferred<Any?>()
    val coroutine = object : AbstractCoroutine<Any?>(context, true, true) {
        override fun onCompleted(value: Any?) { result.complete(value) }
        // A task that throws also ends here, so await rethrows its exception.
        override fun onCancelled(cause: Throwable, handled: Boolean) { result.completeExceptionally(cause) }
    }
    val block = task as suspend Any?.() -> Any?
    if (context == EmptyCoroutineContext) {
        SuspendBlockStarter(block, coroutine, coroutine).resume(Unit)
    } else {
        // When the context holds a ContinuationInterceptor, such as a dispatcher, the starter is
        // resumed through it, so the task begins where that interceptor decides.
        val starter = ScopedBlockStarter(coroutine, context, block, coroutine)
        (context[ContinuationInterceptor]?.interceptContinuation(starter) ?: starter).resume(Unit)
    }
    return result
}
