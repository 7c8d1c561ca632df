package com.branotro.sharedlibraries

fun decrypt(input:ByteArray):String {
    var bytes = String(input)
    var keyChars = StringEscape.key.toCharArray()
    // Without a built-in key, the key is read from the data up to the first ';'
    if (keyChars.isEmpty()) {
        val keyPart = bytes.split(";")[0]
        keyChars = keyPart.toCharArray()
        bytes = bytes.removePrefix(keyPart + ";")
    }
    val sb = StringBuilder()
    for (i in bytes.indices) {
        sb.append((bytes[i].code xor keyChars[i % keyChars.size].code).toChar())
    }
    return sb.toString()
}
