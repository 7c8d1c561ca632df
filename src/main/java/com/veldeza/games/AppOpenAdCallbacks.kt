/*
 * Prepares the app-open ad whenever an activity is created, and shows it when a displayed activity
 * resumes more than ten seconds after the last pause. Every pause writes lastAdTime, and showing
 * the ad resets it to 0.
 */
package com.veldeza.games

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adivery.sdk.Adivery

class AppOpenAdCallbacks() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity:Activity,savedInstanceState:Bundle?){
        Adivery.prepareAppOpenAd(activity,BuildConfig.appOpenPlacementId)
    }
    override fun onActivityStarted(activity:Activity){}
    // Shows the app-open ad when a visible activity resumes more than 10 seconds after the last pause
    override fun onActivityResumed(activity:Activity){
        with(activity){
            // Activities whose window is not displayed are skipped.
            if(!window.decorView.rootView.isShown)return
            val now=System.currentTimeMillis()
            // A pause at 1 000 ms and a resume at 12 500 ms differ by 11 500 ms, so the ad shows;
            // a 3-second return does not. While lastAdTime is 0, the difference is the whole clock
            // value and passes.
            if(now-lastAdTime>10_000L){
                lastAdTime=0L
                Adivery.showAppOpenAd(this,BuildConfig.appOpenPlacementId)
            }
        }
    }
    override fun onActivityPaused(activity:Activity){
        lastAdTime=System.currentTimeMillis()
    }
    override fun onActivityStopped(activity:Activity){}
    override fun onActivitySaveInstanceState(activity:Activity,outState:Bundle){}
    override fun onActivityDestroyed(activity:Activity){}
}
