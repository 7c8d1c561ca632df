// Stand-in for the Adivery ad SDK's own network classes (an ad service, not rebuilt): plain types.
package com.adivery.sdk.networks.adivery

import android.content.Context
import com.adivery.sdk.o1

class AdiveryNativeAd

class AdActivity {
    object a {
        fun a(ad: o1, context: Context) {}
    }
}
