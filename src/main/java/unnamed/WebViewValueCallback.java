/*
 * WebView ValueCallback that casts each received value to String and, depending on the action
 * code, reads the static b field of one mediation web client; only the default branch, for codes
 * other than 0 through 3, also logs the value through o0.a.c.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.adivery.mediation.AdcolonyWebViewClient;
import com.adivery.mediation.ChartboostWebViewClient;
import com.adivery.mediation.ISWebViewClient;
import com.adivery.mediation.MBridgeWebViewClient;
import com.adivery.mediation.StartIOWebViewClient;

public final class WebViewValueCallback implements ValueCallback {
    public final int action;
    /**
     * The action code is the only state kept; received values are not stored.
     */
    public WebViewValueCallback(final int i) { this.action = i; }

    @Override
    public final void onReceiveValue(final Object o) {
        switch(this.action) {
            case 0: {
                // The cast throws ClassCastException for a value that is not a String; null
                // passes.
                final String value = (String)o;
                int clientState = AdcolonyWebViewClient.b;
                return;
            }
            case 1: {
                final String value2 = (String)o;
                int clientState = ChartboostWebViewClient.b;
                return;
            }
            case 2: {
                final String value3 = (String)o;
                int clientState = ISWebViewClient.b;
                return;
            }
            case 3: {
                final String value4 = (String)o;
                int clientState = MBridgeWebViewClient.b;
                return;
            }
            default: {
                final String value5 = (String)o;
                int clientState = StartIOWebViewClient.b;
                // For example, the value done is logged as "Startio web client: done".
                com.adivery.sdk.o0.a.c("Startio web client: " + value5);
                return;
            }
        }
    }
}
