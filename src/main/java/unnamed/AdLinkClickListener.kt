/*
 * Opens the link under key "l" of a lazily loaded JSON ad when the view is clicked. The lazy value
 * is first read on the click. If no app can show the link, the click does nothing.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import kotlin.Lazy
import org.json.JSONObject

internal class AdLinkClickListener(
    private val activity: Activity,
    private val adRandom: Lazy<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            val value = adRandom.value as JSONObject
            val url = Uri.parse(value.optString("l"))
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, url)
            )
        } catch (e: ActivityNotFoundException) {
            return
        }
    }
}
