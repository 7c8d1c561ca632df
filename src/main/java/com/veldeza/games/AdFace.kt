/*
 * Sets up a rewarded ad placement whose listener runs the reward callback only when the ad closes
 * with the reward earned. When skipAd is true, it returns before preparing anything.
 */
package com.veldeza.games

import android.app.Activity
import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryListener

var rewardReady=false
var rewardGranted=false
fun Activity.showRewardedAd(reward:()->Unit,skipAd:Boolean){
    if(skipAd)return
    val adListener=object:AdiveryListener(){
        override fun onRewardedAdClosed(placementId:String,isRewardEarned:Boolean){
            if(isRewardEarned)reward()
        }
    }
    with(BuildConfig.rewardedPlacementId){
        Adivery.prepareRewardedAd(this@showRewardedAd,this)
        // Any listener already registered for this placement is dropped before the new one is
        // added.
        Adivery.removePlacementListener(this)
        Adivery.addPlacementListener(this,adListener)
    }
}
