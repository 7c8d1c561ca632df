/*
 * Prepares the emulator's files for the main activity, with kind choosing the step. Kind 0 clears
 * old output and unpacks the bundled archives A, jni and B. It then fills an empty roms folder
 * from the version 40 expansion file, or asks the user to install that file. Last, it posts a kind
 * 1 copy of itself to the UI thread, which dismisses the activity's progress dialog. Kind 0 posts
 * its UI work through runOnUiThread, so it is meant to run off the main thread.
 */
package unnamed

import android.app.AlertDialog
import android.content.res.AssetFileDescriptor
import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.veldeza.games.MainActivity
import com.veldeza.psx.tekken_3.R
import com.github.junrar.Junrar
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo

internal class ObbExtractRunnable(
    private val activity: MainActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val b = activity
                // Old cache and converted output are deleted first, so files from an earlier
                // extraction do not mix with the fresh ones.
                b.cacheDirectory().deleteRecursively()
                b.filesDir.resolve("converted").deleteRecursively()
                b.extractArchive(File(b.applicationInfo.dataDir), "A")
                b.extractArchive(b.cacheDirectory(), "jni")
                b.extractArchive(b.cacheDirectory(), "B")

                // ROM copying only happens for the bazaar build and only while the roms folder is
                // empty, so later launches skip it.
                if (b.isRomsDirEmpty() && b.isBazaarBuild()) {
                    if (b.getExpansionFiles(40).isNotEmpty()) {
                        val obbFile = APKExpansionSupport.b(b.getExpansionFiles(40))
                        val rootDirectory = b.filesDir.resolve("roms").apply {
                            mkdirs()
                        }
                        // Every entry of the expansion file is copied, rar archives are unpacked
                        obbFile.a.keys.forEach { romPath ->
                            val romFile = rootDirectory.resolve(romPath)
                            // Entries whose canonical path leaves the roms folder are skipped. For
                            // example, "../x" would resolve outside it.
                            if (!isInsideDirectory(rootDirectory, romFile)) return@forEach
                            // An entry in a subfolder gets its folders before it is written.
                            romFile.parentFile.mkdirs()
                            val descriptor: AssetFileDescriptor = obbFile.b(romPath)
                            descriptor.use {
                                val zipStream = descriptor.createInputStream()
                                if (romPath.endsWith("rar")) {
                                    // Only the last path segment is kept, so an entry
                                    // "games/x.rar" is cached as "x.rar".
                                    val tempRomFile = File(romPath)
                                    // If the copy to the cache succeeds, the archive is unpacked
                                    // from the cached file, which is deleted afterwards. Otherwise
                                    // it is unpacked straight from the stream. Either way, the
                                    // contents land in the entry's own folder, not in a folder
                                    // named after the archive.
                                    if (b.copyArchiveToCache(zipStream, tempRomFile.name, descriptor)) {
                                        Junrar.extract(b.cacheDirectory().resolve(tempRomFile.name), romFile.parentFile, null)
                                        b.cacheDirectory().resolve(tempRomFile.name).delete()
                                    } else {
                                        Junrar.extract(zipStream, romFile.parentFile, null)
                                    }
                                } else {
                                    // Entries that are not rar archives are copied byte for byte
                                    // to the same relative path under roms.
                                    FileOutputStream(romFile).use { output -> zipStream.copyTo(output) }
                                }
                            }
                        }
                    } else {
                        // With no expansion file, a dialog explains this. Both cancelling it and
                        // pressing OK (listener kind 2) finish the activity. It is shown on the UI
                        // thread through DispatchRunnable kind 12, which also applies the font.
                        val builder = AlertDialog.Builder(b)
                        builder.setTitle(android.R.string.dialog_alert_title)
                        builder.setMessage(R.string.desc_obb_not_available)
                        builder.setOnCancelListener(FinishOnCancelListener(b))
                        builder.setPositiveButton(android.R.string.ok, ExtractDialogClickListener(b, 2))
                        b.runOnUiThread(DispatchRunnable(b, builder, 12))
                    }
                }

                // Posted after both branches, so the progress dialog is dismissed even when the
                // missing-file dialog appears.
                b.runOnUiThread(ObbExtractRunnable(b, 1))
            }
            else -> {
                val b = activity
                b.progress.dismiss()
            }
        }
    }

    /**
     * The separator is appended so a sibling such as /files/roms2/x does not pass as inside
     * /files/roms. The directory itself also fails the check.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalPath
        return file.canonicalPath.startsWith(directoryPath + File.separator)
    }
}
