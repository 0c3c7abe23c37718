// Shim: shrunk name of kotlinx.coroutines.Dispatchers (field b = IO); hands on to kotlinx-coroutines.
package u.a

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object o0 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
