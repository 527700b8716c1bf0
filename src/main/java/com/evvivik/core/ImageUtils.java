/*
 * Bitmap transforms for flips and quarter turns, plus decoding of image files scaled to fit bounds
 * and turned upright by their EXIF orientation. orientation converts the EXIF tag into degrees.
 * Both resize methods call it first, then read the image size without decoding pixels, choose a
 * subsampling factor and a target size, and then decode, scale and rotate, in that order.
 */
package com.evvivik.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {

    public enum Flip {
        HORIZONTAL,
        VERTICAL
    }

    public enum Rotate {
        ROTATE_0,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270
    }

    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // This mirrors the image about its vertical centre line. The y pivot has no effect on a
        // horizontal mirror.
        matrix.postScale(-1, 1, bitmap.getWidth() / 2, bitmap.getHeight()); //Horizontal Flip
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The pivot is the bottom edge rather than the centre, but createBitmap moves the
        // transformed bounds back to the origin, so the result is still a plain vertical mirror.
        matrix.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight()); //Vertical Flip
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateLeft(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateRight(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // On a new identity matrix, preRotate and postRotate act the same way; the result has its
        // width and height swapped.
        matrix.preRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads the EXIF orientation of the file at a path and returns 0, 90, 180 or 270. A missing
     * tag, or a mirrored or transposed orientation, gives 0.
     */
    public static int orientation(Context context, String filePath) throws IOException {
        int orientation = 0;

        FileInputStream fileInputStream = null;
        try {
            File file = new File(filePath);
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the path does not open as a file, it is tried as a name inside the app's private
            // files directory; if that also fails, the exception leaves the method.
            fileInputStream = context.openFileInput(filePath);
        }

        ExifInterface exifInterface;
        try {
            // The stream constructor needs API 24, the first level above M, so older levels build
            // the ExifInterface from the path instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                exifInterface = ExifFactory.create(fileInputStream);
            } else {
                String path = Uri.parse(filePath).getPath();
                exifInterface = new ExifInterface(path);
            }
        } finally {
            // The stream is closed even when construction throws. Construction has already parsed
            // the attributes, so exifInterface stays usable after the close.
            fileInputStream.close();
        }

        int orientationInfo = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        switch(orientationInfo) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
        }

        return orientation;
    }

    /**
     * Decodes an image so its limiting side fills 60% of the matching bound, then rotates it by
     * its EXIF orientation; an orientation read error is logged and treated as 0. The rotation
     * comes after scaling, so for 90 or 270 degrees the returned width and height are newHeight
     * and newWidth.
     */
    public static Bitmap resizeStickerBitmap(Context context, String bitmapPath, int maxWidth, int maxHeight) {
        int orientation = 0;
        try {
            orientation = orientation(context, bitmapPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Because inJustDecodeBounds is set, only outWidth and outHeight are filled in and no
        // pixels are allocated.
        BitmapFactory.decodeFile(bitmapPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float aspectRatio = width / ((float) height * 1);
        float viewRatio = (float) maxWidth / ((float) maxHeight * 1);

        // This holds the integer ratio of the image's larger side to the matching bound and is
        // used as inSampleSize. For example, a height of 4000 with maxHeight 1000 gives 4.
        int incomingBitmapRatio = 1;
        if (height > width) { // portrait
            if (height > maxHeight) {
                incomingBitmapRatio = height / maxHeight;
            } else {
                incomingBitmapRatio = maxHeight / height;
            }
        } else { // landscape
            if (width > maxWidth) {
                incomingBitmapRatio = width / maxWidth;
            } else {
                incomingBitmapRatio = maxWidth / width;
            }
        }

        // No subsampling when the image fits inside the bounds
        if (maxHeight > height && maxWidth > width) {
            incomingBitmapRatio = 1;
        }

        // Scale to a fraction of the bounds while keeping the aspect ratio
        int newWidth;
        int newHeight;
        float percentageOfImageToScale = 0.6f;

        // A larger bounds ratio means the image is relatively taller, so the height limits. For
        // example, a 3000x4000 image in 1000x1000 bounds gives newHeight 600 and newWidth 450.
        if (viewRatio > aspectRatio) {  // portrait or square
            newHeight = (int) (maxHeight * percentageOfImageToScale);
            newWidth = (int) (newHeight * aspectRatio);
        } else {
            newWidth = (int) (maxWidth * percentageOfImageToScale);    // landscape or square
            newHeight = (int) (newWidth / aspectRatio);
        }

        // createScaledBitmap rejects zero dimensions
        if (newWidth == 0) newWidth = 1;
        if (newHeight == 0) newHeight = 1;

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inMutable = true;
        options2.inScaled = true;
        options2.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so a value of 3 decodes at half
        // size.
        options2.inSampleSize = incomingBitmapRatio;
        options2.inPurgeable = true;

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);

        Bitmap firstBitmap = BitmapFactory.decodeFile(bitmapPath, options2);
        // Scales to the exact target size however much subsampling shrank the decode, without
        // filtering, and only then applies the rotation matrix.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(firstBitmap, newWidth, newHeight, false);
        Bitmap finalResizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, newWidth, newHeight, matrix, false);

        return finalResizedBitmap;
    }

    /**
     * Decodes an image at the largest size that fits maxWidth x maxHeight once its EXIF rotation
     * is applied. It keeps the aspect ratio and never enlarges the image; an orientation read
     * error is treated as 0.
     */
    public static Bitmap resizeBitmap(Context context, String bitmapPath, int maxWidth, int maxHeight) {
        int orientation = 0;
        try {
            orientation = orientation(context, bitmapPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float aspectRatio = width / ((float) height * 1);
        float maxRatio = (float) maxWidth / ((float) maxHeight * 1);

        // Find the biggest possible size while still maintaining the aspect ratio
        int newWidth;
        int newHeight;
        int inSampleSize;

        // This is nonzero for 90 and 270 degrees, where the picture ends up on its side, so the
        // fitting below uses swapped dimensions and the inverse ratio.
        int quotient = orientation % 180;

        if (quotient != 0) {
            aspectRatio = 1 / aspectRatio;

            int tempWidth = width;
            width = height;
            height = tempWidth;
        }

        // Example: a 4000x3000 file tagged 90 degrees is treated as 3000x4000 with ratio 0.75.
        // Against 1080x1920 bounds (ratio 0.5625) the width limits, which gives inSampleSize 2 and
        // a size of 1080x1440.
        if (aspectRatio < maxRatio) {
            if (height > maxHeight) {
                inSampleSize = height / maxHeight;
                newHeight = maxHeight;
                newWidth = (int) (maxHeight * aspectRatio);
            } else {
                inSampleSize = 1;
                newWidth = width;
                newHeight = height;
            }
        } else {
            if (width > maxWidth) {
                inSampleSize = width / maxWidth;
                newWidth = maxWidth;
                newHeight = (int) (maxWidth / aspectRatio);
            } else {
                inSampleSize = 1;
                newWidth = width;
                newHeight = height;
            }
        }

        options.inJustDecodeBounds = false;
        // The bounds-only options object is reused for the real pixel decode.
        options.inSampleSize = inSampleSize;

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);

        // Swaps back so that scaling targets the unrotated decoded pixels. In the example above it
        // scales to 1440x1080, and the rotation then yields 1080x1440.
        if (quotient != 0) {
            int tempWidth = newWidth;
            newWidth = newHeight;
            newHeight = tempWidth;
        }

        Bitmap firstBitmap = BitmapFactory.decodeFile(bitmapPath, options);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(firstBitmap, newWidth, newHeight, true);
        Bitmap finalResizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, newWidth, newHeight, matrix, true);

        return finalResizedBitmap;
    }
}
