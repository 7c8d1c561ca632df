package unnamed

import java.io.File
import java.io.FileFilter

/**
 * Case-sensitive: "x.SRM" passes; a name with no dot yields "" and passes.
 */
internal class ExcludeExtensionsFileFilter : FileFilter {

    /**
     * Rejects files whose extension is "gp" or "srm"; every other file is accepted.
     */
    override fun accept(file: File) =
        file.name.substringAfterLast(".", "") !in arrayOf("gp", "srm")
}
