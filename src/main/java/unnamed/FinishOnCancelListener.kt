/*
 * Finishes the face's main activity whenever the dialog is cancelled.
 */
package unnamed

import android.content.DialogInterface
import com.veldeza.games.ExtractFace

internal class FinishOnCancelListener(private val face: ExtractFace) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        face.mainActivity.finish()
    }
}
