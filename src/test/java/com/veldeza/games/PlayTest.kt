/*
 * Tests the path from Play to the emulator: the main screen builds a game intent for the ad
 * screen, the ad screen counts down before forwarding to GameActivity, and GameActivity writes
 * retro.cfg from preferences before starting RetroActivity. gameIntent() uses loadFile to get the
 * intent the main screen would start, so later screens receive the same extras. idle() advances
 * the main looper's clock, which drives the countdown and the delayed emulator start.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import emulator.RetroActivity
import emulator.UserPreferences
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

class PlayTest : LauncherTestBase() {
    /**
     * A getter, read from the current application's info on each use.
     */
    private val dataDir get() = app.applicationInfo.dataDir

    private fun gameIntent(main: MainActivity): Intent {
        main.loadFile(File(main.romsDir(), "Sample Game 1.bin"), null)
        return started(main)!!
    }

    @Test
    fun playWithOneRomStartsTheAdScreenWithTheGameExtras() {
        val main = startMain()
        // With one .bin left and a .srm save beside it, Play skips the chooser and starts the ad
        // screen with that ROM.
        File(main.romsDir(), "Sample Game 2.bin").delete()
        File(main.romsDir(), "Sample Game 1.srm").writeText("save")
        click(main, R.id.command_play)
        val intent = started(main)!!
        assertEquals(NativeAdActivity::class.java.name, intent.component!!.className)
        assertEquals(File(main.romsDir(), "Sample Game 1.bin").path, intent.getStringExtra("ROM"))
        // LIBRETRO is the cores folder with a trailing slash, and the config, data and external
        // extras all point into the app's data dir.
        assertEquals("${(app as App).coresDir}/", intent.getStringExtra("LIBRETRO"))
        assertEquals("$dataDir/retro.cfg", intent.getStringExtra("CONFIGFILE"))
        assertEquals(dataDir, intent.getStringExtra("DATADIR"))
        assertEquals(dataDir, intent.getStringExtra("EXTERNAL"))
        assertEquals(UserPreferences.extDir, intent.getStringExtra("EXTDIR"))
        assertEquals(app.applicationInfo.sourceDir, intent.getStringExtra("APK"))
        assertEquals("", intent.getStringExtra("ORIENTATION"))
        assertEquals(Settings.Secure.getString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD), intent.getStringExtra("IME"))

        // With the primary folder gone and only x86_64 supported, LIBRETRO moves to the x86_64
        // folder in the cache.
        File(app.cacheDir, "arm64-v8a").deleteRecursively()
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        click(main, R.id.command_play)
        assertEquals("${app.cacheDir}/x86_64/", started(main)!!.getStringExtra("LIBRETRO"))
    }

    @Test
    fun playWithSeveralRomsPicksOneAndLeavesOutSaveFiles() {
        val main = startMain()
        // The .gp save is left out; with two ROMs a chooser opens and nothing starts until an
        // item, labelled by its file name without extension, is clicked.
        File(main.romsDir(), "Sample Game 1.gp").writeText("save")
        click(main, R.id.command_play)
        assertNull(started(main))
        val items = shadowOf(alert()).items.map { it.toString() }
        assertEquals(listOf("Sample Game 1", "Sample Game 2"), items.sorted())
        shadowOf(alert()).clickOnItem(1)
        assertEquals(File(main.romsDir(), items[1] + ".bin").path, started(main)!!.getStringExtra("ROM"))
    }

    @Test
    fun adScreenShowsAHouseAdCountsDownAndThenSkipsToTheGame() {
        val intent = gameIntent(startMain())
        val ad = Robolectric.buildActivity(NativeAdActivity::class.java, intent).setup().get()
        val ads = JSONArray(File(app.cacheDir, "ad/ads.json").readText())
        // Finds the house ad in ads.json whose "n" matches the headline; its "a" is the action
        // text and "l" the link the action opens.
        val shown = (0 until ads.length()).map { ads.getJSONObject(it) }.single { it.getString("n") == ad.findViewById<TextView>(R.id.adivery_headline).text }
        val action = ad.findViewById<TextView>(R.id.adivery_call_to_action)
        assertEquals(shown.getString("a"), action.text)
        assertNotNull(ad.findViewById<ImageView>(R.id.adivery_icon).drawable)
        // The native ad view stays hidden while the house ad shows.
        assertEquals(View.GONE, ad.nativeAd.visibility)
        action.performClick()
        assertEquals(shown.getString("l"), started(ad)!!.dataString)

        // The countdown starts at 7 and drops one per second; a click before it ends starts
        // nothing, and after 7 s the button reads "Skip ad" and forwards to GameActivity with the
        // same ROM.
        assertEquals("7", ad.skipAd.text)
        idle(1000)
        assertEquals("6", ad.skipAd.text)
        ad.skipAd.performClick()
        assertNull(started(ad))
        idle(6000)
        assertEquals("Skip ad", ad.skipAd.text)
        ad.skipAd.performClick()
        val game = started(ad)!!
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        assertEquals(intent.getStringExtra("ROM"), game.getStringExtra("ROM"))
        assertTrue(ad.isFinishing)
    }

    @Test
    fun skipCountdownShowsWholeSecondsRoundedUp() {
        val ad = Robolectric.buildActivity(NativeAdActivity::class.java, gameIntent(startMain())).setup().get()
        val text = TextView(ad)
        val timer = SkipAdTimer(ad, text) {}
        // The shown number is the whole seconds left plus one: 6400 ms gives 6+1=7, 1000 gives 2,
        // and 999 and 1 give 1.
        listOf(6400L to "7", 1000L to "2", 999L to "1", 1L to "1").forEach { (left, shown) ->
            timer.onTick(left)
            assertEquals(shown, text.text)
        }
    }

    @Test
    fun gameScreenWritesTheConfigAndStartsTheEmulator() {
        val intent = gameIntent(startMain())
        // Keys present in the config are written as quoted values, "not_in_config" is left out,
        // and input_overlay gets the chosen overlay path instead of "mine.cfg".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rewind_enable", true)
            .putString("input_overlay", "mine.cfg").putString("not_in_config", "x").commit()
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        val config = File(dataDir, "retro.cfg").readText()
        assertTrue(config.contains("rewind_enable = \"true\""))
        assertTrue(config.contains("camera_driver = \"null\""))
        assertTrue(config.contains("input_overlay = \"$dataDir/overlays/Default.cfg\""))
        assertFalse(config.contains("not_in_config"))
        // The emulator starts only after a delay that 70 ms of looper time covers, with just
        // FLAG_ACTIVITY_NEW_TASK, and the game screen then finishes.
        assertNull(shadowOf(game).peekNextStartedActivity())
        idle(70)
        val emulator = started(game)!!
        assertEquals(RetroActivity::class.java.name, emulator.component!!.className)
        assertEquals(intent.getStringExtra("ROM"), emulator.getStringExtra("ROM"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, emulator.flags)
        assertTrue(game.isFinishing)

        // With this core path the game screen starts the emulator but stays open to handle its
        // result.
        val ppsspp = Intent(intent).putExtra("LIBRETRO", "cores/ppsspp.so")
        val kept = Robolectric.buildActivity(GameActivity::class.java, ppsspp).setup().get()
        idle(70)
        assertNotNull(started(kept))
        assertFalse(kept.isFinishing)
        fun result(code: Int) = ReflectionHelpers.callInstanceMethod<Unit>(kept, "onActivityResult",
            ClassParameter.from(Int::class.java, 1001), ClassParameter.from(Int::class.java, code), ClassParameter.from(Intent::class.java, null))
        // Request code 1001 with result 5 starts RetroActivity.retro again for a result, while
        // RESULT_CANCELED finishes the screen.
        result(5)
        assertEquals(RetroActivity.retro, shadowOf(kept).nextStartedActivityForResult.intent)
        result(Activity.RESULT_CANCELED)
        assertTrue(kept.isFinishing)
    }

    @Test
    fun overlayFollowsPortraitLanguageAndResolutionAndPortraitIsTurnedOffWithoutItsConfig() {
        val intent = gameIntent(startMain())
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        fun overlay(name: String) {
            Robolectric.buildActivity(GameActivity::class.java, intent).setup()
            assertTrue(File(dataDir, "retro.cfg").readText().contains("input_overlay = \"$dataDir/overlays/$name\""))
        }
        // Portrait uses Default_port.cfg once it exists, and a Default_port file for the current
        // language wins over it.
        defaults.edit().putBoolean("overlay_orientation_portrait", true).commit()
        File(dataDir, "overlays/Default_port.cfg").writeText("")
        overlay("Default_port.cfg")
        val localized = "Default_port_${app.resources.configuration.locales[0].language}.cfg"
        File(dataDir, "overlays/$localized").writeText("")
        overlay(localized)
        assertTrue(defaults.getBoolean("overlay_orientation_portrait", false))

        // With low resolution on, the low-resolution overlay is used and the portrait preference
        // is switched off.
        defaults.edit().putBoolean("overlay_low_resolution", true).commit()
        overlay("Low-resolution/basic_overlay.cfg")
        assertFalse(defaults.getBoolean("overlay_orientation_portrait", true))
    }
}
