package com.veldeza.games

internal interface ExtractFace {
    val mainActivity:MainActivity
    /**
     * Returns the paths of the APK expansion files of the given version.
     */
    fun getExpansionFiles(version:Int): Array<String>
    fun clearCache()
}
