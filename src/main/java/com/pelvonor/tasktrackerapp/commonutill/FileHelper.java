/*
 * Resolves a file inside a fixed sub-folder of external storage, or of app-private storage when no
 * SD card is mounted, and records that folder in the static dir that DialogHelper reads. getFile
 * only builds the File object and does not create the file.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileHelper {
    public static File dir;

    public static File getFile(String fileName, Context context) {
        File root;
        if (isSdPresent()) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = context.getFilesDir();
        }

        File file = null;
        // When the chosen root cannot be written, null is returned and dir keeps whatever an
        // earlier call set.
        if (root.canWrite()) {
            dir = new File(root.getAbsoluteFile() + "/" + "mahafmo_media");
            if (dir.exists()) {
                file = new File(dir, fileName);
            } else {
                dir.mkdir();
                file = new File(dir, fileName);
            }
        }
        // Creates the folder, along with any missing parents, when it still does not exist at this
        // point.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }


    public static boolean isSdPresent() {
        // Only MEDIA_MOUNTED counts, so a read-only mount falls back to internal storage.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
