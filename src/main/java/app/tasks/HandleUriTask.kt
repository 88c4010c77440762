package app.tasks

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** Passes one URI to the service. */
class HandleUriTask(
    val owner: ServiceHost,
    val uri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The URI is passed as given, with no checks.
        owner.service.d(uri)
    }
}
