@file:JvmMultifileClass
@file:JvmName("MapsKt")

package kotlin.collections

import java.util.Collections
import kotlin.PublishedApi

/**
 * Returns a new read-only map containing all key-value pairs from the given collection of pairs.
 *
 * The returned map preserves the entry iteration order of the original collection.
 * If any of two pairs would have the same key the last one gets added to the map.
 */
public fun <K, V> Iterable<Pair<K, V>>.d(): Map<K, V> {
    val collection = this as Collection<Pair<K, V>>
    return when (collection.size) {
        0 -> EmptyMap as Map<K, V>
        1 -> {
            val pair = (this as List<Pair<K, V>>)[0]
            Collections.singletonMap(pair.first, pair.second)
        }
        else -> toMap(LinkedHashMap<K, V>(c(collection.size)))
    }
}

/** Returns an empty read-only map. */
public fun <K, V> b(): Map<K, V> = EmptyMap as Map<K, V>

/**
 * Returns an initial hash map capacity for holding [expectedSize] entries.
 */
@PublishedApi
internal fun c(expectedSize: Int): Int {
    return when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < INT_MAX_POWER_OF_TWO -> (expectedSize / 0.75F + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}

private const val INT_MAX_POWER_OF_TWO: Int = Int.MAX_VALUE / 2 + 1
