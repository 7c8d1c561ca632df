/*
 * Builds the about screen's description from a format string. It fills in a fixed label, an ABI
 * note shown only when the flavor's ABI name contains "v64", and an ad-count note. It then walks
 * the content view tree twice, once through applyToChildren and once to set the font. Preferences
 * come from a file named by the "q" intent extra, falling back to the package name; key "c" holds
 * the ad count and key "f" holds the subscription end.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import java.util.Locale

internal class AboutActivity : Activity(),FontFace,ToolbarFace,SharedPreferencesFace {
    lateinit var content:ViewGroup
    lateinit var aboutUsDescription:TextView
    public override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        aboutUsDescription=findViewById(R.id.about_us_description)
        content=findViewById(android.R.id.content)
        val abiDesc=if(BuildConfig.FLAVOR_abi.contains("v64")) getString(R.string.about_abi_desc) else ""
        val adRemained=30-advertisementCount
        // The target is 30, so a stored count of 25 leaves 5 and the note is formatted with 6 and
        // 5. At a count of 30 or more the note is an empty string.
        val adDesc=if(adRemained>0)String.format(
                Locale.getDefault(),
                getString(R.string.about_ad_count_desc),
                6,
                adRemained
        )else ""
        aboutUsDescription.text=String.format(
                Locale.getDefault(),
                getString(R.string.about_us),
                "4-_universal-myket",
                abiDesc,
                adDesc
        )
        applyToChildren(content)
        applyFontToChildren(content)
    }
    private val advertisementCount:Int get()=prefs.getInt("c",0)
    /**
     * Each access looks up the preferences again, using the current intent's extra to pick the
     * file.
     */
    val prefs:SharedPreferences get()=getSharedPreferences(
            intent.getStringExtra("q")?:packageName,
            Context.MODE_PRIVATE
    )
    override val subscriptionEnd:Long get()=prefs.getLong("f",0L)
    override fun appTitle()="Tekken 3"
}
