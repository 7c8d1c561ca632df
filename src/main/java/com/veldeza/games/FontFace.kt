/*
 * Sets a bundled asset font on text views. It walks a view tree depth-first, applies the font to
 * every TextView it reaches and recurses into other children. A root that is not a ViewGroup
 * returns null.
 */
package com.veldeza.games

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

internal interface FontFace {
    fun applyFont(textView: TextView) {
        // A new Typeface is loaded from assets for each view. Buttons are TextView subclasses, so
        // they get the font too.
        textView.typeface = Typeface.createFromAsset(textView.context.assets, "adivery_dana_normal.ttf")
    }
    // Walks the view tree and applies the font to every text view
    fun applyFontToChildren(parent:View?):Unit?=(parent as? ViewGroup)?.let { viewGroup->
        for (index in 0 until viewGroup.childCount) viewGroup.getChildAt(index).let{child->
            if(child is TextView)applyFont(child)
            else applyFontToChildren(child)
        }
    }
}
