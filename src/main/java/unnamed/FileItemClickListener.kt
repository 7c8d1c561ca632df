/*
 * Loads the file at the tapped list position through the host and passes the optional callback
 * along. The files array must be in the same order as the dialog's items.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import com.veldeza.games.CommandsFace
import java.io.File

internal class FileItemClickListener(
    private val host: CommandsFace,
    private val files: Array<File>,
    private val callback: ((Intent) -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        host.loadFile(files[i], callback)
    }
}
