// Stand-in for the coroutine library's obfuscated name of kotlinx's CoroutineScope.
package j3

typealias u_2 = kotlinx.coroutines.CoroutineScope
