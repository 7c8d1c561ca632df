/*
 * Maps clicks on main-screen views to MainActivity operations, chosen by the fixed action code
 * given at construction. Each instance serves one action, so the same listener class is built once
 * per view with a different code. Several codes lead to the same operation: 1 and 12 rate, 2 and
 * 13 open About, 3 and 10 share. Any code outside 0 to 14 sends mail.
 */
package com.veldeza.games

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.adivery.sdk.Adivery
import settings.PreferenceActivity
import unnamed.ActivityActionRunnable
import unnamed.ObbExtractRunnable

/**
 * Shared click handler for the main screen; [action] selects what a click does.
 */
class MainClickListener(
    val activity: MainActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only action decides what happens.
     */
    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                // Each click flips the drawer: if it is open it closes, and if it is closed it
                // opens.
                if (activity.isDrawerOpen()) {
                    if (activity.isDrawerOpen())
                        activity.setDrawerOpen(false)
                } else if (!activity.isDrawerOpen()) {
                    activity.setDrawerOpen(true)
                }
            }

            1 -> {
                activity.showRateDialog(null)
            }

            2 -> {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }

            3 -> {
                activity.shareApp()
            }

            4 -> {
                val rewardListener = RewardGranter(activity)
                // Configuration and the reward ad request happen only when rewardGranted is true
                // and rewardReady is false; showAd below runs on every click either way.
                if (rewardGranted && !rewardReady) {
                    Adivery.configure(
                        activity.applicationContext as Application,
                        BuildConfig.adiveryAppId
                    )
                    activity.requestShowRewardAd(
                        RewardRetry(rewardListener, activity),
                        false
                    )
                }

                Adivery.showAd(BuildConfig.rewardedPlacementId)
            }

            5 -> {
                val dataRunnable = ObbExtractRunnable(activity, 0)
                // Extraction runs off the UI thread, and the UI action is posted right after start
                // without waiting for the extraction to finish.
                val dataThread = Thread(dataRunnable)
                dataThread.start()
                val dialog = activity.progress
                val action = ActivityActionRunnable(7, dialog)
                activity.runOnUiThread(action)
            }

            6 -> {
                activity.finish()
            }

            7 -> {
                try {
                    activity.openSupport()
                    // finish runs only if openSupport returns normally; on an exception the
                    // activity stays open and shows the plugin-not-found message.
                    activity.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.showPluginNotFound()
                }
            }

            8 -> {
                activity.loadFile(null, null)
            }

            9 -> {
                // For package com.veldeza.games this gives the action
                // com.veldeza.games.RETRO_PREF.
                val prefsAction = activity.packageName + ".RETRO_PREF"
                val intent = Intent(prefsAction)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) intent.setPackage(
                    activity.packageName
                )
                // The target class name is read from the current_settings preference, with
                // PreferenceActivity's name as the default.
                intent.setClassName(
                    activity.packageName,
                    activity.getPrefs().getString("current_settings", PreferenceActivity::class.java.name).toString()
                )
                activity.startActivity(intent)
            }

            10 -> {
                activity.shareApp()
            }

            11 -> {
                try {
                    val uri: Uri =
                        Uri.parse("myket://developer/org.sample.arcade")

                    val intent =
                        Intent(Intent.ACTION_VIEW, uri)

                    activity.startActivity(intent)
                } catch (e: Throwable) {
                    // Ignored when no app can open the link
                }
            }

            12 -> {
                activity.showRateDialog(null)
            }

            13 -> {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }

            14 -> {
                activity.onBackPressed()
            }

            else -> {
                activity.sendMail()
            }
        }
    }
}
