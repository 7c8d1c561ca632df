/*
 * Forwards each click to the callback with the clicked view. Kind 0 and every other value behave
 * the same.
 */
package unnamed

import android.view.View

internal class ViewClickForwarder(private val kind: Int, private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                callback(view)
            }
            else -> callback(view)
        }
    }

}
