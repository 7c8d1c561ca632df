package com.veldeza.games

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.adivery.sdk.Adivery
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Starts the app's screens through Robolectric, as the system would. */
@RunWith(RobolectricTestRunner::class)
abstract class LauncherTestBase {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetSharedState() {
        // Top-level state outlives a test; reset it so rewards and ad times don't leak between
        // tests.
        rewardGranted = false
        rewardReady = false
        lastAdTime = 0L
        Adivery.rewardEarned = false
    }

    /** The main screen, once its extraction (if any) has ended. */
    fun startMain(): MainActivity {
        // The host's part: the manifest's meta-data in the application's info.
        app.applicationInfo.metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { awaitExtraction(it) }
    }

    fun awaitExtraction(activity: MainActivity) {
        // Fails after 30 s rather than hanging when extraction never ends.
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.progress.isShowing) {
            check(System.currentTimeMillis() < deadline) { "extraction did not end" }
            // Extraction runs off the main thread; the sleep lets it progress, idle runs what it
            // posts to the main looper.
            Thread.sleep(10)
            idle()
        }
    }

    /**
     * Advances the main looper's clock by millis, running tasks that come due; 0 runs only what is
     * ready.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Each call takes the next started intent off the list; null means none is left.
     */
    fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun alert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    fun press(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        idle()
    }

    fun adLog(): List<String> = ShadowLog.getLogsForTag("Adivery").map { it.msg }

    fun prefs() = app.getSharedPreferences(app.packageName, 0)
}
