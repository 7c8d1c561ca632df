// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): an empty type.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
}
