// Shim: shrunk name of the R8-merged helpers; hands on to the Kotlin stdlib, kotlinx-coroutines and the ObjectBox/Tasks stand-ins.
package y.e.b.b.d.q

import com.google.android.gms.tasks.Task
import io.objectbox.model.IdUid
import java.io.Closeable
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object e {
    /** compareValues */
    @JvmStatic
    fun a(first: Comparable<*>?, second: Comparable<*>?): Int = compareValues(first, second)

    /** sortWith */
    @JvmStatic
    fun <T> a(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

    /** compareBy(vararg selectors) */
    @JvmStatic
    fun <T> a(selectors: Array<out (T) -> Comparable<*>?>): Comparator<T> = compareBy(*selectors)

    /** lazy */
    @JvmStatic
    fun <T> a(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** closeFinally (internal in the stdlib, so written out) */
    @JvmStatic
    fun a(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    /** String.equals(other, ignoreCase) */
    @JvmStatic
    fun a(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    /** startsWith$default: mask bit 2 = ignoreCase default (false) */
    @JvmStatic
    fun c(text: String, prefix: String, ignoreCase: Boolean, mask: Int): Boolean =
        text.startsWith(prefix, mask and 2 == 0 && ignoreCase)

    /** MainScope */
    @JvmStatic
    fun a(): CoroutineScope = MainScope()

    /** launch$default: mask bit 1 = context default, bit 2 = start default */
    @JvmStatic
    fun b(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
          block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start, block)

    /** cancel$default: mask bit 1 = cause default (null) */
    @JvmStatic
    fun a(scope: CoroutineScope, cause: CancellationException?, mask: Int) =
        scope.cancel(if (mask and 1 != 0) null else cause)

    /** IdUid.createIdUid (the ObjectBox model's id/uid struct) */
    @JvmStatic
    fun a(builder: y.e.d.a, id: Int, uid: Long): Int = IdUid.createIdUid(builder, id, uid)

    /** Tasks.call: runs the callable on the executor (a failure stays in the task, as there); the Task stand-in never completes */
    @JvmStatic
    fun a(executor: Executor, callable: Callable<*>): Task {
        executor.execute {
            try {
                callable.call()
            } catch (ignored: Exception) {
            }
        }
        return Task.NEVER
    }
}
