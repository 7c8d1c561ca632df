@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.Collections
import kotlin.PublishedApi

/**
 * Returns the size of this iterable if it is a collection,
 * otherwise returns given [defaultValue].
 */
@PublishedApi
internal fun Iterable<*>.d(defaultValue: Int): Int = if (this is Collection<*>) this.size else defaultValue

/**
 * Joins the elements, separated by ", ", and encloses them with [prefix] and [postfix].
 */
public fun <T> Iterable<T>.e(
    prefix: CharSequence,
    postfix: CharSequence,
    transform: ((T) -> CharSequence)?
): String {
    return java.lang.StringBuilder().apply {
        append(prefix)
        var count = 0
        for (element in this@e) {
            if (++count > 1) append(", ")
            appendElement(element, transform)
        }
        append(postfix)
    }.toString()
}

/**
 * Returns a list of all elements in this collection in random order.
 */
public fun <T> Iterable<T>.i(): List<T> {
    val list = ArrayList(this as Collection<T>)
    Collections.shuffle(list)
    return list
}

/**
 * Returns a set of all elements.
 */
public fun <T> Iterable<T>.k(): Set<T> {
    val collection = this as Collection<T>
    return when (collection.size) {
        0 -> EmptySet
        1 -> Collections.singleton((this as List<T>)[0])
        else -> LinkedHashSet<T>(c(collection.size)).also { toCollection(it) }
    }
}

public fun <T> List<T>.f(): T {
    if (isEmpty())
        throw NoSuchElementException("List is empty.")
    return this[lastIndex]
}

public fun <T> g(element: T): List<T> = Collections.singletonList(element)

public fun <T> MutableList<T>.h(): T {
    if (isEmpty())
        throw NoSuchElementException("List is empty.")
    return this.removeAt(lastIndex)
}

@PublishedApi
internal fun j(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}
