// Stand-in for the standard library's CombinedContext toString lambda (app.coroutines.CombinedContext
// folds its elements with it): "a, b, c".
package app.callbacks

import kotlin.coroutines.CoroutineContext

object ElementToString : (String, CoroutineContext.Element) -> String {
    override fun invoke(acc: String, element: CoroutineContext.Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
