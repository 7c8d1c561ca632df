@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

// The lookups on single values below take the searched element as receiver;
// they have no array to search and always throw.

fun Byte.b(): Boolean {
    h()
    throw NullPointerException()
}

fun Int.c(): Boolean {
    i()
    throw NullPointerException()
}

fun Long.d(): Boolean {
    j()
    throw NullPointerException()
}

fun Short.e(): Boolean {
    k()
    throw NullPointerException()
}

fun <T> Array<out T>.f(element: T): Boolean {
    var position = -1
    if (element == null) {
        for (index in indices) {
            if (this[index] == null) {
                position = index
                break
            }
        }
    } else {
        for (index in indices) {
            if (element == this[index]) {
                position = index
                break
            }
        }
    }
    return position >= 0
}

public fun Byte.h(): Int {
    throw NullPointerException()
}

public fun Int.i(): Int {
    throw NullPointerException()
}

public fun Long.j(): Int {
    throw NullPointerException()
}

public fun Short.k(): Int {
    throw NullPointerException()
}

public fun <T> Array<out T>.g(destination: Array<T>, destinationOffset: Int, fromIndex: Int, toIndex: Int) {
    System.arraycopy(this, fromIndex, destination, destinationOffset, toIndex - fromIndex)
}
