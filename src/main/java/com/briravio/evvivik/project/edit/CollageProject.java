/*
 * Manages a collage project stored as a directory under the collage root of the app's files dir,
 * holding a thumbnail, a parameters JSON, a resources folder and folders of edit projects. Callers
 * set the final bitmap and the parameters JSON, then save writes to the gallery and/or the project
 * folder and recycles the bitmap. Saving to projects first moves edit projects from the unsaved
 * folder into the saved one, then writes the thumbnail and the parameters. On closing, a temporary
 * project is deleted entirely; otherwise unsaved edit projects and unreferenced resources and edit
 * projects are removed, based on the model set through setCollageModel.
 */
package com.briravio.evvivik.project.edit;

import android.graphics.Bitmap;
import android.util.Log;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.base.SizeCallback;
import com.briravio.evvivik.util.BitmapUtils;
import com.briravio.evvivik.util.GalleryUtils;
import com.briravio.evvivik.util.IOUtils;
import com.evvivik.core.BitmapRecycler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import kotlin.io.FilesKt;

import org.json.JSONException;
import org.json.JSONObject;

public class CollageProject extends BaseProject {

    /**
     * Owned by this project: setFinalImg recycles the previous bitmap, and save and saveToProjects
     * recycle and null it, so it is usable only until the next save.
     */
    public Bitmap finalImg;
    /**
     * Must be set through setParamsJson before saveToProjects. A malformed string is caught there,
     * and the parameters file is then left unwritten.
     */
    private String paramsJson;
    private String thumbnailPath;
    private String paramsPath;
    private String finalPath;

    private String editProjectsPath;
    private String unsavedEditProjectsPath;
    private String resourcesPath;

    /**
     * Must be set before handleClosing runs on a non-temporary project and before computeSizes
     * runs on the current collage project, since both use it directly.
     */
    private CollageProjectModel collageModel;

    private static String TAG = "CollageProject";

    /**
     * A temporary project is removed from disk by handleClosing instead of being cleaned up.
     */
    public static CollageProject createTemporary(String name) {
        CollageProject cp = CollageProject.withName(name);
        cp.setTemporary(true);
        return cp;
    }

    public static CollageProject withName(String name) {
        return new CollageProject(name, null);
    }

    protected CollageProject() {
        super(TYPE.COLLAGE);
    }

    /**
     * Example: name "abc" gives basepath <filesDir>/Collage/abc and thumbnail path
     * <filesDir>/Collage/abc/Thumbnail, without an extension.
     */
    private CollageProject(String name, String path) {
        super(TYPE.COLLAGE);
        setTemporary(false);
        this.name = name;
        if (path == null) {
            this.basepath = ModuleApp.context.getFilesDir() + "/" + ROOT_COLLAGE_DIR;
        } else this.basepath = path;
        // This is the basepath for THIS project
        this.basepath = basepath + "/" + this.name;
        this.editProjectsPath = basepath + "/" + EDIT_PROJECTS_DIR;
        this.unsavedEditProjectsPath = basepath + "/" + UNSAVED_EDIT_PROJECTS_DIR;
        this.resourcesPath = basepath + "/" + RESOURCES_DIR;
        this.thumbnailPath = basepath + "/" + PROJECT_THUMBNAIL;
        this.shareImgPath = basepath + "/" + PROJECT_SHARE;
        this.paramsPath = basepath + "/" + COLLAGE_PARAMETERS;
        this.finalPath = basepath + "/" + PROJECT_FINAL;

        // Runs after all the paths are set, because it calls isValid and getThumbnail, which read
        // them.
        updateLastModified();
    }

    @Override
    public boolean isValid() {
        // Valid means that a thumbnail in either format exists and the parameters file exists.
        if (getThumbnail() == null) return false;
        return new File(paramsPath).exists();
    }

    @Override
    public String getThumbnail() {
        // JPEG is checked first, so if both Thumbnail.jpeg and Thumbnail.png exist the JPEG wins;
        // saveToProjects deletes the other format so that both never remain.
        File jpg = new File(FileType.jpg(thumbnailPath));
        if (jpg.exists()) return jpg.getAbsolutePath();
        File png = new File(FileType.png(thumbnailPath));
        if(png.exists()) return png.getAbsolutePath();
        return null;
    }

    @Override
    public void delete() {
        ImageRepository.deleteRecursive(basepath);
    }

    /**
     * Saves the final bitmap to the gallery and/or to the projects, depending on the settings.
     *
     * @return If all saving operations were successful.
     */
    @Override
    public boolean save(SaveSettings ss) {
        // The gallery is tried first. Any failure returns false at once and skips the later steps,
        // but the final bitmap is recycled on every path.
        boolean res = true;
        if (ss.saveToGallery) {
            if (!saveToGallery(ss)) {
                res = false;
                BitmapRecycler.recycle(finalImg);
                finalImg = null;
                return res;
            }
        }
        if (ss.saveToProjects) {
            if (!saveToProjects(ss)) {
                res = false;
                BitmapRecycler.recycle(finalImg);
                finalImg = null;
                return res;
            }
        }

        BitmapRecycler.recycle(finalImg);
        finalImg = null;

        return res;
    }

    @Override
    public boolean saveToGallery(SaveSettings ss) {
        boolean res = true;
        // Seconds since epoch, so two saves within the same second get the same name, e.g.
        // "Evvivik1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String fname = "Evvivik" + timestamp;
        String url = GalleryUtils.addToGallery(
                ModuleApp.context.getContentResolver(),
                finalImg, fname, "Created with Evvivik",
                ss.fileType == FileType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, ss.jpgQuality, true);
        // Only a null gallery URL counts as failure; the share copy written next, even after a
        // failed insert, does not affect the result.
        if (url == null) res = false;
        ImageRepository.save(finalImg, shareImgPath,  ss.fileType == FileType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, ss.jpgQuality);
        return res;
    }

    @Override
    public boolean saveToProjects(SaveSettings ss) {
        // EditProjects

        // Fix edit projects. They need to move from UnsavedEditProjects to EditProjects
        boolean res = true;
        // listFiles gives null if the unsaved folder is missing, which leaves the list empty.
        File[] ueps = listDirsInPath(unsavedEditProjectsPath);
        List<File> files = new ArrayList<>();
        if (ueps != null && ueps.length > 0) {
            for (int i = 0; i < ueps.length; i++) {
                files.add(ueps[i]);
            }
        }
        // Edit projects already in EditProjects under the same name are replaced by the unsaved
        // ones.
        reduceFilesInPaths(editProjectsPath, files);
        // Thumbnail
        Bitmap thumbnail = BitmapUtils.getThumbnail(finalImg);
        if(thumbnail != null) {
            BitmapManager bm = new BitmapManager(thumbnail);
            // Written at quality 100 regardless of jpgQuality, and named by the chosen type, e.g.
            // Thumbnail.jpeg for JPG.
            ImageRepository.save(bm, ext(thumbnailPath, ss.fileType), ss.fileType == FileType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100);
            // Removes the thumbnail in the other format so getThumbnail cannot return a stale
            // file.
            new File(ss.fileType == FileType.JPG ? FileType.png(thumbnailPath) : FileType.jpg(thumbnailPath)).delete();
            bm.setReleasable();
        } else {
            Log.e(TAG, "Could not generate thumbnail");
            return false;
        }

        // Collage parameters
        JSONObject collageParams = null;
        try {
            collageParams = new JSONObject(paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse failure leaves collageParams null, which skips the write and still reports
        // success.
        if(collageParams != null && !IOUtils.writeJSON(collageParams, paramsPath)) {
            res = false;
            return res;
        }

        // Refreshed after the thumbnail write, so lastModified becomes that file's modification
        // time.
        updateLastModified();

        BitmapRecycler.recycle(finalImg);
        finalImg = null;
        // Once written to the projects folder, the project is cleaned up by handleClosing instead
        // of deleted.
        temporary = false;
        return res;
    }

    public String getCollageJson() {
        JSONObject p = IOUtils.readJSONObject(paramsPath);
        return p.toString();
    }

    private void updateLastModified() {
        // A valid project takes its thumbnail file's timestamp; otherwise the current time is
        // used, so a new collage with no files sorts as newest.
        if (isValid()) this.lastModified = new Date(new File(getThumbnail()).lastModified());
        else this.lastModified = new Date();

    }

    /**
     * Recycles the previous bitmap, so callers must not keep using it after replacing it.
     */
    public void setFinalImg(Bitmap bm) {
        if (this.finalImg != null) {
            BitmapRecycler.recycle(this.finalImg);
            this.finalImg = null;
        }
        this.finalImg = bm;
    }

    public void setParamsJson(String json) {
        this.paramsJson = json;
    }

    /**
     * Sums lengths breadth-first with a queue instead of recursion; directory entries add their
     * own length too. A missing file gives 0, and a plain file gives its own length.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) return 0;
        else if (!file.isDirectory()) size = file.length();
        else {
            List<File> files = new LinkedList<>();
            files.add(file);

            while (!files.isEmpty()) {
                File f = files.remove(0);
                if(!f.exists()) continue;
                File[] list = f.listFiles();
                if (list == null || list.length == 0) continue;

                for (File f1 : list) {
                    size += f1.length();
                    if (f1.isDirectory()) {
                        files.add(f1);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Measures the compressed final bitmap and asks the callback whether to go on, then adds the
     * thumbnail, the current collage's edit project folders, its resources and the JSON bytes.
     * Example: gallery 2,000,000 plus thumbnail 20,000 plus folders 500,000 plus JSON 1,000
     * reports 2,521,000.
     */
    public static void computeSizes(Bitmap final_bmp, SaveSettings ss, SizeCallback cb, String json) {
        Bitmap.CompressFormat fmt = ss.fileType == FileType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        long size = 0;
        size += IOUtils.getSizeOnDisk(final_bmp, fmt, ss.jpgQuality);
        // Returning false from onGallerySize stops here, so onProjectSize is never called.
        if(!cb.onGallerySize(size, ss)) return;
        // thumbnail
        Bitmap thumbnail = BitmapUtils.getThumbnail(final_bmp);
        size += IOUtils.getSizeOnDisk(thumbnail, fmt, ss.jpgQuality);
        // Only the thumbnail's size is needed, so it is recycled right after measuring.
        BitmapRecycler.recycle(thumbnail);
        // edit projects
        CollageProjectModel collageModel = (CollageProjectModel) BaseProject.getCurrentCollageProject().getCollageModel();
        HashSet<String> edit_coordinator = collageModel.getEditProjectCompletePaths();
        HashSet<String> resources = collageModel.getModelFilePaths();

        for (String p : edit_coordinator) {
            if(p == null) continue;
            File f = new File(p);
            if (f != null && f.exists() && f.isDirectory())
                size += CollageProject.getFileSize(f);
        }
        // resources
        for (String p : resources) {
            if(p == null) continue;
            File f = new File(p);
            if(f != null && f.exists())
                size += CollageProject.getFileSize(f);
        }
        // json
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // getBytes uses the platform default charset, so the count is encoded bytes, not
            // characters.
            baos.write(json.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        size += baos.size();

        cb.onProjectSize(size, ss);
    }

    public Object getCollageModel() {
        return collageModel;
    }

    public void setCollageModel(CollageProjectModel collageModel) {
        this.collageModel = collageModel;
    }

    public String getEditProjectsPath() {
        return editProjectsPath;
    }

    @Override
    public void handleClosing() {
        if (isTemporary()) {
            delete();
        } else {
            // Here we clean up the edit projects and resources that do not
            // belong to this collage anymore.
            cleanup();
        }
    }

    /**
     * Deletes each top-level Resources entry whose path is not among the model's file paths, then
     * each EditProjects entry whose name is not among the model's edit project names. Paths
     * compare as strings, so the model must hold them in the same form as resourcesPath plus "/"
     * plus the name.
     */
    private void clearUnusedResources() {
        File resources = new File(resourcesPath);
        if (resources.exists()) {
            File[] files = resources.listFiles();
            if (files != null && files.length > 0) {
                HashSet<String> collageResources = collageModel.getModelFilePaths();
                for (int i = 0; i < files.length; i++) {
                    File res = files[i];
                    if (!collageResources.contains(res.getPath())) {
                        res.delete(); // Not needed anymore
                    }
                }
            }
        }

        File eps = new File(editProjectsPath);
        if(eps.exists()) {
            File[] projectCandidates = eps.listFiles();
            if(projectCandidates != null && projectCandidates.length > 0) {
                HashSet<String> validProjectNames = collageModel.getEditProjectNames();
                for(int i = 0; i < projectCandidates.length; i++) {
                    File ep = projectCandidates[i];
                    String epName = ep.getName();
                    if(!validProjectNames.contains(epName)) {
                        FilesKt.deleteRecursively(ep);
                    }
                }
            }
        }
    }

    /**
     * Unsaved edit projects are dropped, since only saveToProjects moves them into EditProjects.
     */
    private void cleanup() {
        // Empty the UnsavedEditProjects, we don't need them anymore
        File ueps = new File(unsavedEditProjectsPath);
        if (ueps.exists()) {
            IOUtils.clearDirectory(ueps);
        }

        clearUnusedResources();
    }

    /**
     * Always written as PNG at quality 100, whatever extension the path has. The path may contain
     * subfolders, which are created, and the absolute path of the new file is returned.
     */
    public String cacheBitmap(Bitmap b, String path) throws IOException {

        File f = new File(resourcesPath, path);
        f.getParentFile().mkdirs();
        FileOutputStream output = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, output);

        output.flush();
        output.close();

        return f.getAbsolutePath();
    }

    /**
     * Copies the file into Resources, then renames the copy to a random UUID so two sources with
     * the same name cannot collide. Returns the new path, or null for a null path.
     */
    public String cacheFile(String path) {
        File source;
        String ret = null;
        if (path != null) {
            source = new File(path);

            File target = new File(resourcesPath);
            if (!target.exists()) target.mkdirs();
            IOUtils.copyFileToDirectory(source, target);

            // Rename
            String rand = UUID.randomUUID().toString();

            new File(resourcesPath + "/" + source.getName()).renameTo(new File(resourcesPath + "/" + rand));
            ret = resourcesPath + "/" + rand;
        }
        return ret;
    }

    public String getUnsavedEditProjectsPath() {
        return unsavedEditProjectsPath;
    }

    @Override
    public void beginShare() {
    }

    @Override
    public void endShare() {
    }

    /**
     * A null path gives an empty array, while a missing or unreadable directory gives null from
     * listFiles.
     */
    public static File[] listDirsInPath(String path) {
        if (path != null) {
            File f = new File(path);
            File[] dirs = f.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isDirectory();
                }
            });
            return dirs;
        }
        return new File[0];
    }

    /**
     * Moves each directory into path, first deleting any directory of the same name there, so the
     * moved one takes its place.
     */
    public static void reduceFilesInPaths(String path, List<File> files) {
        if (path != null) {
            File toDir = new File(path);
            for (File f : files) {
                if(f == null) continue;
                File replacement = new File(path + "/" + f.getName());
                if (replacement.exists()) {
                    IOUtils.deleteDirectory(replacement);
                    IOUtils.moveDirectoryToDirectory(f, toDir);
                } else {
                    IOUtils.moveDirectoryToDirectory(f, toDir);
                }
            }
        }
    }

    /**
     * Creates the Resources folder as a side effect even when only checking.
     */
    public boolean isFileCachedInResources(File file) {
        if(file != null) {
            File toDir = new File(resourcesPath);
            if (!toDir.exists()) toDir.mkdirs();
            return IOUtils.isFileInDirectory(toDir, file);
        }
        return false;
    }

    @Override
    public boolean isSaveable() {
        return true;
    }

    @Override
    public void onProjectLoaded() {

    }
}
