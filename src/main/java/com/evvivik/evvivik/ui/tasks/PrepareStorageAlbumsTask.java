/*
 * Collects JPEG and PNG photos in the background, either from the media store in root mode or by
 * walking the given parent folders. It then groups them by containing folder and hands a Directory
 * to the callback on the main thread. Photos whose folder is exactly one of the parents go into
 * the flat photo list, newest first. In root mode every other folder becomes an album with a
 * thumbnail and a photo count, sorted by count; outside root mode those other folders are dropped.
 * Paths containing "cache" in any letter case are ignored.
 */
package com.evvivik.evvivik.ui.tasks;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Directory;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.data.gallery.GalleryAlbum;
import com.evvivik.evvivik.data.gallery.GalleryPhoto;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PrepareStorageAlbumsTask extends AsyncTask<Void, Integer, Directory> {
    private final static String TAG = "StorageAlbumsTask";
    /**
     * getName keeps only the last path segment, so this holds a folder name rather than a full
     * path.
     */
    private static String DEFAULT_DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getName();
    private static String DEFAULT_PICS_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getName();

    /**
     * Folder paths from the constructor's varargs, also used as exact map keys when picking out
     * the flat photo list.
     */
    private String[] parents;
    private Callback callback;
    private final boolean isRoot;

    public PrepareStorageAlbumsTask(Callback callback, boolean isRoot, String... parents) {
        this.callback = callback;
        this.parents = parents;
        this.isRoot = isRoot;
    }

    /**
     * Receives the finished Directory; it is called from onPostExecute, so it runs on the main
     * thread.
     */
    public interface Callback {
        void set(Directory directory);
    }

    @Override
    protected Directory doInBackground(Void... params) {
        List<Album> Albums = new ArrayList<>();
        List<Photo> Photos = new ArrayList<>();

        // With no parents there is no work, and an empty Directory is returned even in root mode.
        if (parents == null || parents.length == 0)
            return new Directory(Albums, Photos);

        final List<Photo> initPhotos = new ArrayList<>();

        if (!isRoot) {
            // Null or missing parent paths are skipped without error.
            for (String parent: parents) {
                if (parent != null) {
                    if(new File(parent).exists()) {
                        List<Photo> fPhotos = getPhotosFromFile(new File(parent));
                        if (fPhotos != null && fPhotos.size() > 0) {
                            initPhotos.addAll(fPhotos);
                        }
                    }
                }
            }
        } else {
            initPhotos.addAll(getPhotosFromGallery());
        }

        return groupPhotos(initPhotos);
    }

    private Directory groupPhotos(List<Photo> initPhotos) {

        final HashMap<String, List<Photo>> PhotosMap = new HashMap<>();

        for (Photo photo: initPhotos) {
            if (!photo.getPath().toLowerCase().contains("cache")) {
                // The key is everything before the last slash, so /sdcard/DCIM/Camera/a.jpg goes
                // under /sdcard/DCIM/Camera; a path without any slash would make substring throw.
                String folderName = photo.getPath().substring(0, photo.getPath().lastIndexOf("/"));
                if (!PhotosMap.containsKey(folderName)) {
                    PhotosMap.put(folderName, new ArrayList<>());
                }

                PhotosMap.get(folderName).add(photo);
            }
        }

        final List<Photo> PhotosFromAlbums = new ArrayList<>();

        // Example with parents {/sdcard/DCIM}: a.jpg directly in /sdcard/DCIM moves to the photo
        // list, while /sdcard/DCIM/Camera stays in the map and becomes an album only when isRoot
        // is true.
        if (parents != null && parents.length > 0) {
            for (int i = 0; i < parents.length; i++) {
                if (PhotosMap.containsKey(parents[i])) {
                    List<Photo> photos = PhotosMap.remove(parents[i]);
                    PhotosFromAlbums.addAll(photos);
                }
            }
        }

        final List<Album> Albums = new ArrayList<>();
        if (isRoot) {
            for (String key: PhotosMap.keySet()) {
                final File file = new File(key);

                String thumbnail = getThumbnail(file);

                GalleryAlbum album = new GalleryAlbum();

                album.setId(file.getAbsolutePath());
                album.setPath(file.getAbsolutePath());
                album.setName(StringUtils.getFolderName(file.getAbsolutePath()));
                album.setThumbnail(thumbnail);
                album.setCount(PhotosMap.get(key).size());
                album.setLastModified(file.lastModified());

                Albums.add(album);
            }
        }

        // Albums end up largest count first, photos newest first.
        Collections.sort(Albums, new AlbumLastModifiedComparator());
        Collections.sort(PhotosFromAlbums, new PhotoLastModifiedComparator());
        return new Directory(Albums, PhotosFromAlbums);
    }

    /**
     * Depth-first walk that recurses into non-hidden subfolders; a null folder or one whose
     * listing is null or empty yields an empty list.
     */
    private List<Photo> getPhotosFromFile(File directory) {
        final List<Photo> photos = new ArrayList<>();

        if (directory == null)
            return photos;

        final File[] photoFiles = directory.listFiles();

        if (photoFiles == null || photoFiles.length <= 0)
            return photos;

        for (int i = 0; i < photoFiles.length; i++) {
            File photoFile = photoFiles[i];
            if (photoFile.isFile() && isAnImage(photoFile)) {
                // File
                GalleryPhoto photo = new GalleryPhoto();

                photo.setPath(photoFile.getAbsolutePath());
                photo.setLastModified(photoFile.lastModified());

                photos.add(photo);
            } else if (isVisibleDirectory(photoFile)) {
                // Folder
                List<Photo> photoFromFile = getPhotosFromFile(photoFile);

                photos.addAll(photoFromFile);
            }
        }

        return photos;
    }

    /**
     * Wraps each media-store path in a photo stamped with the file's modification time.
     */
    private List<Photo> getPhotosFromGallery() {
        final List<Photo> photos = new ArrayList<>();

        final List<String> fPhotos = getCursorImages();

        if (fPhotos != null && fPhotos.size() > 0) {
            for (String path: fPhotos) {
                File file = new File(path);

                GalleryPhoto photo = new GalleryPhoto();

                photo.setPath(file.getAbsolutePath());
                photo.setLastModified(file.lastModified());

                photos.add(photo);
            }
        }

        return photos;
    }

    private boolean isVisibleDirectory(File directory) {
        return directory.isDirectory() && !directory.isHidden();
    }

    /**
     * Scans a folder's direct entries for images. If a visible subfolder is listed before any
     * image has been found, the result comes from that subfolder alone and later entries are not
     * checked. Otherwise the found images are sorted newest first and the first one's thumbnail is
     * returned, or null when there are none.
     */
    private String getThumbnail(File albumDirectory) {
        List<Photo> latestPhotos = new ArrayList<>();
        for (File directory: albumDirectory.listFiles()) {
            if (isAnImage(directory)) {
                GalleryPhoto photo = new GalleryPhoto();
                photo.setLastModified(directory.lastModified());
                photo.setPath(directory.getAbsolutePath());

                latestPhotos.add(photo);
            } else if (latestPhotos.isEmpty() && isVisibleDirectory(directory)) {
                return getThumbnail(directory);
            }
        }

        if (latestPhotos.isEmpty())
            return null;
        Collections.sort(latestPhotos, new PhotoLastModifiedComparator());

        return latestPhotos.get(0).getThumbnail();
    }

    /**
     * Counts images in the folder and in all visible subfolders, recursively.
     */
    private int getImagesCount(File albumDirectoryFile) {
        int count = 0;
        for (File directoryFile : albumDirectoryFile.listFiles()) {
            if (isAnImage(directoryFile)) {
                count++;
            } else if (isVisibleDirectory(directoryFile)) {
                count += getImagesCount(directoryFile);
            }
        }
        return count;
    }

    /**
     * Only existing regular files qualify, and the extension test ignores case, so IMG_1.JPG
     * passes while .gif or .webp files do not.
     */
    private boolean isAnImage(File photoFile) {
        if (!photoFile.isFile())
            return false;

        String path = photoFile.getAbsolutePath().toLowerCase();
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png");
    }

    private class PhotoLastModifiedComparator implements Comparator<Photo> {
        @Override
        public int compare(Photo o1, Photo o2) {
            // The arguments are swapped so that later timestamps sort first.
            return Long.compare(o2.getLastModified(), o1.getLastModified());
        }
    }

    /**
     * Orders albums by photo count, larger first, not by time: counts 3 and 10 sort as 10, 3.
     */
    private class AlbumLastModifiedComparator implements Comparator<Album> {
        @Override
        public int compare(Album o1, Album o2) {
            return Integer.compare(o2.getCount(), o1.getCount());
        }
    }

    @Override
    protected void onPostExecute(Directory directory) {
        // Nothing is delivered if the task was cancelled or no callback was given.
        if (callback != null && !isCancelled())
            callback.set(directory);
    }

    /**
     * Reads file paths from the external and then the internal image tables of the media store,
     * keeping only paths that pass isAnImage, so entries whose file no longer exists are dropped.
     * External results come first in the list.
     */
    private ArrayList<String> getCursorImages() {
        ArrayList<String> result = new ArrayList<>();

        Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        Cursor externalCursor = EvvivikApplication.getInstance().getContentResolver().query(externalUri, projection, null, null, null);
        Cursor internalCursor = EvvivikApplication.getInstance().getContentResolver().query(internalUri, projection, null, null, null);

        int nDataColumn = externalCursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA);

        while(externalCursor.moveToNext()) {
            String path = externalCursor.getString(nDataColumn);
            if (isAnImage(new File(path))) {
                result.add(path);
            }
        }
        externalCursor.close();

        nDataColumn = internalCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        while(internalCursor.moveToNext()) {
            String path = internalCursor.getString(nDataColumn);
            if (isAnImage(new File(path))) {
                result.add(path);
            }
        }
        internalCursor.close();

        return result;
    }
}
