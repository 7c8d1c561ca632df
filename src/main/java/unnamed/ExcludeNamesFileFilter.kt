package unnamed

import java.io.File
import java.io.FileFilter

internal class ExcludeNamesFileFilter : FileFilter {

    /**
     * Rejects files whose converted name is "gp" or "srm"; every other file is accepted.
     */
    override fun accept(file: File) =
        file.name.substringAfterLast(".", "") !in arrayOf("gp", "srm")
}
