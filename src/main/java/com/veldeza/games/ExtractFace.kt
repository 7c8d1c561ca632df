package com.veldeza.games

internal interface ExtractFace {
    val mainActivity:MainActivity
    /**
     * Returns the string array resource with the given id.
     */
    fun getResourceStrings(id:Int): Array<String>
    fun clearCache()
}
