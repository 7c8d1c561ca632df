/*
 * Runs one of three static y0 methods on the stored y0 when executed: mode 0 calls c, mode 1 calls
 * b, and any other value calls a. Because run() takes no arguments, both choices are fixed at
 * construction.
 */
package unnamed;

import com.adivery.sdk.y0;

public final class LoaderRunnable implements Runnable {

    public final int mode;

    public final y0 loader;

    public LoaderRunnable(y0 loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                y0.c(this.loader);
                break;
            case 1:
                y0.b(this.loader);
                break;
            default:
                y0.a(this.loader);
                break;
        }
    }
}
