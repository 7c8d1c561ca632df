/*
 * Opens a store link for the chosen list item. The link is built from the store prefix, the first
 * two package name segments and the item turned into a valid package segment.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.veldeza.games.BuildConfig
import android.content.DialogInterface
import java.util.Locale
import java.util.regex.Pattern

internal class StoreClickListener(
    private val activity: Activity,
    private val items: List<String>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        try {
            val packageName = activity.packageName
            // The package name needs at least two dot-separated segments, since only a missing
            // activity is caught below.
            val packageNameParts = packageName.split(".")

            val protocol = BuildConfig.storeLinkPrefix
            val company = packageNameParts[0]
            val identifier = packageNameParts[1]

            // Example: "3D Puzzle+" becomes "3d_puzzle_", and the pattern below turns it into
            // "a3d_puzzle_".
            val category = items[i].replace('-', '_').replace(' ', '_').replace('+', '_').toLowerCase(Locale.ROOT)
            // A package segment may not start with a digit, so "a" is put in front of it, the
            // first segment included
            val fixedCategory = Pattern.compile("(^|\\.)(\\d)").matcher(category).replaceAll("$1a$2")

            // With package "com.veldeza.x" and that item, this yields the prefix followed by
            // "com.veldeza.a3d_puzzle_".
            val url = Uri.parse("$protocol$company.$identifier.$fixedCategory")

            activity.startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: ActivityNotFoundException) {
            return
        }
    }
}
