/*
 * Stores a coroutine context as a chain of nodes, each holding one element and a left link to the
 * rest of the chain. The innermost left is a lone element. Lookup, removal and size walk from the
 * outer node inward along left. fold recurses into left first, so elements are visited from the
 * innermost outward. Equality and hashing ignore the order of the chain.
 */
package app.coroutines

import app.callbacks.ElementToString
import concurrency.CoroutineUtils
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(element: kotlin.coroutines.CoroutineContext.Element, left: CoroutineContext) :
    CoroutineContext, Serializable {


    @JvmField
    val element: Element

    @JvmField
    val left: CoroutineContext

    init {
        this.left = left
        this.element = element
    }


    /**
     * Returns this unchanged when the key is absent, so callers can detect "nothing removed" by
     * identity. For example, removing B from CombinedContext(C, CombinedContext(B, A)) reaches B
     * in the inner node, which returns A, and the result is CombinedContext(C, A).
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (this.element.get(key) != null) {
            return left
        }
        val minusKey: CoroutineContext = left.minusKey(key)
        if (minusKey === left) {
            return this
        }
        // A chain left with one element collapses to that bare element rather than wrapping it.
        if (minusKey === EmptyCoroutineContext) {
            return element
        }
        return CombinedContext(element, minusKey)
    }

    // Equal when both chains have the same length and every element of this chain is found in the other.
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` is CombinedContext) {
            if (`object`.size() != this.size()) {
                return false
            }
            var combinedContext3: CombinedContext = this
            while (true) {
                if (`object`.get(combinedContext3.element.key) == combinedContext3.element) {
                    val combinedContext: CoroutineContext = combinedContext3.left
                    if (combinedContext is CombinedContext) {
                        combinedContext3 = combinedContext
                    } else {
                        break
                    }
                } else {
                    return false
                }
            }
            // The sizes matched, so the tail is the last element still to check.
            val lastElement = combinedContext3.left as CoroutineContext.Element
            return `object`.get(lastElement.key) == lastElement
        }
       return false
    }

    // Number of elements in this chain.
    private fun size(): Int {
        // Starts at 2 because this node's element and a non-combined tail each count as one; for
        // CombinedContext(C, CombinedContext(B, A)) the loop steps once and returns 3.
        var i = 2
        var combinedContext: CombinedContext = this
        while (true){
            val combinedContext2: CoroutineContext = combinedContext.left
           if (combinedContext2 is CombinedContext) {
                i++
                combinedContext = combinedContext2
            } else {
                return i
            }
        }
    }

    /**
     * Recurses through left, so the result is the sum of every element's hash; addition ignores
     * order, which matches equals.
     */
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String {
        return "["+fold("", ElementToString)+"]"
    }

    /**
     * Checks elements from the outer node inward and returns the first match.
     */
    override fun <E : Element> get(key: CoroutineContext.Key<E>): E? {
        var combinedContext: CombinedContext = this
        while (true) {
            val e = combinedContext.element.get(key)
            if (e != null) {
                return e
            }
            val combinedContext2: CoroutineContext = combinedContext.left
            if (combinedContext2 is CombinedContext) {
                combinedContext = combinedContext2
            } else {
                // The tail is not a combined node, so its own get settles the lookup.
                return combinedContext2.get(key)
            }
        }
    }

    override fun plus(coroutineContext: CoroutineContext): CoroutineContext {
        return CoroutineUtils.plusImpl(this, coroutineContext)
    }

    override fun <R> fold(r: R, coroutineContextFun: (R, Element) -> R): R {
        // Folds the left part first, then applies the function to this node's element.
        return coroutineContextFun.invoke(left.fold(r, coroutineContextFun), element)
    }
}
