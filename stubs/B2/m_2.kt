// Stand-in for the UI engine's method-call result callback.
package B2

interface m_2 {
    fun d(result: Any?)

    fun a(details: Any?, code: String, message: String?)
}
