/*
 * Click listener that forwards the clicked view, with its stored target, to an SDK handler chosen
 * by action.
 */
package unnamed;

import android.view.View;

import com.adivery.sdk.AdiveryNativeAdViewBase;
import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.adivery.sdk.v1;

/*
* Forwards the click to one of three SDK handlers, chosen by action.
* */
public final class AdClickListener implements View.OnClickListener {
  public final int action;
  public final Object target;

  public AdClickListener(final int action, final Object target) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(final View view) {
    switch(this.action) {
    case 0: {
      // Cases 0 and 1 call two overloads of one name, chosen by the cast applied to the target.
      AdiveryNativeAdViewBase.a((AdiveryNativeAd) this.target, view);
      return;
    }
    case 1: {
      AdiveryNativeAdViewBase.a((AdiveryNativeAdViewBase) this.target, view);
      return;
    }
    // Any code other than 0 or 1 treats the target as v1.
    default: {
      v1.a((v1) this.target, view);
      return;
    }
    }
  }
}
