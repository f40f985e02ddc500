// Stand-in for kotlinx-coroutines' ThreadState: the thread context elements of a coroutine context with the states they replaced.
package threadcontext

import kotlin.coroutines.CoroutineContext

class ThreadElementsState(@JvmField val context: CoroutineContext, count: Int) {
    @JvmField val elements = arrayOfNulls<Element>(count)
    @JvmField val values = arrayOfNulls<Any>(count)
    private var size = 0

    fun append(element: Element, value: Any?) {
        values[size] = value
        elements[size++] = element
    }

    /** Stand-in for kotlinx-coroutines' ThreadContextElement: sets its thread state for a context and gives back the one it replaced. */
    interface Element : CoroutineContext.Element {
        fun updateThreadContext(context: CoroutineContext): Any?
    }
}
