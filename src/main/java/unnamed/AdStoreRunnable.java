/*
 * Runnable that calls one of r0's static methods on its target: c for action 0, d for 1, and e for
 * any other value.
 */
package unnamed;

public final class AdStoreRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.r0 target;

  public AdStoreRunnable(final com.adivery.sdk.r0 target, final int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      com.adivery.sdk.r0.c(this.target);
      return;
    }
    case 1: {
      com.adivery.sdk.r0.d(this.target);
      return;
    }
    default: {
      com.adivery.sdk.r0.e(this.target);
      return;
    }
    }
  }
}
