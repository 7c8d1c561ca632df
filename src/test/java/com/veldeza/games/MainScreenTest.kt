/*
 * Tests the main screen's setup: archive extraction guarded by marker files, the choice of ROM
 * folder, the drawer and its swipe gesture, toolbar colouring and the ABI folder for cores. Each
 * marker holds the build string, so extraction runs when a marker is missing or differs and is
 * skipped when all match. Most tests take an activity whose extraction startMain has already
 * awaited and call its members directly.
 */
package com.veldeza.games

import android.app.ActivityManager
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class MainScreenTest : LauncherTestBase() {
    /**
     * The build string each archive's marker must hold after extraction.
     */
    private val marker = "4-_universal-myket"

    @Test
    fun firstRunExtractsTheArchivesOnceAndAgainWhenAMarkerDiffers() {
        val first = startMain()
        // On the first start the progress dialog shows, the A, jni and B markers are written, and
        // ROMs, ads, a core and overlays are unpacked.
        assertTrue(ShadowDialog.getShownDialogs().contains(first.progress))
        assertEquals("Game Launcher", first.findViewById<TextView>(R.id.toolbar_label).text)
        listOf("A", "jni", "B").forEach { assertEquals(marker, first.getCacheFile(it).readText()) }
        assertEquals(listOf("Sample Game 1.bin", "Sample Game 2.bin"), first.romsDir().list()!!.sorted())
        assertTrue(File(first.cacheDir, "ad/ads.json").isFile)
        assertTrue(File(first.cacheDir, "arm64-v8a/core_libretro_android.so").isFile)
        assertTrue(File(app.applicationInfo.dataDir, "overlays/Low-resolution/basic_overlay.cfg").isFile)

        // A second start with all markers matching shows no progress dialog.
        assertFalse(ShadowDialog.getShownDialogs().contains(startMain().progress))

        // Changing one marker to another build string runs extraction again, which rewrites that
        // marker.
        first.getCacheFile("B").writeText("3-_universal-myket")
        val third = startMain()
        assertTrue(ShadowDialog.getShownDialogs().contains(third.progress))
        assertEquals(marker, third.getCacheFile("B").readText())
    }

    @Test
    fun absentArchiveCountsAsExtractedAndABrokenOneShowsAToast() {
        val activity = startMain()
        // A name with no archive in the assets still counts as extracted afterwards.
        activity.extractArchive(activity.cacheDir, "absent")
        assertTrue(activity.isExtracted("absent"))

        activity.getCacheFile("B").delete()
        // With a destination folder that was never created, B's extraction fails, its marker stays
        // absent and a toast is shown.
        activity.extractArchive(File(activity.cacheDir, "absent.cache"), "B")
        assertFalse(activity.getCacheFile("B").exists())
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun archiveGoesThroughTheCacheWhenFreeMemoryIsUnderTwiceItsSize() {
        val activity = startMain()
        val source = File(activity.filesDir, "archive").apply { writeText("rar") }
        // The descriptor claims 4 MiB, so the limit is twice that, 8 MiB of free memory.
        val descriptor = AssetFileDescriptor(ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY), 0, 4L * 1048576)
        val memory = shadowOf(activity.getSystemService(ActivityManager::class.java))

        // With exactly 8 MiB free nothing is copied and false returns; with 7 MiB the archive is
        // copied into the cache and true returns.
        memory.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 8L * 1048576 })
        assertFalse(activity.copyArchiveToCache("rar".byteInputStream(), "roomy", descriptor))
        assertFalse(File(activity.cacheDir, "roomy").exists())

        memory.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 7L * 1048576 })
        assertTrue(activity.copyArchiveToCache("rar".byteInputStream(), "tight", descriptor))
        assertEquals("rar", File(activity.cacheDir, "tight").readText())
    }

    @Test
    fun romsComeFromTheInternalFolderOnlyWhenItHasFiles() {
        val activity = startMain()
        val internal = File(activity.filesDir, "roms").apply { mkdirs() }
        // An empty internal roms folder still yields the cache folder, and a single file inside
        // switches to the internal one.
        assertEquals(File(activity.cacheDir, "roms"), activity.romsDir())
        File(internal, "game.bin").writeText("")
        assertEquals(internal, activity.romsDir())
    }

    @Test
    fun drawerOpensAndClosesByToggleShadowMenuAndBack() {
        val activity = startMain()
        click(activity, R.id.toggle_drawer)
        assertTrue(activity.isDrawerOpen())
        // While the drawer is open the background shadow is clickable, and clicking it closes the
        // drawer.
        assertTrue(activity.backgroundShadow.isClickable)
        activity.backgroundShadow.performClick()
        assertFalse(activity.isDrawerOpen())
        assertFalse(activity.backgroundShadow.isClickable)
        // Opening the options menu opens the drawer, and back closes it instead of finishing.
        activity.onCreateOptionsMenu(null)
        assertTrue(activity.isDrawerOpen())
        activity.onBackPressed()
        assertFalse(activity.isDrawerOpen())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun swipeNeedsDistanceOrSpeedAndAMostlyHorizontalMove() {
        val activity = startMain()
        // The gesture listener is reached through the content view's touch listener; fling builds
        // a 100 ms move from (600, 600) by dx and dy with the given x speed.
        val swipes = (shadowOf(activity.contentView).onTouchListener as OnHorizontalSwipeListener).GestureListener()
        fun fling(dx: Float, dy: Float, speed: Float) =
            swipes.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600f, 600f, 0), MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 600f + dx, 600f + dy, 0), speed, 0f)

        // 300 px right at speed 1200 opens the drawer and -500 px at speed 0 closes it, while -499
        // px at 999 does nothing, so 500 px of travel or a speed above 999 is needed.
        assertTrue(fling(300f, 0f, 1200f))
        assertTrue(activity.isDrawerOpen())
        assertFalse(fling(-499f, 0f, 999f))
        assertTrue(activity.isDrawerOpen())
        assertTrue(fling(-500f, 0f, 0f))
        assertFalse(activity.isDrawerOpen())
        // 600 px across with 601 px down fails even at speed 5000, as the vertical part is larger.
        assertFalse(fling(600f, 601f, 5000f))
        assertFalse(activity.isDrawerOpen())
    }

    @Test
    fun toolbarColourFollowsTheTitleAndOnlyTaggedViewsChange() {
        val activity = startMain()
        val palette = ColorGenerator.instance.colors
        // The colour index is the absolute hash of the title modulo the palette size.
        val colour = palette[Math.abs("Game Launcher".hashCode()) % palette.size]
        assertEquals(colour, (activity.toolbar.background as ColorDrawable).color)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val aboutBar = about.findViewById<View>(android.R.id.content).findViewWithTag<View>("toolbar")
        assertEquals(palette[Math.abs(about.appTitle().hashCode()) % palette.size], (aboutBar.background as ColorDrawable).color)

        fun textWithIcon(tag: String?) = TextView(activity).apply {
            this.tag = tag
            setCompoundDrawablesRelative(ColorDrawable(Color.WHITE).apply { setBounds(0, 0, 8, 8) }, null, null, null)
            activity.initColor(this)
        }
        // Only a view tagged "toolbar_tint" has its compound drawables tinted with the toolbar
        // colour in SRC_IN; an untagged view gets no filter and a plain view keeps its white
        // background.
        assertEquals(PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN), textWithIcon("toolbar_tint").compoundDrawablesRelative[0].colorFilter)
        assertNull(textWithIcon(null).compoundDrawablesRelative[0].colorFilter)
        val plain = View(activity).apply { setBackgroundColor(Color.WHITE) }
        activity.initColor(plain)
        assertEquals(Color.WHITE, (plain.background as ColorDrawable).color)
    }

    @Test
    fun coresDirIsThePrimaryAbiFolderElseTheFallbackElseTheThirdAbi() {
        val app = app as App
        // With neither ABI folder present, coresDir falls to the third supported ABI, "armeabi";
        // creating armeabi-v7a switches to it, and arm64-v8a then wins over both.
        ShadowBuild.setSupportedAbis(arrayOf("x86_64", "x86", "armeabi"))
        assertEquals(File(app.cacheDir, "armeabi").path, app.coresDir)
        File(app.cacheDir, "armeabi-v7a").mkdirs()
        assertEquals(File(app.cacheDir, "armeabi-v7a").path, app.coresDir)
        File(app.cacheDir, "arm64-v8a").mkdirs()
        assertEquals(File(app.cacheDir, "arm64-v8a").path, app.coresDir)
    }
}
