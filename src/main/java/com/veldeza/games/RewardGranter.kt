/*
 * Grants the reward by incrementing the launch count, storing the expiry, setting the flag and
 * recreating the activity.
 */
package com.veldeza.games

class RewardGranter(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setLaunchCount(activity.getPrefs().getInt("c", 0) + 1)
        activity.setFirstRunTime(activity.effectiveExpirySeconds)
        rewardGranted = true
        activity.recreate()
    }
}
