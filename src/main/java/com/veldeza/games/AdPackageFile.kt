/*
 * Supplies the path "ad/ads.json" under the activity's cache directory; building the File creates
 * nothing on disk.
 */
package com.veldeza.games

import android.app.Activity
import java.io.File

private class AdPackageFile(private val activity:Activity):()->File {
    override fun invoke()=File(File(activity.cacheDir,"ad"),"ads.json")
}

fun createAdPackageFile(activity:Activity):()->File=AdPackageFile(activity)
