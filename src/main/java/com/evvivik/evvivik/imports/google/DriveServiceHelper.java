package com.evvivik.evvivik.imports.google;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Drive v3 calls of DriveHelper: one folder's listing and file downloads. All calls block.
 */
public class DriveServiceHelper {

    /**
     * Root URL of the Drive API; settable so a stand-in server can be used.
     */
    public static String rootUrl = Drive.DEFAULT_ROOT_URL;

    private final Drive driveService;

    /**
     * A service built for another root URL is rebuilt on rootUrl with the same transport,
     * JSON factory and credentials.
     */
    public DriveServiceHelper(Drive driveService) {
        if (!rootUrl.equals(driveService.getRootUrl())) {
            driveService = new Drive.Builder(driveService.getRequestFactory().getTransport(),
                    driveService.getJsonFactory(), driveService.getRequestFactory().getInitializer())
                    .setRootUrl(rootUrl)
                    .setApplicationName(driveService.getApplicationName())
                    .build();
        }
        this.driveService = driveService;
    }

    /**
     * The request for the folders, PNG and JPEG files in parentId ("root" for the top folder); the
     * caller sets the page token and executes it.
     */
    public Drive.Files.List getAll(String parentId) throws IOException {
        return driveService.files().list()
                .setQ(String.format(DriveHelper.QUERY, parentId))
                .setSpaces("drive")
                .setFields("nextPageToken, files(id, name, mimeType, thumbnailLink)");
    }

    /**
     * The file's content decoded as a bitmap, or null when it is no image.
     */
    public Bitmap downloadFile(String fileId) throws IOException {
        try (InputStream in = driveService.files().get(fileId).executeMediaAsInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Writes the file's content to output and returns its path.
     */
    public String downloadFile(String fileId, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            driveService.files().get(fileId).executeMediaAndDownloadTo(out);
        }
        return output.getPath();
    }
}
