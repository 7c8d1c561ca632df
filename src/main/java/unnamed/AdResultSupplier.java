/*
 * Holder of three untyped fields whose meaning depends on the method called: a, from h3, casts
 * them to q1, Context and Long, while get, from k3, casts them to JSONObject, AdiveryCallback and
 * n1.
 */
package unnamed;

import android.content.Context;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.h3;
import com.adivery.sdk.k3;
import com.adivery.sdk.n1;
import com.adivery.sdk.o1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$d;

import org.json.JSONObject;

public final class AdResultSupplier implements k3, h3 {
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * One instance can serve only one role, because the two methods cast the same fields to
   * unrelated types.
   */
  public AdResultSupplier(final Object first, final Object second, final Object third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final void a(final Object result) {
    q1$d.a((q1) this.first, (Context) this.second, (Long) this.third, (o1) result);
  }

  @Override
  public final Object get() {
    return o1.a.a((JSONObject) this.first, (AdiveryCallback) this.second, (n1) this.third);
  }
}
