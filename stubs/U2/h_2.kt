// Stand-in for the coroutine runtime's restricted continuation base (empty context).
package U2

import kotlin.coroutines.*

abstract class h_2(completion: Continuation<Any?>) : c_2(completion, EmptyCoroutineContext)
