/*
 * Runnable that calls s0.b on its target when action is 0, and s0.a otherwise.
 */
package unnamed;

public final class AdQueueRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.s0 target;

  public AdQueueRunnable(final com.adivery.sdk.s0 target, final int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      com.adivery.sdk.s0.b(this.target);
      return;
    }
    default: {
      com.adivery.sdk.s0.a(this.target);
      return;
    }
    }
  }
}
