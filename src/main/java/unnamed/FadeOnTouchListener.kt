/*
 * Fades the given text view to half opacity over 100 ms on every touch event. It returns false so
 * the touch is not consumed and click handling still runs.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

internal class FadeOnTouchListener(private val view: TextView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) =
        view.startAnimation(AlphaAnimation(1.0f, 0.5f).apply {
            duration = 100
            repeatMode = Animation.REVERSE
        }).let { false }
}
