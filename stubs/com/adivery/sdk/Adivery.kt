// Stand-in for the Adivery ad SDK's public calls (an ad service, not rebuilt): each call is logged
// under the tag "Adivery", and no ad ever fills.
package com.adivery.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

object Adivery {
    private val listeners = HashMap<String, AdiveryListener>()

    /**
     * Whether a shown rewarded ad counts as earned. Like an unpaid store it stays false; only a
     * test's own call sets it.
     */
    var rewardEarned = false

    fun configure(application: Application, appId: String) {
        Log.i("Adivery", "configure($appId)")
    }

    fun prepareRewardedAd(activity: Activity, placementId: String) {
        Log.i("Adivery", "prepareRewardedAd($placementId)")
    }

    fun addPlacementListener(placementId: String, listener: AdiveryListener) {
        Log.i("Adivery", "addPlacementListener($placementId)")
        listeners[placementId] = listener
    }

    fun removePlacementListener(placementId: String) {
        Log.i("Adivery", "removePlacementListener($placementId)")
        listeners.remove(placementId)
    }

    /** Reports at once that the rewarded ad of this placement was closed. */
    fun showAd(placementId: String) {
        Log.i("Adivery", "showAd($placementId)")
        listeners[placementId]?.onRewardedAdClosed(placementId, rewardEarned)
    }

    fun prepareAppOpenAd(activity: Activity, placementId: String) {
        Log.i("Adivery", "prepareAppOpenAd($placementId)")
    }

    fun showAppOpenAd(activity: Activity, placementId: String) {
        Log.i("Adivery", "showAppOpenAd($placementId)")
    }
}

abstract class AdiveryListener {
    open fun onRewardedAdClosed(placementId: String, isRewardEarned: Boolean) {}
}

open class AdiveryAdListener {
    open fun onAdLoaded() {}

    open fun onAdShown() {}
}

class AdiveryBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd() {
        Log.i("Adivery", "banner loadAd()")
    }
}

class AdiveryNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd() {
        Log.i("Adivery", "native loadAd()")
    }

    fun setListener(listener: AdiveryAdListener) {
        Log.i("Adivery", "native setListener()")
    }
}
