/*
 * Runs the launcher's main screen in one Robolectric test: it prepares the app's meta-data and an
 * optional expansion file, builds MainActivity, and pumps the main looper until the progress
 * dialog closes. It then replays the steps named in clicks. After the first screen and after each
 * step, report prints what changed. The fields dialogsSeen and started carry state from one report
 * call to the next, so each dialog prints once and "next" can open the last activity that was
 * started. The helpers buttons, texts and find walk the view tree depth first.
 */
package com.veldeza.games

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: runs the launcher under Robolectric, its host here, as the system would start it, and
 * prints what the screen shows. `-Dclicks=a,b,...` then acts as a user, step by step: a view id
 * (command_play, action_rate, ...), back, menu, item:N (a dialog's list entry), button:ok|cancel|neutral,
 * stars:N (the rate dialog's bar), wait:MS, next (opens the activity started last), restart (starts the
 * main screen again); -Dobb=N leaves an expansion file of version N. A PNG of the last
 * screen goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    /**
     * The number of entries in ShadowDialog.getShownDialogs() that report has already printed;
     * report drops that many, so if three dialogs were printed before and a step shows a fourth,
     * only the fourth is printed.
     */
    private var dialogsSeen = 0
    /**
     * Set by report from the last started intent it saw; null until some activity has been
     * started, so "next" before that fails on the !! check.
     */
    private var started: Intent? = null

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: the manifest's meta-data in the application's info.
        app.applicationInfo.metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // -Dobb=N: a main expansion file of version N left in shared storage, as an older install would.
        System.getProperty("obb")?.let { File(Environment.getExternalStorageDirectory(), "Android/obb/${app.packageName}/main.$it.${app.packageName}.obb").apply { parentFile!!.mkdirs() }.writeText("") }
        // setup() drives the activity through create, start and resume; activity is a var because
        // restart and next replace it, while main keeps this first instance.
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = activity as MainActivity
        println("== main screen: ${main.findViewById<TextView>(R.id.toolbar_label).text}")
        println("commands: " + buttons(main.commandsView).joinToString(" | "))
        // The shown-dialogs list keeps dialogs that have since closed, so this is true even if the
        // dialog was dismissed at once.
        println("progress dialog shown: ${ShadowDialog.getShownDialogs().contains(main.progress)}")
        // The sleep gives background work time to run, and idle() runs whatever that work posted
        // to the main looper; the loop ends only once the dialog is dismissed.
        while (main.progress.isShowing) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("extraction done; progress dialog showing: ${main.progress.isShowing}")
        println("ROMs: " + main.romsDir().list()?.sorted())
        // A marker file that does not exist prints null.
        listOf("A", "jni", "B").forEach { println("marker $it: " + main.getCacheFile(it).takeIf { f -> f.exists() }?.readText()) }
        report(activity)
        // Blank entries are dropped, so an empty or missing clicks property runs no steps.
        for (step in System.getProperty("clicks", "").split(",").filter { it.isNotBlank() }) {
            println("== $step")
            // Appending "" makes sure there is a second element: "back" gives back and "",
            // "item:2" gives item and 2, and in "a:b:c" the part after the second colon is
            // ignored.
            val (verb, arg) = (step.split(":") + "").let { it[0] to it[1] }
            // Taken before the step runs; it is null if the latest dialog is not an AlertDialog,
            // which the item, button and stars steps need.
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            // The button numbers -1, -2 and -3 are DialogInterface's positive, negative and
            // neutral buttons; any verb not listed is treated as a view id name.
            when (verb) {
                "back" -> activity.onBackPressed()
                "menu" -> activity.onCreateOptionsMenu(null)
                "item" -> shadowOf(dialog).clickOnItem(arg.toInt())
                "button" -> dialog!!.getButton(mapOf("ok" to -1, "cancel" to -2, "neutral" to -3)[arg]!!).performClick()
                "stars" -> (find(dialog!!.window!!.decorView, RatingBar::class.java) as RatingBar).rating = arg.toFloat()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
                "restart" -> activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                "next" -> started!!.let {
                    // The intent is passed to the builder, so the new activity's getIntent()
                    // returns the launcher's intent with its extras.
                    activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
                }
                else -> activity.findViewById<View>(activity.resources.getIdentifier(verb, "id", activity.packageName)).performClick()
            }
            // Runs the tasks the step posted before the screen is reported.
            shadowOf(Looper.getMainLooper()).idle()
            report(activity)
        }
        // Lets the buttons' slide-in animations end before the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25))
        // If the latest dialog is still showing, the dialog's window is drawn; otherwise the
        // activity's window is drawn.
        val view = ((ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })?.window ?: activity.window).decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/screen.png")
    }

    private fun report(activity: Activity) {
        // The log is cleared after printing, so each call shows only the SDK calls made since the
        // previous one.
        ShadowLog.getLogsForTag("Adivery").forEach { println("ad SDK log: ${it.msg}") }
        ShadowLog.clear()
        println("screen: ${activity.javaClass.simpleName}" + if (activity.isFinishing) " (finishing)" else "")
        // Only screens other than MainActivity list their texts.
        texts(activity.window.decorView).takeIf { activity !is MainActivity }?.let { println("shows: $it") }
        // Robolectric removes the intent it returns here, so each started intent is reported and
        // stored once.
        shadowOf(activity).nextStartedActivity?.let { intent ->
            started = intent
            println("started: $intent ${intent.data ?: ""}" + (intent.extras?.let { e -> " " + e.keySet().sorted().associateWith { e.get(it) } } ?: ""))
            // EXTRA_INTENT holds the intent that a chooser wraps; array values become lists, so
            // their contents print instead of the array's identity.
            intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { println("  chooser for: $it ${it.extras?.let { e -> e.keySet().associateWith { k -> e.get(k).let { v -> if (v is Array<*>) v.toList() else v } } }}") }
        }
        for (dialog in ShadowDialog.getShownDialogs().drop(dialogsSeen)) {
            val alert = dialog as? AlertDialog
            // The check compares identity, so only the activity's own progress instance gets this
            // label.
            val name = if (dialog === (activity as? MainActivity)?.progress) "progress dialog" else "dialog"
            println("$name${if (dialog.isShowing) "" else " (shown, now closed)"}: ${alert?.let { shadowOf(it).title } ?: ""} ${texts(dialog.window!!.decorView)}")
            // Reading items fails for dialogs without a list; runCatching turns that into null,
            // and nothing is printed.
            alert?.let { runCatching { shadowOf(it).items }.getOrNull() }?.let { println("dialog items: ${it.toList()}") }
        }
        dialogsSeen = ShadowDialog.getShownDialogs().size
        if (activity is MainActivity) println("drawer open: ${activity.isDrawerOpen()}")
        // Nothing here resets the toasts, so the latest toast is printed again after every later
        // step.
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }

    /**
     * Collects only shown Button instances, in depth-first child order; views that are neither a
     * Button nor a group add nothing.
     */
    private fun buttons(view: View): List<CharSequence> = when (view) {
        is android.widget.Button -> if (view.isShown) listOf(view.text) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Button extends TextView, so button labels appear here too; empty or hidden texts are
     * skipped.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first match in depth-first order, checking a view before its children, or null
     * if there is none.
     */
    private fun find(view: View, type: Class<*>): View? = when {
        type.isInstance(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
