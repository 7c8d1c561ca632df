/*
 * Acts on the star rating when the dialog's button is pressed. A rating of 0 does nothing. Ratings
 * of 4 or more open a store link, and lower ones call the host's mail path.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import com.veldeza.games.CommandsFace

internal class RatingDialogClickListener(
    private val ratingBar: RatingBar,
    private val builder: AlertDialog.Builder,
    private val host: CommandsFace,
    private val packageSuffix: String?
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) = ratingBar.apply {
        if (rating != 0f) {
            // High ratings go to the store's comment page, the rest to the feedback path
            if (rating >= 4f) {
                try {
                    // A non-null packageSuffix is appended to the lowercased package name to form
                    // the URI. Without one, a fixed myket comment link is used. Any failure to
                    // start the activity is ignored.
                    host.mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                        packageSuffix?.let { host.mainActivity.packageName.lowercase() + it }
                            ?: "myket://comment?id=com.veldeza.psx.tekken_3"
                    )))
                } catch (e: Throwable) {
                }
            } else {
                host.sendMail()
            }
        }
    }.let { }
}
