/*
 * Serves three callback interfaces with one class: get() returns the m() result of one of six
 * classes picked by mode, a_4 casts its argument to Throwable and forwards it to n.a, and
 * a(Object) passes a Void to y0.a. Only get() reads mode, so the other two methods behave the same
 * for every instance.
 */
package unnamed;

import com.adivery.sdk.f2;
import com.adivery.sdk.h3;
import com.adivery.sdk.i2;
import com.adivery.sdk.i3;
import com.adivery.sdk.j2;
import com.adivery.sdk.k2;
import com.adivery.sdk.k3;
import com.adivery.sdk.l2;
import com.adivery.sdk.m2;
import com.adivery.sdk.y0;

public final class ProviderSupplier implements k3, i3, h3 {

    // Selects which provider get() returns.
    public final int mode;

    public ProviderSupplier(int mode) {
        this.mode = mode;
    }

    @Override // com.adivery.sdk.i3
    public final Object a_4(Object obj) {
        return com.adivery.sdk.n.a((Throwable) obj);
    }

    @Override // com.adivery.sdk.h3
    public final void a(Object obj) {
        y0.a((Void) obj);
    }

    @Override // com.adivery.sdk.k3
    public final Object get() {
        switch (this.mode) {
            case 0:
                return f2.m();
            case 1:
                return i2.m();
            case 2:
                return j2.m();
            case 3:
                return k2.m();
            case 4:
                return l2.m();
            // Modes 0 to 4 each pick one class; 5 and any other value, including negatives, fall
            // through to m2.
            default:
                return m2.m();
        }
    }
}
