/*
 * Empties the app's own storage folders and any extra paths through one recursive helper. For a
 * folder, the helper removes everything inside it but keeps the folder itself; a plain file is
 * removed outright.
 */
package com.torrilin.my7pr.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Deletes the data that the app keeps on the device.
 */
public class DataCleanManagerUtil {

    /**
     * Deletes the cache, the databases, the preferences and the files, then each non-empty path
     * given.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        deleteFiles(context.getCacheDir());
        deleteFiles(new File(dataDir, "databases"));
        deleteFiles(new File(dataDir, "shared_prefs"));
        deleteFiles(context.getFilesDir());
        // Null or empty entries are skipped. A path that does not exist still reaches deleteFiles,
        // where listFiles gives null and delete just returns false.
        for (String filePath : filePaths) {
            if (!TextUtils.isEmpty(filePath)) {
                deleteFiles(new File(filePath));
            }
        }
    }

    /**
     * Deletes what a folder holds, or the file itself.
     */
    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
                // The child is deleted only after its own contents, because File.delete removes a
                // folder only when it is empty.
                child.delete();
            }
        } else {
            file.delete();
        }
    }
}
