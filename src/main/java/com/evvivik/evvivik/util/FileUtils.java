/*
 * Static helpers for local files: writing text, checking and listing subdirectories, moving
 * folders into a destination, checking free external storage, downloading a URL into a file, and
 * loading an image as a bitmap sized for textures. loadBitmapForProject reads the image bounds and
 * EXIF orientation first, decodes with a power-of-two sample size, rotates upright, then rescales
 * so the longer side matches Texture.maxSize. contains is used by reduceFilesInPaths to skip names
 * already present as directories at the destination.
 */
package com.evvivik.evvivik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import com.briravio.evvivik.graphics.opengl.Texture;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Contains common methods for local File I/O management
 */
public class FileUtils {

    public static final String FORMAT_JSON = ".json";

    private FileUtils() {}

    /**
     * Write text content to a file in a local path
     * @param externalStoragePath Path to writer
     * @param textContent Content of the file
     * @param extension Not used
     * @param fileName Name of the file, appended to the path
     * @throws IOException I/O exception thrown
     */
    public static void writeTextToFile(String externalStoragePath, String textContent, String extension, String fileName) throws IOException {
        FileWriter writer = null;
        // The path and file name are joined with no separator, so externalStoragePath must already
        // end with one; the extension argument plays no part.
        File file = new File(externalStoragePath + fileName);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without append replaces any existing content in the file.
            writer = new FileWriter(file);
            writer.write(textContent);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public ArrayList<String> fetchSdcardPaths(){

        File home            = new File("/");
        ArrayList<String> pathList    = new ArrayList<>();
        String[] names = home.list();

        if (names != null) {
            for (String str: names){

                // Each root entry whose name contains "sdcard" in any case adds the fixed string
                // "/file", not the entry's own path, so the list holds one identical element per
                // match.
                if (str.toLowerCase().contains("sdcard")){
                    pathList.add("/file");
                }
            }
        }

        return pathList;
    }

    public static boolean contains(String folderName, String rootPath){
        boolean result = false;
        if (rootPath != null) {
            File file = new File(rootPath);
            File[] files = file.listFiles();

            if (files != null) {
                for (File f : files) {
                    // Only an exact-name match that is also a directory counts; a regular file
                    // with that name leaves result false.
                    result = f.getName().equals(folderName) && f.isDirectory();
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static List<File> listFilesInPath(String rootPath){
        File file = new File(rootPath);
        // Only subdirectories are returned; an unreadable or missing path, or one with no
        // subdirectories, gives an immutable empty list.
        File[] files = file.listFiles(File::isDirectory);
        if (files == null || files.length == 0){
            return Collections.emptyList();
        }
        return Arrays.asList(files);
    }

    public static void reduceFilesInPaths(String destinationPath, List<File> files){
        for (File file : files) {
            if(contains(file.getName(), destinationPath)){
                continue;
            }
            // Moves the entry into destinationPath by rename; the boolean result is not checked,
            // so a failed move is silent.
            file.renameTo(new File(destinationPath + "/" + file.getName()));
        }
    }

    public static boolean hasEnoughFreeSpace() {
        File sdCard = Environment.getExternalStorageDirectory();
        StatFs stats = new StatFs(sdCard.getAbsolutePath());
        // The threshold is 200,000,000 bytes of available space on primary external storage.
        return stats.getAvailableBytes() > 200_000_000;
    }

    public static void downloadFile(String urlString, File file) {
        try {
            URL url = new URL(urlString);
            // The connection is opened once only to read the length; an unknown length reports -1
            // and, like 0, makes the method return without creating the file.
            int fileSize = url.openConnection().getContentLength();

            if (fileSize <= 0) return;

            byte[] fileData = new byte[fileSize];
            try (DataInputStream inputStream = new DataInputStream(url.openStream())) {
                // readFully needs exactly fileSize bytes, so a shorter stream throws EOFException,
                // which the catch below handles by deleting the file.
                inputStream.readFully(fileData);
            }

            try (DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(file))) {
                outputStream.write(fileData);

                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static Bitmap loadBitmapForProject(String imagePath) throws ExecutionException, InterruptedException, IOException {
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        String path = new File(imagePath).getAbsolutePath();
        BitmapFactory.decodeFile(path, dimensions);
        ExifInterface orientationExif = new ExifInterface(path);
        int orientation = orientationExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int imageHeight;
        int imageWidth;
        // For 90 and 270 degree EXIF rotations width and height are swapped, so limits are checked
        // against the upright image.
        if((orientation == ExifInterface.ORIENTATION_ROTATE_90) || (orientation == ExifInterface.ORIENTATION_ROTATE_270)){
            imageHeight = dimensions.outWidth;
            imageWidth = dimensions.outHeight;
        } else {
            imageHeight = dimensions.outHeight;
            imageWidth = dimensions.outWidth;
        }


        Bitmap bitmap;
        float ratio = imageWidth * 1.0f / imageHeight;
        int origHeight = imageHeight;
        int origWidth = imageWidth;
        int scaledHeight = origHeight;
        int scaledWidth = origWidth;
        // Target size keeps the aspect ratio with the longer side set to Texture.maxSize; when
        // neither side exceeds it the original size stays.
        if (imageWidth >= imageHeight && imageWidth > Texture.maxSize){
            scaledWidth = Texture.maxSize;
            scaledHeight = (int)(scaledWidth / ratio);
        } else if (imageHeight > imageWidth && imageHeight > Texture.maxSize){
            scaledHeight = Texture.maxSize;
            scaledWidth = (int)(scaledHeight * ratio);
        }

        int scaleFactor = 1;
        // Halves until both sides fit, giving a power-of-two sample size; with width 5000, height
        // 3000 and a maxSize of 2048, two halvings give 1250 by 750 and scaleFactor 4, with target
        // 2048 by 1228 from the ratio 1.667.
        while(imageWidth > Texture.maxSize || imageHeight > Texture.maxSize) {
            imageWidth /= 2;
            imageHeight /= 2;
            scaleFactor *= 2;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scaleFactor;
        // This decode uses the raw stored orientation; rotation is applied afterwards.
        bitmap = BitmapFactory.decodeFile(imagePath, opts);

        float degree = 0.0f;
        if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
            degree = 90;
        } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
            degree = 180;
        } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
            degree = 270;
        } else {
            degree = 0.0f;
        }
        if(degree != 0.0f){
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // scaleFactor exceeds 1 exactly when a side was over the limit, which is also when the
        // target size was set, so this rescales the subsampled bitmap to hit the target exactly;
        // an invalid size keeps the rotated bitmap as is.
        if (scaleFactor != 1){
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (IllegalArgumentException e){
                return bitmap;
            }
        }

        return bitmap;
    }

}
