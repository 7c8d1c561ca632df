// Stand-in for the emulator's preferences (part of the host program, not rebuilt): the paths the
// launcher passes on.
package emulator;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class UserPreferences {

    public static String dataDir;

    public static String extDir = Environment.getExternalStorageDirectory().getPath();

    public static String getConfigFilePath(Context context) {
        return new File(context.getApplicationInfo().dataDir, "retro.cfg").getPath();
    }

    /** The emulator would merge its own settings into the config file here; the stand-in has none. */
    public static void d(Context context) {
    }
}
