/*
 * StartApp video listener that declares no members.
 */
package unnamed;

import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public final class StartAppVideoListener implements VideoListener {

}
