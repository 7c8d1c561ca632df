/*
 * Adapter for two SDK interfaces: a_4 turns an error into a result through o1.a.a, using the
 * target as an AdiveryCallback, while get picks an SDK call by action.
 */
package unnamed;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.i3;
import com.adivery.sdk.k3;
import com.adivery.sdk.m0;
import com.adivery.sdk.o1;
import com.adivery.sdk.q1;

public final class AdApplySupplier implements k3, i3 {
  public final int action;
  public final Object target;

  public AdApplySupplier(final int action, final Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final Object a_4(final Object error) {
    return o1.a.a((AdiveryCallback) this.target, (Throwable) error);
  }

  @Override
  public final Object get() {
    switch(this.action) {
    case 0: {
      return m0.a((m0) this.target);
    }
    // Any action other than 0 takes this branch.
    default: {
      return q1.a((com.adivery.sdk.d.b_2) this.target);
    }
    }
  }
}
