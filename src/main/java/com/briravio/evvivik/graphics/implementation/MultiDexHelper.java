/*
 * Lists the class names packed into the installed app's dex files. getSourcePaths gathers the dex
 * sources: the base APK, then the secondary archives extracted under code_cache/secondary-dexes,
 * whose count comes from a shared-preferences value, then any .dex files in an instant-run
 * directory. getAllClasses opens each source with DexFile and collects its entry names. It then
 * keeps only the names the current thread's context class loader can load.
 */
package com.briravio.evvivik.graphics.implementation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class MultiDexHelper {
    private static final String PREFS_FILE = "multidex.version";
    private static final String KEY_DEX_NUMBER = "dex.number";
    /**
     * The suffix and name extension combine with the APK name, for example base.apk.classes2.zip.
     */
    private static final String EXTRACTED_SUFFIX = ".zip";
    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";

    private static SharedPreferences getMultiDexPreferences(Context context) {
        // MODE_MULTI_PROCESS makes the preference file reload when another process has written it.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_MULTI_PROCESS);
    }

    public static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

        final File sourceApk = new File(applicationInfo.sourceDir);
        File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);
        List<String> sourcePaths = new ArrayList<String>();

        sourcePaths.add(applicationInfo.sourceDir);
        final String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;
        // Defaults to 1, meaning only the APK. The loop starts at 2 because the first dex is
        // inside the APK, so a stored value of 3 adds classes2 and classes3 archives.
        int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);

        for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
            String fileName = extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX;
            File extractedFile = new File(dexDir, fileName);

            // A single missing numbered archive fails the whole call, and no partial list is
            // returned.
            if (extractedFile.isFile()) {
                sourcePaths.add(extractedFile.getAbsolutePath());
            } else {
                throw new IOException("Missing extracted secondary dex file '" +
                    extractedFile.getPath() + "'");
            }
        }

        // Optional source: if this directory is absent, nothing more is added.
        File instantRunDir = new File(applicationInfo.dataDir, "files" + File.separator + "instant-run" + File.separator + "dex");

        if (instantRunDir.exists() && instantRunDir.isDirectory()) {
            for (File instantRunDexFile : instantRunDir.listFiles()) {
                if (instantRunDexFile != null && instantRunDexFile.exists() && instantRunDexFile.isFile() && instantRunDexFile.getName().endsWith(".dex")) {
                    sourcePaths.add(instantRunDexFile.getAbsolutePath());
                }
            }
        }

        return sourcePaths;
    }

    public static List<String> getAllClasses(Context context) throws PackageManager.NameNotFoundException, IOException {
        List<String> classes = new ArrayList<>();

        for (String path : getSourcePaths(context)) {
            try {
                DexFile dexFile;

                // Extracted .zip archives go through loadDex with an optimized output file beside
                // them, while the APK and plain .dex files are opened directly.
                if (path.endsWith(EXTRACTED_SUFFIX)) {
                    dexFile = DexFile.loadDex(path, path + ".tmp", 0);
                } else {
                    dexFile = new DexFile(path);
                }

                try {
                    for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                        classes.add(entries.nextElement());
                    }
                } finally {
                    dexFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A single unreadable source aborts the whole listing with this IOException.
                throw new IOException("Error at loading dex file '" + path + "'");
            }
        }

        // Names are only loaded, not initialized. A name is dropped through the iterator when
        // loading throws ClassNotFoundException.
        ClassLoader cLoader = Thread.currentThread().getContextClassLoader();
        Iterator<String> iterator = classes.iterator();

        while (iterator.hasNext()) {
            String c = iterator.next();

            try {
                cLoader.loadClass(c); // Drop classes the context class loader can't load
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                iterator.remove();
            }
        }

        return classes;
    }
}
