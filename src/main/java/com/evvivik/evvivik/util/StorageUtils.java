/*
 * Builds a list of storage roots. The primary external storage comes first, when it is mounted
 * read-write or read-only. After it come volume roots derived from the app's per-volume files
 * directories. Each StorageInfo records the root path and whether it came from the
 * removable-volume scan.
 */
package com.evvivik.evvivik.util;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.evvivik.evvivik.ui.base.EvvivikApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storages: the primary (shared) storage first, then removable ones such as SD
 * cards.
 */
public class StorageUtils {

    public static class StorageInfo {
        public final String path;
        public final boolean removable;

        StorageInfo(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            list.add(new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), false));
        }

        // App directories on every volume; the volume root is the part before /Android/data/.
        File[] appDirs = ContextCompat.getExternalFilesDirs(EvvivikApplication.getInstance(), null);
        // The loop starts at index 1 because getExternalFilesDirs returns the primary volume's
        // directory first, and that volume was handled above. Null slots are volumes that are not
        // available.
        for (int i = 1; i < appDirs.length; i++) {
            if (appDirs[i] == null) {
                continue;
            }
            String path = appDirs[i].getAbsolutePath();
            // For example, "/storage/sdcard1/Android/data/x/files" gives the root
            // "/storage/sdcard1". A path without the marker (-1) or starting with it (0) is
            // dropped. Only MEDIA_MOUNTED passes here, so a read-only removable volume is skipped,
            // unlike the primary one.
            int end = path.indexOf("/Android/data/");
            if (end > 0 && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(appDirs[i]))) {
                list.add(new StorageInfo(path.substring(0, end), true));
            }
        }
        return list;
    }
}
