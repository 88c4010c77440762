/*
 * Each method wraps one service call in a task object and starts it with startTask in the host's
 * context. With the default empty context, no dispatcher is involved.
 */
package app.tasks

import android.net.Uri
import android.view.InputEvent
import app.coroutines.startTask
import e0.MeasurementService
import kotlin.coroutines.*
import kotlinx.coroutines.Deferred

/** Starts the service tasks in [context] and gives back their results. */
class ServiceHost(val service: MeasurementService, val context: CoroutineContext = EmptyCoroutineContext) {
    fun handleUri(uri: Uri): Deferred<Any?> = startTask(context, HandleUriTask(this, uri))

    fun handleInputEvent(uri: Uri, event: InputEvent): Deferred<Any?> =
        startTask(context, HandleInputEventTask(this, uri, event))

    fun runService(): Deferred<Any?> = startTask(context, RunServiceTask(this))
}
