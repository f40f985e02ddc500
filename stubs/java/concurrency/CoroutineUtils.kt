// Stand-in for the kotlin/kotlinx internals that app.coroutines.CombinedContext and
// app.sessions.ConfigDispatcher call under this name: the standard library's CoroutineContext.plus
// (built from app.coroutines.CombinedContext) and kotlinx-coroutines-play-services' Task.await().
package concurrency

import app.coroutines.CombinedContext
import com.google.android.gms.tasks.Task
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object CoroutineUtils {
    /** Elements of context replace those of self with the same key; an interceptor stays last. */
    @JvmStatic
    fun plusImpl(self: CoroutineContext, context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) self else context.fold(self) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) CombinedContext(element, removed) else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) CombinedContext(interceptor, element)
                    else CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }

    /** Suspends until the task completes, then returns its result or throws its failure. */
    @JvmStatic
    suspend fun <T> await(task: Task<T>): T = suspendCoroutine { continuation ->
        task.addOnCompleteListener { done ->
            val error = done.exception
            if (done.isSuccessful) continuation.resume(done.result)
            else continuation.resumeWithException(error ?: IllegalStateException("Task was cancelled"))
        }
    }
}
