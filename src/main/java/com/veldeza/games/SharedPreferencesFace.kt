/*
 * Derives subscription state from the epoch-millisecond subscriptionEnd that the implementer
 * supplies.
 */
package com.veldeza.games

interface SharedPreferencesFace {
    val isSubscribed: Boolean
        get() = System.currentTimeMillis() < subscriptionEnd
    val subscriptionEnd: Long
    /**
     * When not subscribed, returns now plus 21,600,000 ms, which is six hours.
     */
    val effectiveExpirySeconds: Long
        get() = if (isSubscribed) subscriptionEnd else System.currentTimeMillis() + 6 * 60 * 60 * 1000
}
