package com.veldeza.games

import android.content.Context
import android.os.Build

val isOldSdk=Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2
// Throws when the app runs under an unexpected package name
fun Context.checkPackageName(){
    // The check is a substring test, so any package name containing the pkg value passes.
    if(!packageName.contains(BuildConfig.pkg))throw Exception()
}
val Context.overlaysDir get()=applicationInfo.dataDir+"/overlays/"
