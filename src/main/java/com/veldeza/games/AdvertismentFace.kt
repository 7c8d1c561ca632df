/*
 * Declares the rewarded-ad request hook and holds lastAdTime, the pause timestamp shared with the
 * app-open ad callbacks.
 */
package com.veldeza.games

internal interface AdvertismentFace {
    fun requestShowRewardAd(reward:()->Unit,skipAd:Boolean)
}

var lastAdTime=0L
