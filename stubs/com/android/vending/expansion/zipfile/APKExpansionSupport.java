// Small working replacement for the APK expansion zip library: finds a package's .obb files and
// reads them as zip archives.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class APKExpansionSupport {

    /** The main and patch .obb files of these versions that exist in Android/obb/[package]/. */
    public static String[] getAPKExpansionFiles(Context context, int mainVersion, int patchVersion) {
        String packageName = context.getPackageName();
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        List<String> paths = new ArrayList<>();
        // Unlike the library, this neither checks for mounted storage nor skips versions below 1.
        for (String name : new String[]{"main." + mainVersion, "patch." + patchVersion}) {
            File file = new File(folder, name + "." + packageName + ".obb");
            if (file.isFile()) paths.add(file.getPath());
        }
        return paths.toArray(new String[0]);
    }

    public static ZipResourceFile b(String[] paths) throws IOException {
        return new ZipResourceFile(paths);
    }
}
