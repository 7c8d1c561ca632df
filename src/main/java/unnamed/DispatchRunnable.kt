/*
 * Runs one of several calls on a pair of objects, chosen by kind, so a single Runnable type can be
 * posted for many tasks. Kinds 0 to 11 cast first and second and hand them to a static call in the
 * com.adivery.sdk package. Kind 12 shows a dialog and sets its font, and any other kind shows an
 * error toast. The casts in each branch fix what first and second must be for that kind. A
 * mismatch only throws ClassCastException when run() executes, not when the runnable is built.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.view.Window
import android.widget.Toast
import com.adivery.sdk.AdiveryBannerAdViewBase
import com.adivery.sdk.LocationJobService
import com.adivery.sdk.NativeAd
import com.adivery.sdk.a0
import com.adivery.sdk.e1
import com.adivery.sdk.i0
import com.adivery.sdk.k0
import com.adivery.sdk.o1
import com.adivery.sdk.networks.adivery.AdActivity
import com.adivery.sdk.p0
import com.adivery.sdk.q0
import com.adivery.sdk.r0
import com.adivery.sdk.s
import com.adivery.sdk.s0
import com.adivery.sdk.t0
import com.veldeza.games.ExtractFace
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class DispatchRunnable(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        // Kind is not range-checked, so any value outside 0 to 12, negatives included, takes the
        // toast branch.
        when (kind) {
            0 -> {
                val b = first as AdiveryBannerAdViewBase
                val c = second as View
                AdiveryBannerAdViewBase.a(b, c)
            }
            1 -> {
                val b = first as LocationManager
                val c = second as LocationJobService
                LocationJobService.a(b, c)
            }
            2 -> {
                val b = first as Context
                val c = second as String
                a0.a(b, c)
            }
            3 -> {
                val b = first as Context
                val c = second as CountDownLatch
                e1.a(b, c)
            }
            4 -> {
                val b = first as String
                val c = second as i0
                i0.a(b, c)
            }
            5 -> {
                val b = first as Ref.LongRef
                val c = second as Runnable
                k0.a(b, c)
            }
            6 -> {
                val b = first as o1
                val c = second as Context
                AdActivity.a.a(b, c)
            }
            7 -> {
                val b = first as p0
                val c = second as s
                p0.a(b, c)
            }
            8 -> {
                val b = first as q0
                val c = second as View
                q0.a(b, c)
            }
            9 -> {
                val b = first as r0
                val c = second as s
                r0.a(b, c)
            }
            10 -> {
                val b = first as s0
                val c = second as NativeAd
                s0.a(b, c)
            }
            11 -> {
                val b = first as t0
                val c = second as s
                t0.a(b, c)
            }
            12 -> {
                val b = first as ExtractFace
                val c = second as AlertDialog.Builder
                val activity = b.mainActivity
                // show() builds and displays the dialog. Its window and decor view may be null,
                // and a null view is still passed to applyFontToChildren.
                val window: Window? = c.show().window
                val view: View? = window?.decorView
                activity.applyFontToChildren(view)
            }
            else -> {
                val b = first as ExtractFace
                val c = second as Exception
                // The text is the exception's toString(), its class name followed by its message
                // when it has one, shown on the main activity for a long duration.
                Toast.makeText(b.mainActivity, c.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

}
