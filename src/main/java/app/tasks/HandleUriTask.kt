package app.tasks

import android.net.Uri
import j3.u_2

/** Passes one URI to the service. */
class HandleUriTask(
    val owner: ServiceHost,
    val uri: Uri,
) : suspend (u_2) -> Unit {
    override suspend fun invoke(scope: u_2) {
        // The URI is passed as given, with no checks.
        owner.service.d(uri)
    }
}
