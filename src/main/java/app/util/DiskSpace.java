/*
 * Reports free space, in megabytes, on the volume holding the app's files directory. The canonical
 * path is passed through FileUtils.safeFile, and an IOException becomes IllegalStateException.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class DiskSpace {

    public static double getFreeSpaceMb(Context context) {
        try {
            final File file = FileUtils.safeFile(context.getFilesDir().getCanonicalPath());
            // The double divisor forces floating-point division, so 1572864 bytes gives 1.5.
            return file.getFreeSpace() / (1024 * 1024d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
