/*
 * Tests each drawer command and toolbar action of the main screen by clicking its view and reading
 * the intent Robolectric records as started, or the dialog shown. Dialog answers go through
 * press(), which idles the main looper so the button's handler runs before the check. Store links
 * join BuildConfig.storeLinkPrefix with a package name, and chooser intents are unwrapped by
 * chosen() before their contents are checked.
 */
package com.veldeza.games

import android.app.AlertDialog
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Environment
import android.widget.RatingBar
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class CommandsTest : LauncherTestBase() {
    /**
     * A getter, so the name comes from the current test's application.
     */
    private val pkg get() = app.packageName

    private fun chosen(intent: Intent?): Intent {
        assertEquals(Intent.ACTION_CHOOSER, intent!!.action)
        // The intent actually offered sits in the chooser's EXTRA_INTENT.
        return intent.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun settingsOpensTheScreenThatThePreferenceNames() {
        val main = startMain()
        click(main, R.id.command_settings)
        val intent = started(main)!!
        assertEquals("$pkg.RETRO_PREF", intent.action)
        assertEquals(settings.PreferenceActivity::class.java.name, intent.component!!.className)
        // The "current_settings" preference names the class to open; without it PreferenceActivity
        // opens with an action built from the package name.
        main.getEditor().putString("current_settings", "emulator.RetroActivity").commit()
        click(main, R.id.command_settings)
        assertEquals("emulator.RetroActivity", started(main)!!.component!!.className)
    }

    @Test
    fun shareOffersTheStoreLinkOfThePackage() {
        val main = startMain()
        // Both share controls give the same text: the share description followed by this package's
        // store link.
        for (id in listOf(R.id.command_share, R.id.action_share)) {
            click(main, id)
            val text = chosen(started(main)).getStringExtra(Intent.EXTRA_TEXT)
            assertEquals(main.getString(R.string.desc_share_with_friends) + BuildConfig.storeLinkPrefix + pkg, text)
        }
    }

    @Test
    fun otherAppsOpensTheDeveloperPage() {
        val main = startMain()
        click(main, R.id.command_other)
        assertEquals("myket://developer/org.sample.arcade", started(main)!!.dataString)
    }

    @Test
    fun rateSendsHighRatingsToTheStoreAndLowOnesToMail() {
        val main = startMain()
        fun rate(stars: Float): Intent? {
            click(main, R.id.command_rate)
            val dialog = alert()
            assertEquals(main.getString(R.string.rate), shadowOf(dialog).title)
            var bar: RatingBar? = null
            // Walks the dialog's view tree depth first to find its RatingBar.
            fun find(v: android.view.View) { if (v is RatingBar) bar = v else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) } }
            find(dialog.window!!.decorView)
            bar!!.rating = stars
            press(dialog, AlertDialog.BUTTON_POSITIVE)
            return started(main)
        }
        // Zero stars starts nothing, four opens the store's comment page for the package and three
        // opens a mail chooser, so the split lies between three and four stars.
        assertNull(rate(0f))
        assertEquals("myket://comment?id=$pkg", rate(4f)!!.dataString)
        assertEquals("mailto:", chosen(rate(3f)).dataString)
    }

    @Test
    fun aboutShowsTheBuildAndTheRewardsLeft() {
        val main = startMain()
        click(main, R.id.command_about)
        val intent = started(main)!!
        // Each call sets the reward count and builds a fresh AboutActivity from the same intent.
        fun about(count: Int): String {
            main.setLaunchCount(count)
            return Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
                .findViewById<TextView>(R.id.about_us_description).text.toString()
        }
        // Rewards left is 30 minus the count: 12 leaves 18, 29 leaves 1, and at 30 the reward
        // sentence is dropped, leaving the build line and a blank line.
        assertEquals("Build 4-_universal-myket\n\nEach reward removes ads for 6 hours; 18 rewards left.", about(12))
        assertTrue(about(29).endsWith("; 1 rewards left."))
        assertEquals("Build 4-_universal-myket\n\n", about(30))
    }

    @Test
    fun exitAsksWithOtherAppsWhoseLinksAreBuiltFromTheEntries() {
        val main = startMain()
        click(main, R.id.command_exit)
        // The "apps" asset holds entries split by ";", and each label shown is an entry's text
        // before its first dot.
        val entries = main.assets.open("apps").bufferedReader().readText().split(";")
        val labels = shadowOf(alert()).items.map { it.toString() }
        assertEquals(5, labels.size)
        assertTrue(entries.map { it.substringBefore(".") }.containsAll(labels))
        shadowOf(alert()).clickOnItem(0)
        val entry = entries.single { it.substringBefore(".") == labels[0] }
        // The link lowercases the entry, turns each hyphen, space or plus into "_", and each dot
        // followed by a digit into ".a" before that digit.
        val link = entry.lowercase().replace(Regex("[- +]"), "_").replace(Regex("\\.(\\d)"), ".a$1")
        assertEquals("${BuildConfig.storeLinkPrefix}com.veldeza.$link", started(main)!!.dataString)

        // Worked example: "Pro Evo-2+.x.3d" becomes "pro evo-2+.x.3d", then "pro_evo_2_.x.3d",
        // then ".3" turns into ".a3", giving "pro_evo_2_.x.a3d".
        unnamed.StoreClickListener(main, listOf("Pro Evo-2+.x.3d")).onClick(alert(), 0)
        assertEquals("${BuildConfig.storeLinkPrefix}com.veldeza.pro_evo_2_.x.a3d", started(main)!!.dataString)

        // Back shows the exit dialog: its neutral button opens the rate dialog and its positive
        // button finishes, while the toolbar exit action finishes at once.
        main.onBackPressed()
        press(alert(), AlertDialog.BUTTON_NEUTRAL)
        assertEquals(main.getString(R.string.rate), shadowOf(alert()).title)
        main.onBackPressed()
        press(alert(), AlertDialog.BUTTON_POSITIVE)
        assertTrue(main.isFinishing)
        val other = startMain()
        click(other, R.id.action_exit)
        assertTrue(other.isFinishing)
    }

    @Test
    fun sendMailWritesToSupportAboutTheApp() {
        val main = startMain()
        click(main, R.id.action_send_mail)
        val mail = chosen(started(main))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf(BuildConfig.supportEmail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Game Launcher", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun installRunsTheExtractionAgain() {
        val main = startMain()
        main.romsDir().deleteRecursively()
        click(main, R.id.action_install)
        assertTrue(main.progress.isShowing)
        awaitExtraction(main)
        assertEquals(listOf("Sample Game 1.bin", "Sample Game 2.bin"), main.romsDir().list()!!.sorted())
    }

    @Test
    fun changeCoreStartsThePluginOrOffersTheStore() {
        val main = startMain()
        click(main, R.id.command_change_core)
        val plugin = started(main)!!
        assertEquals("org.sample.plugin", plugin.action)
        assertEquals("org.sample.plugin.launch", plugin.getStringExtra("a"))
        assertTrue(main.isFinishing)

        // From here Robolectric refuses starts that no registered activity resolves, so the plugin
        // cannot start and the positive button starts nothing while no store handles the scheme.
        shadowOf(app).checkActivities(true)
        val none = startMain()
        click(none, R.id.command_change_core)
        press(alert(), AlertDialog.BUTTON_POSITIVE)
        assertNull(started(none))
        val store = ComponentName("store", "store.Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        // Registering a VIEW handler for the store scheme lets the positive button open the
        // plugin's download page.
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("myket") })
        val again = startMain()
        click(again, R.id.command_change_core)
        // When the plugin cannot start, the screen stays open, unlike the first case, which
        // finishes after starting it.
        assertFalse(again.isFinishing)
        assertEquals(again.getString(R.string.plugin_not_found), shadowOf(alert()).message)
        press(alert(), AlertDialog.BUTTON_POSITIVE)
        assertEquals("myket://download/org.sample.plugin", started(again)!!.dataString)
    }

    @Test
    fun leftoverExpansionFilesAreDeletedOrNeverAskedAbout() {
        startMain()
        // A file named like an expansion file in the package's obb folder brings up a prompt on
        // the next start.
        val folder = File(Environment.getExternalStorageDirectory(), "Android/obb/$pkg").apply { mkdirs() }
        val obb = File(folder, "main.20.$pkg.obb").apply { writeText("") }
        fun ask(): AlertDialog? {
            val before = ShadowDialog.getShownDialogs().size
            startMain()
            // Returns the single dialog shown during that start, or null if none was shown.
            return (ShadowDialog.getShownDialogs().drop(before).singleOrNull() as AlertDialog?)
        }
        // Negative keeps the file and the prompt returns next start; positive deletes it; neutral
        // stores "u" = true, after which no start asks even with the file present.
        press(ask()!!, AlertDialog.BUTTON_NEGATIVE)
        assertTrue(obb.exists())
        val dialog = ask()!!
        assertEquals(app.getString(R.string.desc_useless_obb), shadowOf(dialog).message)
        press(dialog, AlertDialog.BUTTON_POSITIVE)
        assertFalse(obb.exists())

        obb.writeText("")
        press(ask()!!, AlertDialog.BUTTON_NEUTRAL)
        assertTrue(prefs().getBoolean("u", false))
        assertNull(ask())
        assertTrue(obb.exists())
    }
}
