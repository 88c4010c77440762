package app.tasks

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

/** Passes [uri] and its input [event] to the service. */
class HandleInputEventTask(
    val owner: ServiceHost,
    val uri: Uri,
    val event: InputEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The URI and event are passed together, in this order.
        owner.service.c(uri, event)
    }
}
