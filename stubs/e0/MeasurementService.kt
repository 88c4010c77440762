// Stand-in for the ad-measurement service: it records and returns each call's arguments.
package e0

import android.net.Uri
import android.view.InputEvent

open class MeasurementService {
    val calls = mutableListOf<List<Any>>()

    private fun record(vararg args: Any) = args.toList().also { calls += it }

    open fun d(uri: Uri): Any? = record(uri)

    open fun c(uri: Uri, event: InputEvent): Any? = record(uri, event)

    open fun b(): Any? = record()

    open fun b(effect: a_2): Any? = record(effect)
}
