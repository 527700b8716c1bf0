/*
 * Saves a bitmap to the shared image collection through MediaStore and returns the new item's
 * content URI as a string. It also creates an Evvivik folder on external storage and deletes any
 * file already at that folder's name + extension path.
 */
package com.briravio.evvivik.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

public class GalleryUtils {
    public static String addToGallery(
            ContentResolver cr, Bitmap img, String name, String fileName,
            Bitmap.CompressFormat format, int quality, boolean preview) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Evvivik");

        if(!dir.exists())
            dir.mkdirs();

        // JPEG maps to the jpeg extension and MIME type; every other format maps to png.
        String fileExtension = format == Bitmap.CompressFormat.JPEG ? "jpeg" : "png";
        File outputFile = new File(
                dir, name + "." + fileExtension);

        if(outputFile.exists())
            outputFile.delete();

        // Image bytes are written only through MediaStore, and only when preview is true.
        // Otherwise saveUri stays null, and so does the result.
        Uri saveUri = null;
        if (preview) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (format == Bitmap.CompressFormat.JPEG ? "jpeg" : "png"));
            // RELATIVE_PATH exists only on Android Q and later; older versions place the image
            // wherever the default collection puts it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Evvivik");
            }
            values.put(MediaStore.Images.Media.WIDTH, img.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, img.getHeight());

            Uri collection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            saveUri = cr.insert(collection, values);

            // try-with-resources closes the stream even when compress throws, and any failure
            // there returns null.
            try (OutputStream os = cr.openOutputStream(saveUri)) {
                img.compress(format, quality, os);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return saveUri == null ? null : saveUri.toString();
    }


}
