/*
 * Runnable that stores six untyped arguments and an action code; run casts them to the parameters
 * of one SDK static method: l1$b.a for 0, q1.a for 1, q1$b.a for any other code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.BannerSize;
import com.adivery.sdk.l1;
import com.adivery.sdk.l1$b;
import com.adivery.sdk.n2;
import com.adivery.sdk.o1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$b;

/*
* Forwards the stored arguments to one of three SDK calls, chosen by action.
* */
public final class AdCallbackRunnable implements Runnable {
  public final int action;
  /**
   * Their meaning depends on action; each must have the runtime type that the chosen case casts it
   * to.
   */
  public final Object first, second, third, fourth, fifth, sixth;

  public AdCallbackRunnable(final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final Object sixth, final int action) {
    this.action = action;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      l1$b.a((n2) this.first, (com.adivery.sdk.d.a) this.second, (AdiveryCallback) this.third, (l1) this.fourth, (l1$b) this.fifth, (String) this.sixth);
      return;
    }
    case 1: {
      q1.a((Context) this.first, (q1) this.second, (Activity) this.third, (o1) this.fourth, (com.adivery.sdk.b0) this.fifth, (Long) this.sixth);
      return;
    }
    // Cases 1 and 2 share the Context, q1, o1 and Long slots and differ only in third and fifth:
    // Activity with b0, or BannerSize with AdiveryBannerCallback.
    default: {
      q1$b.a((Context) this.first, (q1) this.second, (BannerSize) this.third, (o1) this.fourth, (AdiveryBannerCallback) this.fifth, (Long) this.sixth);
      return;
    }
    }
  }
}
