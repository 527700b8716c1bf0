package com.briravio.evvivik.graphics.implementation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.processing.EvvivikService;
import com.briravio.evvivik.project.edit.BitmapManager;
import com.briravio.evvivik.util.RunnableBool;
import com.evvivik.core.BitmapRecycler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageRepository {
    public static final String TAG = "ImageRepository";
    /**
     * Null until updateTemporaryDir runs, and removeIfTemporary passes it to startsWith, so that
     * call must come first.
     */
    public static String TEMPORARY_DIR;
    /**
     * Keyed by file path. An entry normally lives only from the start of a save until its finally
     * block, though load and freeUpCache can drop it earlier.
     */
    public static HashMap<String, Bitmap> saveImageCache = new HashMap<>();
    /**
     * Fixed pool of eight worker threads, which scheduler wraps so RxJava work can be placed on
     * it.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(8);
    public static Scheduler scheduler = Schedulers.from(executor);

    public static void updateTemporaryDir(final Context context) {
        // Builds the directory under the app's internal files directory and creates it and any
        // missing parents; the mkdirs result is not checked.
        TEMPORARY_DIR = context.getFilesDir() + "/rbtmp";
        new File(TEMPORARY_DIR).mkdirs();
    }

    /**
     * A cached, live bitmap is copied instead of reading the file. A recycled entry is dropped from
     * the cache first.
     */
    public static Bitmap load(String path) {
        Bitmap image = saveImageCache.get(path);

        if (image != null) {
            if (!image.isRecycled()) {
                // Copying with mutable set to false gives the caller its own bitmap, so it stays
                // usable if freeUpCache later recycles the cached one.
                return image.copy(image.getConfig(), false);
            } else {
                saveImageCache.remove(path);
            }
        }

        Log.d(TAG, "Loading image from path " + path);
        // decodeFile yields null when the file is missing or cannot be decoded, and that null is
        // returned as is.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        return bmp;
    }

    public static void saveAsyncAndConnect(final BitmapManager bitmapManager, final String path) {
        // Defaults to lossless PNG; PNG compression ignores the quality value.
        saveAsyncAndConnect(bitmapManager, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static void saveAsyncAndConnect(final BitmapManager bitmapManager, final String path, final Bitmap.CompressFormat compressFormat, final int quality) {
        // Returns without scheduling anything when there is no live bitmap to write.
        if (bitmapManager == null || bitmapManager.getBitmap() == null || bitmapManager.getBitmap().isRecycled()) {
            return;
        }

        // The lock is taken on the calling thread, so the bitmap is held from this point until the
        // scheduled write runs.
        bitmapManager.lockBitmap();

        // connect starts the work at once with no subscriber, so this method returns before the
        // file is written.
        EvvivikService
            .run(
                Completable.defer(() -> Completable.defer(() -> {
                    bitmapManager.lockBitmap();
                    save(bitmapManager.getBitmap(), path, compressFormat, quality, null);
                    return Completable.complete();
                }))
                .doOnTerminate(() -> {
                    if (bitmapManager != null && bitmapManager.getBitmap() != null) {
                        bitmapManager.unlockBitmap();
                    }
                })
                .doOnComplete(() -> Log.d(TAG, "Image saving async completed"))
                .doOnError(error -> {
                    Log.d(TAG, "Image saving async error with " + error.toString());
                    error.printStackTrace();
                })
            ).connect();
    }

    /**
     * Unlike saveAsyncAndConnect, no work starts until the first subscription, because autoConnect
     * connects only then. No lock is taken before scheduling, and a recycled bitmap is left for
     * save(Bitmap, ...) to reject.
     */
    public static Observable<Object> saveAsync(final BitmapManager bitmapManager, final String path, final Bitmap.CompressFormat compressFormat, final int quality) {
        return EvvivikService
            .run(
                Completable.defer(() -> {
                    // Checked when the work runs. The early complete still passes through
                    // doOnTerminate, which skips the unlock because the bitmap is null.
                    if (bitmapManager == null || bitmapManager.getBitmap() == null) {
                        return Completable.complete();
                    }

                    return Completable.defer(() -> {
                        bitmapManager.lockBitmap();
                        save(bitmapManager.getBitmap(), path, compressFormat, quality, null);
                        return Completable.complete();
                    });
                })

                .doOnTerminate(() -> {
                    if (bitmapManager != null && bitmapManager.getBitmap() != null) {
                        bitmapManager.unlockBitmap();
                    }
                })
            )
            .autoConnect();
    }

    /**
     * Writes synchronously on the calling thread and passes the boolean result to onEnded. A null
     * bitmap returns before logging and onEnded is never called.
     */
    public static void save(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat, int quality, RunnableBool onEnded) {
        if (bitmap == null) {
            return;
        }

        Log.d(TAG, "Image save started on path: " + path);
        boolean saveResult = save(bitmap, path, compressFormat, quality);

        if (onEnded != null) {
            onEnded.run(saveResult);
        }

        Log.d(TAG, "Image save ended on path: " + path);
    }

    /**
     * The lock taken here is released before each early return and in the finally block around the write.
     */
    public static boolean save(BitmapManager bmpMgr, String path, Bitmap.CompressFormat compressFormat, int quality) {
        bmpMgr.lockBitmap();
        Bitmap bitmap = bmpMgr.getBitmap();

        if (bitmap == null || bitmap.isRecycled()) {
            Log.d(TAG, "Bitmap is null or already recycled before saving.");
            bmpMgr.unlockBitmap();

            return false;
        }

        // Cached before the old file is deleted, so a load during the gap copies this bitmap
        // instead of decoding a missing or partial file.
        saveImageCache.put(path, bitmap);
        File file = new File(path);

        // An existing file must be deleted before writing. If the delete fails, the cache entry is
        // dropped and nothing is written.
        if (file.exists()) {
            if (!file.delete()) {
                saveImageCache.remove(path);
                bmpMgr.unlockBitmap();

                return false;
            } else {
                file = new File(path);
            }
        }

        // The path needs a parent directory part, because getParentFile is dereferenced here.
        file.getParentFile().mkdirs();
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            // Checked again here because this overload does not hold the bitmap's monitor, so
            // another thread may recycle it after the first check.
            if (!bitmap.isRecycled()) {
                Log.d(TAG, "Compressing recyled image started");
                bitmap.compress(compressFormat, quality, fOut);
                fOut.flush();
                fOut.close();
                Log.d(TAG, "Compressing recyled image ended");
            } else {
                new Exception("ImageRepositoryBitmap image processing failed. It's recycled").printStackTrace();

                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();

            // Wrapped as an unchecked exception, so callers see no checked IOException; the
            // finally block still unlocks and clears the entry.
            throw new RuntimeException("Failed to save bitmap to " + path + ". Cause: " + e.getMessage(), e);
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every exit after the put, including the recycled-bitmap return and the
            // rethrow.
            bmpMgr.unlockBitmap();
            saveImageCache.put(path, null);
            saveImageCache.remove(path);
        }

        return true;
    }

    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat, int quality) {
        if (bitmap == null) {
            Log.e(TAG, "save: Bitmap is null");

            return false;
        }

        // Every check and the write below run inside this monitor, which freeUpCache also takes
        // before recycling.
        synchronized (bitmap) {
            if (bitmap.isRecycled()) {
                Log.e(TAG, "save: Bitmap is recycled for path " + path);

                return false;
            }

            Log.d(TAG, "Bitmap for " + path + " ready to save. Is bitmap recycled: " + bitmap.isRecycled());

            // Same ordering as the BitmapManager overload: the bitmap is cached before the old
            // file is deleted.
            saveImageCache.put(path, bitmap);
            File file = new File(path);

            if (file.exists()) {
                if (!file.delete()) {
                    saveImageCache.remove(path);

                    return false;
                } else {
                    file = new File(path);
                }
            }

            file.getParentFile().mkdirs();
            OutputStream outStream = null;

			try {
                outStream = new FileOutputStream(file);
                if (!bitmap.isRecycled()) {
                    Log.d(TAG, "Compressing recyled image started: " + file.getAbsolutePath());
                    bitmap.compress(compressFormat, quality, outStream);
                    outStream.flush();
                    outStream.close();
                    Log.d(TAG, "Compressing recyled image ended: " + file.getAbsolutePath());
                } else {
                    new Exception("ImageRepository image processing failed: " + file.getAbsolutePath()).printStackTrace();

                    return false;
                }
            } catch (IOException exception) {
                exception.printStackTrace();

                throw new RuntimeException("Failed to save bitmap to " + path + ". Cause: " + exception.getMessage(), exception);
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every exit after the put, so a failed or thrown write never leaves a
                // stale entry.
                saveImageCache.remove(path);
            }
		}

        return true;
    }

    /**
     * Drops only entries whose bitmap is recycled; null entries are kept.
     */
    public static void clearRecycledBitmaps() {
        if (saveImageCache.keySet() == null) {
            return;
        }

        Set<String> keys = saveImageCache.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            Bitmap bitmap = saveImageCache.get(key);

            if (bitmap != null && bitmap.isRecycled()) {
                // Removing through the key-set iterator is the way a HashMap allows deletion while
                // it is being traversed.
                iterator.remove();
            }
        }
    }

    /**
     * Frees at most one live bitmap per call. Which one depends on HashMap iteration order, not on
     * insertion order.
     */
    public static void freeUpCache() {
        clearRecycledBitmaps();

        if (saveImageCache.keySet() == null) {
            return;
        }

        Set<String> keys = saveImageCache.keySet();

        // Recycles and drops the first cached bitmap that is still alive
        for (String key : keys) {
            Bitmap bitmap = saveImageCache.get(key);

            // save(Bitmap, ...) holds the bitmap's monitor until its write ends, so the recycle
            // waits for it. The entry is null for a moment as save(BitmapManager, ...) ends.
            if (bitmap != null && !bitmap.isRecycled()) {
                synchronized (bitmap) {
                    BitmapRecycler.recycle(bitmap);
                }
                // Returning right after the removal ends the for-each before its iterator could
                // raise a ConcurrentModificationException.
                saveImageCache.remove(key);

                return;
            }
        }
    }

    /**
     * True means no file remains at the path: a null path or a missing file succeeds, and
     * otherwise the result of the delete is returned.
     */
    public static boolean remove(String path) {
        if (path == null) {
            return true;
        }

        File file = new File(path);

        return !file.exists() || file.delete();
    }

    public static boolean deleteRecursive(String path) {
        return deleteRecursive(new File(path));
    }

    /**
     * Depth-first, because File.delete fails on a non-empty directory. It stops at the first
     * failure and leaves the remaining entries in place.
     */
    private static boolean deleteRecursive(File file) {
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (!deleteRecursive(child)) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Null paths count as success without copying anything. An IOException or a stream that
     * cannot be opened yields false.
     */
    public static boolean copySafe(String sourcePath, String destPath) {
        if (sourcePath == null || destPath == null) {
            return true;
        }

        try {
            // copy2 returns false when the content resolver hands back a null stream.
            if (!copy2(sourcePath, destPath)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("NIKOLA", "copySafe function error");
            return false;
        }

        return true;
    }

    public static void removeIfTemporary(String path) {
        if (path == null || !path.startsWith(ImageRepository.TEMPORARY_DIR)) {
            return;
        }

        ImageRepository.remove(path);
    }

    private static boolean copy2(String sourcePath, String destPath) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        if (sourcePath.startsWith("content://")) {
            inStream = ModuleApp.context.getContentResolver().openInputStream(Uri.parse(sourcePath));
        } else {
            inStream = new FileInputStream(sourcePath);
        }

        try {
            if (destPath.startsWith("content://")) {
                outStream = ModuleApp.context.getContentResolver().openOutputStream(Uri.parse(destPath));
            } else {
                File destFile = new File(destPath);

                if (!destFile.getParentFile().exists())
                    destFile.getParentFile().mkdirs();

                if (!destFile.exists())
                    destFile.createNewFile();

                outStream = new FileOutputStream(destFile);
            }

            // Checked after both streams are opened, so the finally block closes whichever one did
            // open.
            if (inStream == null || outStream == null)
                return false;

            byte[] buffer = new byte[4096];
            int len;

            // read returns -1 at the end, and only len bytes are written. For example, a
            // 10000-byte source is copied as 4096, 4096 and 1808 bytes.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }

            inStream.close();
            outStream.flush();
            outStream.close();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Handles local file paths only and moves the whole source size with a single channel
     * transfer. Missing parent directories and the destination file are created first.
     */
    private static boolean copy(String sourcePath, String destPath) throws IOException {
        File source = new File(sourcePath);
        File dest = new File(destPath);

        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        if (!dest.exists()) {
            if (!dest.createNewFile()) {
                return false;
            }
        }

        FileChannel inStream = new FileInputStream(source).getChannel();
        FileChannel outStream = new FileOutputStream(dest).getChannel();
        outStream.transferFrom(inStream, 0, inStream.size());
        inStream.close();
        outStream.close();

        return true;
    }
}
