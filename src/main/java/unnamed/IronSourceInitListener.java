/*
 * IronSource initialization listener that declares no members.
 */
package unnamed;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class IronSourceInitListener implements InitializationListener {

}
