package unnamed

import android.content.DialogInterface
import com.veldeza.games.ExtractFace
import java.io.File

internal class ExtractDialogClickListener(
    private val face: ExtractFace,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // kind 0 clears the cache and deletes every expansion file of version 40; 1 stores flag
        // "u" synchronously through commit; any other value finishes the activity.
        when (kind) {
            0 -> {
                face.clearCache()
                face.getExpansionFiles(40).forEach { File(it).deleteRecursively() }
            }
            1 -> {
                face.mainActivity.getEditor().putBoolean("u", true).commit()
            }
            else ->
                face.mainActivity.finish()
        }
    }
}
