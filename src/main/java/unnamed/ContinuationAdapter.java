/*
 * Carries a Long, a target and a long into one of two callbacks: a_4 receives a Throwable and
 * hands it on with the stored values, while a(Object) forwards a d.b_2 result to f$a.a. The target
 * is kept as Object and cast to f or n depending on the path, so mode and target type must agree
 * when the instance is built.
 */
package unnamed;

import com.adivery.sdk.f$a;
import com.adivery.sdk.h3;
import com.adivery.sdk.i3;
import com.adivery.sdk.q1;

public final class ContinuationAdapter implements h3, i3 {

    // Selects which failure handler a_4 delegates to.
    public final int mode;

    public final Long placementId;

    public final Object target;

    public final long value;

    @Override // com.adivery.sdk.i3
    public final Object a_4(Object obj) throws Throwable {
        int mode = this.mode;
        Long placementId = this.placementId;
        long value = this.value;
        Object target = this.target;
        switch (mode) {
            case 1:
                return f$a.a(placementId, (com.adivery.sdk.f) target, value, (Throwable) obj);
            // Every mode except 1 lands here, and the cast fails unless target is an n or null.
            default:
                return q1.a(placementId, (com.adivery.sdk.n) target, value, (Throwable) obj);
        }
    }

    @Override // com.adivery.sdk.h3
    public final void a(Object obj) {
        com.adivery.sdk.f target = (com.adivery.sdk.f) this.target;
        long value = this.value;
        com.adivery.sdk.d.b_2 response = (com.adivery.sdk.d.b_2) obj;
        f$a.a(placementId, target, value, response);
    }

    public ContinuationAdapter(Long placementId, Object target, long value, int mode) {
        this.mode = mode;
        this.placementId = placementId;
        this.target = target;
        this.value = value;
    }
}
