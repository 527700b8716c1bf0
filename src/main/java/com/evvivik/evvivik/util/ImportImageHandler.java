/*
 * Fetches an image from a remote source as a bitmap or saves it as a local file, choosing by
 * PathSource: Glide loads Facebook and Instagram URLs, and DriveHelper handles Google Drive paths.
 * Every load blocks the calling thread until done, so callers must run these methods off the main
 * thread. Failures are logged and turn into a null result rather than an exception, except where
 * blockingDownload declares checked exceptions.
 */
package com.evvivik.evvivik.util;

import android.graphics.Bitmap;

import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.util.bindable.GlideApp;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class ImportImageHandler {

    public static void handle(PathSource source, String path, Procedure1<Bitmap> onFinish){
        Bitmap bitmap = null;
        switch (source) {
            case FACEBOOK:
                try {
                    // submit().get() waits for Glide to finish; an interrupt or load failure
                    // leaves bitmap null.
                    bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(path).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // falls through: the image is loaded again below
            case INSTAGRAM:
                try {
                    bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(path).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                break;
            case GDRIVE:
                try {
                    bitmap = DriveHelper.instance.downloadFile(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The callback runs on the calling thread and receives null when the load failed or the
        // source has no case.
        if (onFinish != null) {
            onFinish.run(bitmap);
        }
    }

    public static Bitmap handle(PathSource source, String path){
        Bitmap bitmap = null;
        switch (source) {
            case FACEBOOK:
                try {
                    bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(path).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // falls through: the image is loaded again below
            case INSTAGRAM:
                try {
                    bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(path).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                break;
            case GDRIVE:
                try {
                    // Returns the Drive bitmap directly; an IOException breaks out and the method
                    // returns null.
                    return DriveHelper.instance.downloadFile(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return bitmap;
    }

    public static String blockingDownload(ImageIntentModel model, String downloadPath) throws ExecutionException, InterruptedException, IOException {
        // A random UUID as file name keeps each download from overwriting an earlier one in the
        // same folder.
        String returnPath = downloadPath + "/" + UUID.randomUUID().toString();
        File downloadFile = new File(returnPath);
        if (!downloadFile.getParentFile().exists()) {
            downloadFile.getParentFile().mkdirs();
        }
        switch (model.getPathSource()) {
            case FACEBOOK:
            case INSTAGRAM:
                FileUtils.downloadFile(model.getImagePath(), downloadFile);
                break;
            case GDRIVE:
                // For Drive the returned path comes from DriveHelper, while the existence check
                // below still looks at the UUID file.
                returnPath = DriveHelper.instance.downloadFile(model.getImagePath(), downloadFile);
                break;
            default:
                break;
        }
        // A missing file means the download failed, was deleted after an error, had no known
        // length or came from an unhandled source; null is returned in each case.
        if (downloadFile.exists()) {
            return returnPath;
        }
        return null;
    }
}
