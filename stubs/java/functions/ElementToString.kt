// Stand-in for kotlinx-coroutines' ThreadContext fold steps that app.storage2.CollageUtils uses: find one thread element, count them, update each.
package functions

import kotlin.coroutines.CoroutineContext
import threadcontext.ThreadElementsState

object ElementToString {
    @JvmField
    val findElement: (Any?, CoroutineContext.Element) -> Any? = { found, element ->
        found ?: (element as? ThreadElementsState.Element)
    }

    @JvmField
    val countElements: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
        if (element is ThreadElementsState.Element) ((count as? Int) ?: 0) + 1 else count
    }

    @JvmField
    val updateState: (ThreadElementsState, CoroutineContext.Element) -> ThreadElementsState = { state, element ->
        if (element is ThreadElementsState.Element) state.append(element, element.updateThreadContext(state.context))
        state
    }
}
