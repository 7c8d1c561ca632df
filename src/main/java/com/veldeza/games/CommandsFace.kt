/*
 * Declares what the main screen calls on: opening a store page, loading a file with an optional
 * intent callback, and sending mail.
 */
package com.veldeza.games

import android.content.Intent
import java.io.File

internal interface CommandsFace {
    val mainActivity:MainActivity
    fun openStorePage(bazaar:Boolean)
    fun loadFile(file:File?,onFileLoaded:((Intent)->Unit)?)
    fun sendMail()
}
