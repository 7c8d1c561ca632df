/*
 * Runnable that passes its r0 target and string to r0.b when action is 0, and to r0.a for any
 * other code.
 */
package unnamed;

public final class AdStoreStringRunnable implements Runnable {
  public final int action;
  public final com.adivery.sdk.r0 target;
  public final String value;

  /**
   * Arguments come target, value, action.
   */
  public AdStoreStringRunnable(final com.adivery.sdk.r0 target, final String value, final int action) {
    this.action = action;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch(this.action) {
    case 0: {
      com.adivery.sdk.r0.b(this.target, this.value);
      return;
    }
    default: {
      com.adivery.sdk.r0.a(this.target, this.value);
      return;
    }
    }
  }
}
