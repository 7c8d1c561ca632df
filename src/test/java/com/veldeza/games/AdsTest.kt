/*
 * Tests how the launcher's ad flow uses rewards, ad-free time and the app-open ad, reading the
 * "Adivery" log tag to see which SDK calls ran. The base class resets Adivery.rewardEarned,
 * rewardGranted and lastAdTime before each test, so each test sets the ones it needs.
 */
package com.veldeza.games

import com.adivery.sdk.Adivery
import com.veldeza.psx.tekken_3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.io.File

class AdsTest : LauncherTestBase() {
    /**
     * Six hours in milliseconds, 21,600,000: the ad-free span an earned reward grants.
     */
    private val sixHours = 6 * 60 * 60 * 1000L

    @Test
    fun disableAdsGrantsAdFreeTimeOnlyForAnEarnedReward() {
        val main = startMain()
        ShadowLog.clear()
        click(main, R.id.action_disable_ads)
        assertEquals(listOf("showAd()"), adLog())
        // Preference "c" counts earned rewards and "f" holds the ad-free end; without an earned
        // reward neither is written.
        assertEquals(0, prefs().getInt("c", 0))
        assertFalse(prefs().contains("f"))
        assertFalse(rewardGranted)

        Adivery.rewardEarned = true
        ShadowLog.clear()
        click(main, R.id.action_disable_ads)
        idle()
        assertEquals(1, prefs().getInt("c", 0))
        // The stored end must lie within one minute of now plus six hours.
        assertTrue(Math.abs(prefs().getLong("f", 0) - System.currentTimeMillis() - sixHours) < 60_000)
        assertTrue(rewardGranted)
        // After the reward the screen is recreated, which prepares an app-open ad but loads no
        // banner.
        assertTrue("recreated" , adLog().contains("prepareAppOpenAd()"))
        assertFalse(adLog().contains("banner loadAd()"))

        // While ad-free, the ad screen forwards straight to GameActivity and finishes.
        main.loadFile(File(main.romsDir(), "Sample Game 1.bin"), null)
        val ad = Robolectric.buildActivity(NativeAdActivity::class.java, started(main)).setup().get()
        assertEquals(GameActivity::class.java.name, started(ad)!!.component!!.className)
        assertTrue(ad.isFinishing)
        val rewarded = startMain()
        rewarded.onBackPressed()
        assertTrue(rewarded.isFinishing)
    }

    @Test
    fun sdkIsConfiguredOnlyOutsideAdFreeTimeAndUnderThirtyRewards() {
        val main = startMain()
        assertTrue(adLog().contains("configure()"))
        assertFalse(main.isSubscribed)
        // With no ad-free time set, effectiveExpirySeconds still reads about six hours ahead,
        // compared here in milliseconds.
        assertTrue(Math.abs(main.effectiveExpirySeconds - System.currentTimeMillis() - sixHours) < 60_000)

        val end = System.currentTimeMillis() + 60_000
        main.setFirstRunTime(end)
        assertTrue(main.isSubscribed)
        assertEquals(end, main.effectiveExpirySeconds)
        ShadowLog.clear()
        startMain()
        assertFalse(adLog().contains("configure()"))

        main.setFirstRunTime(System.currentTimeMillis() - 1)
        // A reward count of 30 stops configure() even outside ad-free time, while 29 allows it.
        main.setLaunchCount(30)
        ShadowLog.clear()
        startMain()
        assertFalse(adLog().contains("configure()"))
        main.setLaunchCount(29)
        ShadowLog.clear()
        startMain()
        assertTrue(adLog().contains("configure()"))
    }

    @Test
    fun appOpenAdIsPreparedForEachScreenAndShownAfterTenSecondsAway() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitExtraction(screen.get())
        assertTrue(adLog().contains("prepareAppOpenAd()"))
        assertFalse(adLog().contains("showAppOpenAd()"))

        screen.pause()
        ShadowLog.clear()
        screen.resume()
        assertFalse(adLog().contains("showAppOpenAd()"))
        screen.pause()
        // Moving lastAdTime back 10,001 ms puts the last ad over ten seconds ago, so this resume
        // shows the app-open ad where the earlier one did not.
        lastAdTime -= 10_001
        screen.resume()
        assertTrue(adLog().contains("showAppOpenAd()"))
    }
}
