/*
 * Shows an ad screen before the game, then forwards to GameActivity with the same extras. When
 * rewardGranted is set on LOLLIPOP or newer, relaunchGame runs at once. Otherwise it inflates the
 * view stubs, applies fonts, and starts a skip timer whose callback relaunches the game. It also
 * fills a placeholder layout from a record built by createAdRandom. Only when no reward was
 * granted is the native ad view loaded while hidden, with a listener given the placeholder layout,
 * the ad view and the second stub.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.adivery.sdk.AdiveryNativeAdView
import com.veldeza.psx.tekken_3.R
import java.io.File
import unnamed.AdLinkClickListener

class NativeAdActivity : Activity(), FontFace, ToolbarFace, AdvertismentFace {
    lateinit var content: ViewGroup
    lateinit var skipAd: Button
    lateinit var nativeAd: AdiveryNativeAdView
    lateinit var viewStub: ViewStub
    lateinit var viewStub2: ViewStub
    lateinit var adPlaceHolder: ViewStub

    override fun appTitle() = "Tekken 3"
    /**
     * Calls showRewardedAd only when isShown is false.
     */
    override fun requestShowRewardAd(reward: () -> Unit, isShown: Boolean) {
        if (!isShown) showRewardedAd(reward, isShown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (rewardGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) relaunchGame()
        setContentView(R.layout.activity_native_ad)
        try {
            viewStub = findViewById(R.id.view_stub)
            viewStub2 = findViewById(R.id.view_stub2)
            adPlaceHolder = findViewById(R.id.view_stub3)
            nativeAd = viewStub.inflate() as AdiveryNativeAdView
            content = findViewById(android.R.id.content)
            skipAd = findViewById(R.id.skip_button)
        } catch (_: Exception) {
            relaunchGame()
        }
        applyFontToChildren(content)
        applyFontToChildren(nativeAd)
        SkipAdTimer(this, skipAd) {
            relaunchGame()
        }.start()
        val adLayout = adPlaceHolder.inflate() as FrameLayout
        val adFile = lazy(createAdPackageFile(this))
        val adData = lazy(createAdRandom(adFile))
        // Keys "a", "n" and "i" supply the button text, the headline and an icon file name under
        // cacheDir/ad.
        adLayout.findViewById<TextView>(R.id.adivery_call_to_action)?.text = adData.value.optString("a")
        adLayout.findViewById<TextView>(R.id.adivery_call_to_action)?.setOnClickListener(AdLinkClickListener(this, adData))
        adLayout.findViewById<TextView>(R.id.adivery_headline)?.text = adData.value.optString("n")
        adLayout.findViewById<ImageView>(R.id.adivery_icon)?.setImageBitmap(BitmapFactory.decodeFile(File(File(cacheDir, "ad"), adData.value.optString("i")).path))
        adLayout.visibility = View.VISIBLE
        if (!rewardGranted) {
            nativeAd.visibility = View.GONE
            nativeAd.loadAd()
            nativeAd.setListener(NativeAdListener(adLayout, nativeAd, viewStub2))
        }
    }

    /**
     * Copies every extra from this intent, so GameActivity still gets LIBRETRO, then finishes this
     * screen.
     */
    fun relaunchGame() {
        val gameIntent = Intent(this, GameActivity::class.java)
        gameIntent.putExtras(intent)
        startActivity(gameIntent)
        finish()
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
