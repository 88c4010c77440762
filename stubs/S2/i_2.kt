// Stand-in for the coroutine library's obfuscated name of kotlin's CoroutineContext.
package S2

typealias i_2 = kotlin.coroutines.CoroutineContext
