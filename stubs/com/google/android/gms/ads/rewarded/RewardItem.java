// Stand-in for Google Mobile Ads (an ad service, not rebuilt): an empty type.
package com.google.android.gms.ads.rewarded;

/**
 * The real RewardItem declares getAmount and getType; this stub is empty.
 */
public interface RewardItem {
}
