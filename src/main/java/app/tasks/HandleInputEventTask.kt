package app.tasks

import android.net.Uri
import android.view.InputEvent
import j3.u_2

/** Passes [uri] and its input [event] to the service. */
class HandleInputEventTask(
    val owner: ServiceHost,
    val uri: Uri,
    val event: InputEvent,
) : suspend (u_2) -> Unit {
    override suspend fun invoke(scope: u_2) {
        // The URI and event are passed together, in this order.
        owner.service.c(uri, event)
    }
}
