/*
 * Runnable that calls t0.d on its target when action is 0, and t0.c for any other action.
 */
package unnamed;

public final class AdLoadRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.t0 target;

  public AdLoadRunnable(final com.adivery.sdk.t0 target, final int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.action) {
      case 0: {
        com.adivery.sdk.t0.d(this.target);
        return;
      }
      default: {
        com.adivery.sdk.t0.c(this.target);
        return;
      }
    }
  }
}
