/*
 * Routes a view click to one of three static z1 handlers chosen by mode, passing the stored z1 and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.adivery.sdk.z1;

public final class ButtonClickListener implements View.OnClickListener {

    public final int mode;

    public final z1 target;

    public ButtonClickListener(z1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                z1.a(this.target, view);
                break;
            case 1:
                z1.b(this.target, view);
                break;
            // Every mode other than 0 or 1, including negative values, ends up here.
            default:
                z1.c(this.target, view);
                break;
        }
    }
}
