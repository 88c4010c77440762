// Stand-in for the ad-measurement service: it records and returns each call's arguments.
package e0

import android.net.Uri
import android.view.InputEvent

open class MeasurementService {
    val calls = mutableListOf<List<Any>>()

    open fun d(uri: Uri): Any? = listOf(uri).also { calls += it }

    open fun c(uri: Uri, event: InputEvent): Any? = listOf(uri, event).also { calls += it }

    open fun b(): Any? = listOf<Any>().also { calls += it }

    open fun b(effect: a_2): Any? = listOf(effect).also { calls += it }
}
