/*
 * Prepares the retro.cfg config in the app's data directory, then hands off to the emulator
 * activity. On first run it writes a default config. On every create it picks an overlay:
 * low-resolution or default, then a portrait variant, then a language variant, each kept only if
 * its file exists under overlaysDir. It then copies every default preference into a matching `key
 * = "..."` line and writes the text back. The launch intent is built once, stored in
 * RetroActivity.retro and started 70 ms later on the main looper.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import emulator.RetroActivity
import emulator.UserPreferences
import java.io.File

class GameActivity : Activity(), GameFace, SharedPreferencesFace {
    /**
     * Built on first access, which onCreate triggers by assigning RetroActivity.retro; it copies
     * all extras of the launching intent, so LIBRETRO and "isPortrait" reach the emulator.
     */
    val retroIntent: Intent by lazy {
        val retro = Intent("${packageName}.RETRO")
        retro.putExtras(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            retro.setPackage(packageName)
        }
        // The target class comes from the per-game "current_emu" preference, falling back to
        // RetroActivity.
        retro.setClassName(packageName, gamePreferences.getString("current_emu", RetroActivity::class.java.name).toString())
        // Cores whose path contains "ppsspp.so" start without FLAG_ACTIVITY_NEW_TASK, and onCreate
        // keeps this activity alive for them instead of finishing.
        if (!libretroCore.contains("ppsspp.so")) retro.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        retro
    }
    /**
     * Each access opens a new editor, so a change must be committed on the same returned object,
     * as disablePortraitMode does.
     */
    val preferencesEditor: SharedPreferences.Editor
        get() = PreferenceManager.getDefaultSharedPreferences(this).edit()
    /**
     * Declared as a Context extension, so inside this activity it resolves against the activity's
     * own data directory.
     */
    val Context.configFile: File
        get() = File(applicationInfo.dataDir, "retro.cfg")
    /**
     * Falls back to isOldSdk when the low-resolution option was never set.
     */
    val isLowResolution: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(OVERLAY_RESOLUTION_KEY, isOldSdk)
    /**
     * Throws if the launching intent has no LIBRETRO extra, because of the non-null assertion.
     */
    val libretroCore: String
        get() = currentIntent.getStringExtra(LIBRETRO)!!
    /**
     * The file is named by the "q" extra when present, else by the package name.
     */
    val gamePreferences: SharedPreferences
        get() = getSharedPreferences(intent?.getStringExtra("q") ?: packageName, Context.MODE_PRIVATE)
    /**
     * 0 when unset, which makes isSubscribed false.
     */
    override val subscriptionEnd: Long
        get() = gamePreferences.getLong("f", 0L)

    /**
     * A result code other than RESULT_OK or RESULT_CANCELED restarts the emulator with request
     * code 1001; either of those two codes finishes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            startActivityForResult(RetroActivity.retro, 1001)
        } else finish()
    }

    /**
     * Returns the bare name, not a path, if overlaysDir plus the name is an existing file, else
     * null.
     */
    fun resolveConfigFile(fileName: String) = fileName.takeIf { File(overlaysDir + it).exists() }

    /**
     * Adds "_<language>" before ".cfg", so "Default.cfg" is looked up as "Default_en.cfg" with
     * language "en".
     */
    fun resolveLocalizedConfig(configName: String) = resolveConfigFile("${configName.removeSuffix(".cfg")}_${languageCode}.cfg")

    // Replaces the first `key = "..."` entry of the config text with the given value.
    fun replaceSetting(text: String, key: String, value: String): String = Regex("$key = \".*\"").replaceFirst(text, "$key = \"$value\"")

    fun disablePortraitMode() {
        preferencesEditor.putBoolean(OVERLAY_PORTRAIT_KEY, false).commit()
    }

    /**
     * With the portrait preference on, "Default.cfg" is looked up as "Default_port.cfg"; if that
     * file is missing the preference is switched off, so later launches skip the lookup.
     */
    fun findPortraitConfig(name: String) = when {
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(OVERLAY_PORTRAIT_KEY, false) -> resolveConfigFile("${name.removeSuffix(".cfg")}${PORTRAIT_CONFIG_SUFFIX}.cfg").also {
            if (it == null) disablePortraitMode()
        }

        else -> null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default text is written only when the file is absent; later launches only rewrite
        // entries below.
        if (!configFile.exists()) {
            configFile.createNewFile()
            configFile.writeText(
                """
input_overlay = "${overlaysDir}Default.cfg"
camera_driver = "null"
location_driver = "null"
back_as_menu_toggle_enable = "false"
history_list_enable = "false"
input_descriptor_label_show = "false"
autoconfig_descriptor_label_show = "false"
rewind_enable = "false"
rewind_granularity = "2"
input_max_users = "1"
autosave_interval = "40"
savestate_auto_save = "true"
savestate_auto_load = "true"
config_save_on_exit = "true"
load_dummy_on_core_shutdown = "false"
"""
            )
            UserPreferences.d(this)
        }
        // With both options off and language "en": "Default.cfg" becomes "Default_en.cfg" only if
        // that file exists, then overlaysDir is prepended to give the absolute input_overlay
        // value.
        var overlay = if (isLowResolution) BASIC_OVERLAY else DEFAULT_OVERLAY
        findPortraitConfig(overlay)?.let { overlay = it }
        overlay = resolveLocalizedConfig(overlay) ?: overlay
        overlay = overlaysDir + overlay
        var configText = configFile.readText()
        val gamePrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Each default preference whose key already appears as a `key = "..."` line overwrites
        // that line with its toString value, e.g. true becomes "true"; keys without such a line
        // change nothing.
        gamePrefs.all.keys.forEach { key ->
            configText = replaceSetting(configText, key, PreferenceManager.getDefaultSharedPreferences(this).all[key].toString())
        }
        // Runs after the preference loop, so the chosen overlay wins over any stored input_overlay
        // preference.
        configText = replaceSetting(configText, "input_overlay", overlay)
        configFile.writeText(configText)
        // Read after findPortraitConfig, so it is false when no portrait config existed.
        intent.putExtra("isPortrait", PreferenceManager.getDefaultSharedPreferences(this).getBoolean(OVERLAY_PORTRAIT_KEY, false))
        volumeControlStream = AudioManager.STREAM_MUSIC
        // This first access builds retroIntent, so its copied extras include "isPortrait" added
        // just above.
        RetroActivity.retro = retroIntent
        // From LOLLIPOP on, the emulator starts as a plain activity and this one finishes unless
        // the core is ppsspp; older versions start it for a result, which onActivityResult
        // handles.
        Handler(Looper.getMainLooper()).postDelayed({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(RetroActivity.retro)
                if (!libretroCore.contains("ppsspp.so")) finish()
            } else {
                startActivityForResult(RetroActivity.retro, 1001)
            }
        }, 70)
        checkPackageName()
    }

    val currentIntent: Intent
        get() = intent
    /**
     * Lowercased language of the first configured locale, read from the locale list from N onward.
     */
    val languageCode: String
        get() {
            val resources = resources
            val configuration = resources.configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0].language
            } else {
                @Suppress("DEPRECATION")
                configuration.locale.language
            }.lowercase()
        }

    companion object {
        private const val LIBRETRO = "LIBRETRO"
        private const val OVERLAY_RESOLUTION_KEY = "overlay_low_resolution"
        private const val OVERLAY_PORTRAIT_KEY = "overlay_orientation_portrait"
        private const val BASIC_OVERLAY = "Low-resolution/basic_overlay.cfg"
        private const val DEFAULT_OVERLAY = "Default.cfg"
        internal const val PORTRAIT_CONFIG_SUFFIX = "_port"
    }
}
