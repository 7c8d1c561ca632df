/*
 * IronSource log listener that declares no members.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.LogListener;

public final class IronSourceLogListener implements LogListener { }
