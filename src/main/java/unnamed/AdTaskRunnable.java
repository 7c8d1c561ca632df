/*
 * Runnable that stores three untyped arguments and an action code: action 0 passes them through
 * invokeWithMap to k2.a as an a, a Map and a k2, and any other action calls n.a with an
 * Application, a String and an n.
 */
package unnamed;

import android.app.Application;

import com.adivery.sdk.k2;
import com.mbridge.msdk.system.a;

import java.util.Map;

/*
* Forwards the stored arguments to one of two SDK calls, chosen by action.
* */
public final class AdTaskRunnable implements Runnable {
  public final int action;
  public final Object first;
  public final Object second;
  public final Object third;

  public AdTaskRunnable(final Object first, final Object second, final Object third, final int action) {
    this.action = action;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  private void invokeWithMap() {
    k2.a((a) this.first, (Map) this.second, (k2) this.third);
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      this.invokeWithMap();
      return;
    }
    default: {
      // Here first must be an Application, whereas case 0 casts it to a.
      com.adivery.sdk.n.a((Application) this.first, (String) this.second, (com.adivery.sdk.n) this.third);
      return;
    }
    }
  }
}
