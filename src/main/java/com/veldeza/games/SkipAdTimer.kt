/*
 * Counts down seven seconds in one-second ticks, writing the remaining seconds into the skip text.
 * On finishing, it switches the text to the skip label and attaches the skip click handler.
 */
package com.veldeza.games

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.veldeza.psx.tekken_3.R
import java.util.Locale

class SkipAdTimer(private val activity:Activity,private val skipText:TextView,private val onSkip:(View)->Unit):CountDownTimer(7_000L,1_000L) {
    override fun onFinish()=with(skipText){
        setText(R.string.skip_ad)
        setOnClickListener(onSkip)
    }

    override fun onTick(millisUntilFinished:Long){
        val digit=activity.getString(R.string.skip_ad_digit)
        // Adding 1 rounds up, so 6 400 ms left shows 7 and 400 ms left shows 1.
        skipText.text=String.format(Locale.getDefault(),digit,millisUntilFinished/1_000+1)
    }
}
