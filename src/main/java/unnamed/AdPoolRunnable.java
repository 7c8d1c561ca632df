/*
 * Runnable that calls one of p0's static methods on its target: a for action 0, b for 1, and c for
 * any other value, negatives included.
 */
package unnamed;

public final class AdPoolRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.p0 target;

  public AdPoolRunnable(final com.adivery.sdk.p0 target, final int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      com.adivery.sdk.p0.a(this.target);
      return;
    }
    case 1: {
      com.adivery.sdk.p0.b(this.target);
      return;
    }
    default: {
      com.adivery.sdk.p0.c(this.target);
      return;
    }
    }
  }
}
