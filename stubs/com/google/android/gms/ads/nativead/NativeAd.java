// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the type the app's listener implements.
package com.google.android.gms.ads.nativead;

/**
 * The real NativeAd declares abstract getters such as getHeadline; this stub has none.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
