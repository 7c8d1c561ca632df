/*
 * Turns flings on a view into left or right swipe callbacks for subclasses. Set it as a view's
 * touch listener. Each touch event goes to a GestureDetector whose listener claims every down
 * event, so the later fling can be reported.
 */
package com.veldeza.games

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class OnHorizontalSwipeListener(context: Context) : View.OnTouchListener {
    val gestureDetector = GestureDetector(context, GestureListener())
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // Mostly vertical flings are ignored. A horizontal fling counts if it travels 500 px
            // or moves at 1000 px/s: diffX 300 at velocity 1200 counts, 300 at 800 does not.
            if (abs(diffX) < abs(diffY)) return false
            if (abs(diffX) < 500 && abs(velocityX) < 1000) return false
            if (diffX > 0) {
                onSwipeRight()
            } else {
                onSwipeLeft()
            }
            return true
        }
    }

    override fun onTouch(v: View, event: MotionEvent) = gestureDetector.onTouchEvent(event)

    abstract fun onSwipeRight()
    abstract fun onSwipeLeft()
}
