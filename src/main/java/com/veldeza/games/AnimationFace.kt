package com.veldeza.games

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

internal interface AnimationFace {
    fun animateButton(textView:TextView,buttonIndex:Int)
    // Walks the view tree and animates every button with its index in its parent
    fun animateChildren(parent:View?):Unit?=(parent as? ViewGroup)?.let { viewGroup->
        for(index in 0 until viewGroup.childCount)
        // The index is the button's position within its own parent, not its position in the whole
        // tree.
        viewGroup.getChildAt(index).let{child->
            when(child){
                is Button->animateButton(child,index)
                else->animateChildren(child)
            }
        }
    }
}
