/*
 * A click handler that closes the main activity's drawer, but only if it is open.
 */
package com.veldeza.games

import android.view.View

class DrawerCloser(private val activity:MainActivity):(View)->Unit {
    override fun invoke(view:View){
        if(activity.isDrawerOpen())activity.setDrawerOpen(false)
    }
}
