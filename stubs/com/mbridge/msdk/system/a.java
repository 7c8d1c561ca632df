// Stand-in for the MBridge ad SDK (an ad service, not rebuilt): an empty type.
package com.mbridge.msdk.system;

public class a {
}
