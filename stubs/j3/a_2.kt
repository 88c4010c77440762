// Stand-in for the coroutine library's obfuscated name of kotlinx's AbstractCoroutine.
package j3

import kotlinx.coroutines.AbstractCoroutine

typealias a_2 = AbstractCoroutine<Any?>
