/*
 * Base for two kinds of saved user project, edit and collage, each stored as its own directory
 * under the app's files dir. Static fields hold the currently open edit and collage project and
 * are shared by every caller through the static setters and clearProjects. getAll scans both root
 * directories, builds one project per subdirectory through the subclass factories, deletes those
 * that fail isValid, and returns the rest newest first. File and directory names used by
 * subclasses are defined here as constants, while subclasses implement saving, validation, sharing
 * and closing.
 */
package com.briravio.evvivik.project.base;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.briravio.evvivik.project.edit.CollageProject;
import com.briravio.evvivik.project.edit.EditProject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * What does it need to load all projects?
 * 1. Different types. This class is responsible for Edit(Project) and Collage(Project, contains
 *    many EditProjects).
 * 2. Last modified
 * 3. Is the project temporary i.e. can it be loaded on restart?
 * 4. Load from path
 * 5. Get thumbnail path
 * 6. Get base path
 */
public abstract class BaseProject {

    public enum TYPE {
        EDIT,
        COLLAGE
    }

    /**
     * Process-wide current projects: any setter call replaces them for all callers, and
     * clearProjects resets both to null.
     */
    protected static EditProject editProject;
    protected static CollageProject collageProject;

    protected boolean temporary;
    public String name;
    public Date lastModified;
    public String basepath;
    public String shareImgPath;
    public String temporaryPath;
    protected final TYPE projectType;

    private static String TAG = "BaseProject";

    // File structure
    protected static final String PROJECT_TEMPORARY_STATE = "Temporary";
    /**
     * These names are joined with "/" onto the files dir or a project basepath. The thumbnail,
     * share and final names carry no extension, which is added later from a FileType.
     */
    protected static final String ROOT_EDIT_DIR = "Edit";
    protected static final String EDIT_PROJECTS_DIR = "EditProjects";
    protected static final String UNSAVED_EDIT_PROJECTS_DIR = "UnsavedEditProjects";
    protected static final String RESOURCES_DIR = "Resources";
    protected static final String EDIT_FRAMES_DIR = "Frames";
    protected static final String EDIT_PARAMETERS = "Parameters.json";
    /**
     * Same file name as EDIT_PARAMETERS; the two differ only by the project directory they live
     * in.
     */
    protected static final String COLLAGE_PARAMETERS = "Parameters.json";
    protected static final String DOWNLOADED_RESOURCES_DIR = "DownloadedResources";
    protected static final String PROJECT_THUMBNAIL = "Thumbnail";
    protected static final String PROJECT_SHARE = "Share";
    protected static final String PROJECT_FINAL = "Final";
    protected static final String LAST_FRAME = "LastFrame";
    protected static final String ROOT_COLLAGE_DIR = "Collage";
    protected static final String STICKERS = "Stickers";

    public static EditProject getCurrentEditProject() {
        return editProject;
    }

    public static CollageProject getCurrentCollageProject() {
        return collageProject;
    }

    protected BaseProject(TYPE type) {
        this.projectType = type;
    }

    public static void setEditProject(EditProject p) {
        editProject = p;
    }

    public static void setCollageProject(CollageProject c) {
        collageProject = c;
    }

    /**
     * Each subdirectory name is treated as a project name, and plain files in the root directories
     * are ignored. Invalid projects are removed from disk as a side effect, so calling this also
     * prunes broken folders.
     */
    public static ArrayList<BaseProject> getAll(Context context) {
        ArrayList<BaseProject> projects = new ArrayList<>();

        // Edit projects...
        File filesDir = context.getFilesDir();
        File edits = new File(filesDir + "/" + ROOT_EDIT_DIR);
        File[] files = edits.listFiles();

        // listFiles returns null when the directory does not exist or cannot be read, for example
        // before any project of that kind was saved, so that kind is just skipped.
        if(files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    EditProject p = EditProject.withName(f.getName(), context, null, EditProject.TYPE.DEFAULT);
                    if (p.isValid()) projects.add(p);
                    else {
                        Log.i(TAG, "Invalid project at path "+ p.basepath +". Will be erased");
                        p.delete(); // Delete invalid project
                    }
                }
            }
        }

        // Collages...
        File collages = new File(filesDir + "/" + ROOT_COLLAGE_DIR);
        files = collages.listFiles();
        if(files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // withName builds its path under the collage root of the files dir, the same
                    // directory scanned here.
                    CollageProject p = CollageProject.withName(f.getName());
                    if (p.isValid()) projects.add(p);
                    else {
                        Log.i(TAG, "Invalid project at path "+ p.basepath +". Will be erased");
                        p.delete(); // Delete invalid project
                    }
                }
            }
        }

        // Sort them by last modified, newest first
        Collections.sort(projects, new Comparator<BaseProject>() {
            @Override
            public int compare(BaseProject o1, BaseProject o2) {
                return o2.lastModified.compareTo(o1.lastModified);
            }
        });
        return projects;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    /**
     * Only forgets the in-memory references; nothing on disk is touched.
     */
    public static void clearProjects() {
        editProject = null;
        collageProject = null;
    }

    /**
     * The path is appended to "Evvivik" with no separator, so it needs a leading slash: "/a.jpeg"
     * gives <external storage>/Evvivik/a.jpeg.
     */
    public static String getSharelablePath(String path) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Evvivik" + path).getAbsolutePath();
    }

    public String getBasepath() {
        return basepath;
    }

    /**
     * Same as FileType.ext: "Thumbnail" with PNG gives "Thumbnail.png".
     */
    public static String ext(String filename, FileType type) {
        return filename + "." + type.getExt();
    }

    // Abstract
    public abstract boolean save(SaveSettings settings);
    public abstract boolean saveToProjects(SaveSettings settings);
    public abstract boolean saveToGallery(SaveSettings settings);
    public abstract void delete();
    public abstract boolean isValid();
    public abstract String getThumbnail();
    public abstract void beginShare();
    public abstract void endShare();
    public abstract void handleClosing();
    public abstract void onProjectLoaded();
    public abstract boolean isSaveable();
}
