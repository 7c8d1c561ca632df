// Stand-in for the IronSource ad SDK (an ad service, not rebuilt): an empty type.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
}
