/*
 * Each call reads the whole JSON array from the lazily resolved file and returns one element
 * picked at random.
 */
package com.veldeza.games

import java.io.File
import java.util.Random
import kotlin.Lazy
import org.json.JSONArray
import org.json.JSONObject

private class AdRandom(private val adFile:Lazy<File>):()->JSONObject? {
    override fun invoke():JSONObject?{
        val adArray=JSONArray(adFile.value.readText())
        val index=Random().nextInt(adArray.length())
        return adArray.optJSONObject(index)
    }
}

/**
 * The !! throws when the picked element is not a JSON object, and an empty array makes nextInt(0)
 * throw.
 */
fun createAdRandom(adFile:Lazy<File>):()->JSONObject={AdRandom(adFile)()!!}
