package app.coroutines

import j3.a_2
import j3.u_2
import kotlin.coroutines.*
import kotlinx.coroutines.*

/** Starts [task] on a new coroutine, at once when [context] is empty, else dispatched in it. */
fun startTask(context: CoroutineContext, task: suspend (u_2) -> Any?): Deferred<Any?> {
    val result = CompletableDeferred<Any?>()
    val coroutine = object : a_2(context, true, true) {
        override fun onCompleted(value: Any?) { result.complete(value) }
        override fun onCancelled(cause: Throwable, handled: Boolean) { result.completeExceptionally(cause) }
    }
    val block = task as suspend Any?.() -> Any?
    if (context == EmptyCoroutineContext) {
        SuspendBlockStarter(block, coroutine, coroutine).resume(Unit)
    } else {
        val starter = ScopedBlockStarter(coroutine, context, block, coroutine)
        (context[ContinuationInterceptor]?.interceptContinuation(starter) ?: starter).resume(Unit)
    }
    return result
}
