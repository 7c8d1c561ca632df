/*
 * Runnable that passes its p0 target and string to p0.b when action is 0, and to p0.a for any
 * other code.
 */
package unnamed;

public final class AdPoolStringRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.p0 target;
  public final String value;

  /**
   * Arguments come target, value, action.
   */
  public AdPoolStringRunnable(final com.adivery.sdk.p0 target, final String value, final int action) {
    this.action = action;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      com.adivery.sdk.p0.b(this.target, this.value);
      return;
    }
    default: {
      com.adivery.sdk.p0.a(this.target, this.value);
      return;
    }
    }
  }
}
