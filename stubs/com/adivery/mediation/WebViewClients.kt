// Stand-in for the Adivery SDK's mediation web view clients (an ad service, not rebuilt): each has
// only the state field that the app reads.
package com.adivery.mediation

class AdcolonyWebViewClient { companion object { @JvmField var b = 0 } }
class ChartboostWebViewClient { companion object { @JvmField var b = 0 } }
class ISWebViewClient { companion object { @JvmField var b = 0 } }
class MBridgeWebViewClient { companion object { @JvmField var b = 0 } }
class StartIOWebViewClient { companion object { @JvmField var b = 0 } }
