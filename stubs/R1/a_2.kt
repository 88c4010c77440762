// Stand-in for the coroutine runtime's result check: throws a failure boxed in a Result.
package R1

object a_2 {
    fun D(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
