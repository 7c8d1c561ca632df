/*
 * Grants the reward, then asks for another rewarded ad with the same reward and skipAd false.
 */
package com.veldeza.games

class RewardRetry(private val reward:()->Unit,private val activity:MainActivity):()->Unit {
    override fun invoke(){
        reward()
        activity.requestShowRewardAd(reward,skipAd=false)
    }
}
