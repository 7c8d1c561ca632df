/*
 * An ad listener that hides the placeholder layout and reveals the native ad view once an ad
 * loads, then hides the view stub when the ad is shown. It changes only the visibility of the
 * three views it was given.
 */
package com.veldeza.games

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import com.adivery.sdk.AdiveryAdListener
import com.adivery.sdk.AdiveryNativeAdView

class NativeAdListener(private val placeholderLayout:FrameLayout,private val nativeAdView:AdiveryNativeAdView,private val stubView:ViewStub):
        AdiveryAdListener(){
    override fun onAdLoaded(){
        super.onAdLoaded()
        placeholderLayout.visibility=View.GONE
        nativeAdView.visibility=View.VISIBLE
    }

    override fun onAdShown(){
        super.onAdShown()
        stubView.visibility=View.GONE
    }
}
