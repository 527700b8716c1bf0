package com.evvivik.evvivik.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.evvivik.evvivik.Launcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared steps of the Home-area tests: the launcher's way to Home, photos on storage, waits. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Starts the app from its launcher as Android does and returns Home. */
    public static HomeActivity home() throws Exception {
        List<Activity> shown = Launcher.launch();
        return (HomeActivity) shown.get(shown.size() - 1);
    }

    /**
     * Mounts the shared storage at a folder of its own, as a device's /storage/emulated/0 (Robolectric's
     * default lies under "external-cache", a path the gallery leaves out as a cache).
     */
    public static void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("storage-emulated-0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage root it first saw for the whole JVM; a device's never moves
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Enters a photo in the media store as a camera app does (in DCIM/album, named after {@code name}) and
     * writes it there: a JPEG of one colour, last modified at {@code time}. Returns its file.
     */
    public static File photo(String album, String name, int color, long time) throws Exception {
        File file = mediaStoreEntry(album, name, "image/jpeg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    /** Enters a photo in the media store (DCIM/album/name) and returns the file it stands for, its folder made. */
    public static File mediaStoreEntry(String album, String name, String mimeType) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + album);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        return file;
    }

    /** Waits for the next activity {@code from} starts and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Rx work runs on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
