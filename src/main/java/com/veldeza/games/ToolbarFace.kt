/*
 * Colors toolbar views with one entry from ColorGenerator, picked by the hash of appTitle, so the
 * same title always gets the same color. applyToChildren walks a view tree depth-first. It sets
 * the background of views tagged "toolbar" and, on LOLLIPOP and newer, tints the compound
 * drawables of TextViews tagged "toolbar_tint".
 */
package com.veldeza.games

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

interface ToolbarFace {
    fun initColor(v: View) {
        // For example, a hash of -7 gives 7, which with 5 colors picks c[2].
        val i = Math.abs(appTitle().hashCode())
        val c = ColorGenerator.instance.colors
        val color = c[i % c.size]
        if (v.tag == "toolbar") v.setBackgroundColor(color)
        else if (v.tag == "toolbar_tint" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (v is TextView) {
                val drawables = v.compoundDrawablesRelative
                if (drawables != null) {
                    for (drawable in drawables) {
                        drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the view is not a ViewGroup; each child is colored before its own children
     * are visited.
     */
    fun applyToChildren(view: View?): Unit? = (view as? ViewGroup)?.let { group ->
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            initColor(child)
            applyToChildren(child)
        }
    }

    fun appTitle(): String
}
