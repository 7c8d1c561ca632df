/*
 * Cancels the dialog whichever button is pressed, ignoring its index.
 */
package unnamed

import android.content.DialogInterface

internal class CancelDialogListener : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface, i: Int) { d.cancel() }
}
