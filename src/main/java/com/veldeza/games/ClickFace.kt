/*
 * Declares a per-button click hook, plus a default method that walks a view tree depth-first. It
 * hands each Button to setClickListener and recurses into every other child. A root that is not a
 * ViewGroup returns null and does nothing.
 */
package com.veldeza.games

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

internal interface ClickFace {
    @SuppressLint("ClickableViewAccessibility")
    fun setClickListener(textView:TextView)
    // Walks the view tree and sets the click listener on every button
    fun attachClickListeners(parent:View?):Unit?=(parent as? ViewGroup)?.let { viewGroup->
        for (index in 0 until viewGroup.childCount)viewGroup.getChildAt(index).let{child->
            when(child){
                is Button->setClickListener(child)
                else->attachClickListeners(child)
            }
        }
    }
}
