package com.branotro.sharedlibraries

/**
 * A single object, so every caller reads the same key.
 */
object StringEscape {
    /**
     * Empty, so decrypt reads the key from the data itself.
     */
    val key=""
}
