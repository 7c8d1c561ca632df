/*
 * Result handler (h3) that carries a callback, a context, a time and a q1 owner; when a receives
 * an o1 result it forwards all of them to q1$c.a, q1$e.a or q1$f.a, chosen by action.
 */
package unnamed;

import android.content.Context;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.h3;
import com.adivery.sdk.l;
import com.adivery.sdk.o1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$c;
import com.adivery.sdk.q1$e;
import com.adivery.sdk.q1$f;

/*
* Passes the received result to one of three SDK handlers, chosen by action.
* */
public final class AdResultConsumer implements h3 {
  public final int action;
  public final AdiveryCallback callback;
  public final Context context;
  public final Long time;
  public final q1 owner;

  /**
   * Case 0 later casts the callback to p, and codes other than 0 and 1 cast it to w, so the l
   * passed here must also be that type.
   */
  public AdResultConsumer(final l callback, final Context context, final Long time, final q1 owner, final int action) {
    this.action = action;
    this.callback = callback;
    this.context = context;
    this.time = time;
    this.owner = owner;
  }

  /**
   * Fixes action at 1, matching the b0 type that case 1 casts the callback to.
   */
  public AdResultConsumer(final q1 owner, final Context context, final com.adivery.sdk.b0 callback, final Long time) {
    this.action = 1;
    this.owner = owner;
    this.context = context;
    this.callback = callback;
    this.time = time;
  }

  @Override
  public final void a(final Object o) {
    // Argument order differs by case: q1$e.a takes the owner first.
    switch(this.action) {
    case 0: {
      q1$c.a((com.adivery.sdk.p) this.callback, this.context, this.time, this.owner, (o1) o);
      return;
    }
    case 1: {
      q1$e.a(this.owner, this.context, (com.adivery.sdk.b0) this.callback, this.time, (o1) o);
      return;
    }
    default: {
      q1$f.a((com.adivery.sdk.w) this.callback, this.context, this.time, this.owner, (o1) o);
      return;
    }
    }
  }
}
