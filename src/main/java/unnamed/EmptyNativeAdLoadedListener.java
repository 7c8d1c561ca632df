/*
 * Receives loaded native ads and does nothing with them, for calls that require a listener.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

public final class EmptyNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
    }
}
