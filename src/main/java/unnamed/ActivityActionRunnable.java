/*
 * Runnable that pairs an action code with one target object; run casts the target to the type that
 * action needs and passes it to an Adivery SDK static call, shows it as a Dialog, or starts
 * RetroActivity.retro from a GameActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import emulator.RetroActivity;

import com.adivery.sdk.a2;
import com.adivery.sdk.c2;
import com.adivery.sdk.e1;
import com.adivery.sdk.r1;
import com.adivery.sdk.z1;
import com.veldeza.games.GameActivity;

/*
* Runs one of several actions on the stored target, chosen by action.
* */
public final class ActivityActionRunnable implements Runnable {
  public final int action;
  /**
   * Its runtime type must match the cast in the case run selects, or run throws
   * ClassCastException; null passes the casts.
   */
  public final Object target;

  public ActivityActionRunnable(final int action, final Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.action) {
      case 0: {
        a2.a.a((a2.a) this.target);
        return;
      }
      case 1: {
        c2.b((String)this.target);
        return;
      }
      case 2: {
        e1.d((Runnable) this.target);
        return;
      }
      case 3: {
        com.adivery.sdk.n.a((Application) this.target);
        return;
      }
      case 4: {
        com.adivery.sdk.q0.a((com.adivery.sdk.q0) this.target);
        return;
      }
      case 5: {
        r1.a((r1) this.target);
        return;
      }
      case 6: {
        z1.f((z1) this.target);
        return;
      }
      case 7: {
        ((Dialog) this.target).show();
        return;
      }
      default: {
        // Every code outside 0 through 7 lands here, so the target must be a GameActivity; the
        // result returns with request code 1001.
        Activity activity = (GameActivity) this.target;
        activity.startActivityForResult(RetroActivity.retro, 1001);
        return;
      }
    }
  }

}
