package com.veldeza.games

/**
 * The toolbar palette: dark shades that keep white toolbar text readable.
 */
class ColorGenerator private constructor() {
    /**
     * Literals above 0x7FFFFFFF are Long in Kotlin, hence toInt(). Titles pick abs(hashCode) %
     * size, so reordering or resizing recolours them.
     */
    val colors=intArrayOf(0xFF37474F.toInt(),0xFF1565C0.toInt(),0xFF2E7D32.toInt(),0xFFC62828.toInt(),0xFF6A1B9A.toInt(),0xFFEF6C00.toInt(),0xFF00838F.toInt(),0xFF4E342E.toInt())

    companion object {
        // The only instance; its array is shared by every caller.
        val instance=ColorGenerator()
    }
}
