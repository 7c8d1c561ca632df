package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.veldeza.games.CommandsFace

internal class ActionClickListener(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // kind picks how target is cast: 0 finishes an Activity, 1 calls a no-argument function,
        // and any other value opens the store page then cancels the dialog.
        when (kind) {
            0 -> {
                (target as Activity).finish()
            }
            1 -> {
                (target as () -> Unit)()
            }
            else -> {
                (target as CommandsFace).openStorePage("4-_universal-myket".contains("bazaar"))
                di.cancel()
            }
        }
    }
}
