/*
 * Forwards a Throwable with the stored y0 to y0.a when mode is 0, or to y0.b for any other mode,
 * returning that call's result.
 */
package unnamed;

import com.adivery.sdk.i3;
import com.adivery.sdk.y0;

public final class ThrowableContinuation implements i3 {

    public final int mode;

    public final y0 loader;

    public ThrowableContinuation(y0 loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override // com.adivery.sdk.i3
    public final Object a_4(Object obj) {
        switch (this.mode) {
            case 0:
                return y0.a(this.loader, (Throwable) obj);
            default:
                return y0.b(this.loader, (Throwable) obj);
        }
    }
}
