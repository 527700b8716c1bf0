/*
 * Holds a collage layout (grid size, one model per cell and shared settings) and projects it onto
 * a GridLayout. Each bind rebuilds one zoomable cell view per cell model and carries over any
 * bitmap already shown at the same index. The same cellsModels array feeds notifySettingsChanged,
 * reset and toJson, so changes made through the views reach the model only through those calls. It
 * also reports the file paths and edit-project names the cells refer to, resolving each name to an
 * unsaved copy before a saved one.
 */
package com.evvivik.evvivik.ui.collage.core.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.CollageProject;
import com.briravio.evvivik.project.edit.CollageProjectModel;
import com.google.gson.GsonBuilder;
import com.evvivik.core.BitmapRecycler;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CollageModel implements CollageProjectModel {
    /**
     * One model per grid cell, in the order their views are added to the grid; index i here is
     * also the index used to reuse old bitmaps in bindTo.
     */
    private final CollageCellModel[] cellsModels;
    private final int rowCount;
    private final int columnCount;
    private final transient int icon; //Not serializable, do not serialize it
    private final boolean dynamic;
    /**
     * Not final: setSettings swaps the object, and notifySettingsChanged pushes whichever one is
     * held at that moment.
     */
    private CollageSettings settings;

    public CollageModel(int rowCount, int columnCount, int icon, CollageCellModel[] cellsModels, CollageSettings settings, boolean dynamic) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.icon = icon;
        this.cellsModels = cellsModels;
        this.dynamic = dynamic;
        this.settings = settings;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public CollageCellModel[] getCellsModels() {
        return cellsModels;
    }

    /**
     * Rebuilds the grid from scratch and returns one load job per cell instead of running them, so
     * the caller decides when and how they are dispatched.
     */
    public List<CollageJobDispatcher.BitmapJob> bindTo(GridLayout gridLayout, ZoomLayout zoomLayout) {
        List<CollageJobDispatcher.BitmapJob> jobs = new ArrayList<>();
        ArrayList<BitmapHolder> bitmapsToReuse = new ArrayList<>();
        // Captured before removeAllViews clears the grid; only new cells whose index is below this
        // count get a saved bitmap.
        int currentChildCount = gridLayout.getChildCount();

        //Store bitmaps currently being used in grid view (if any)
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            // Each grid child must be a ViewGroup wrapper whose first child is the ZoomImageView,
            // the same shape this method adds below; any other child fails these casts.
            ViewGroup zoomLayoutView = (ViewGroup) gridLayout.getChildAt(i);
            ZoomImageView imageView = (ZoomImageView) zoomLayoutView.getChildAt(0);
            Drawable bitmapDrawable = imageView.getDrawable();
            if (bitmapDrawable != null) {
                // A BitmapDrawable's bitmap is saved. When there is no drawable, a null holder is
                // still added so list positions stay aligned with child indices.
                bitmapsToReuse.add(new BitmapHolder(((BitmapDrawable) bitmapDrawable).getBitmap()));
            } else {
                bitmapsToReuse.add(new BitmapHolder(null));
            }
        }

        gridLayout.removeAllViews();
        gridLayout.setRowCount(rowCount);
        gridLayout.setColumnCount(columnCount);
        for (int i = 0; i < cellsModels.length; i++) {
            ZoomImageView imageView = cellsModels[i].toZoomImageView(gridLayout.getContext(), zoomLayout);
            //If there's a bitmap to reuse, then reuse it !
            if (currentChildCount > i) {
                imageView.setCollageBitmap(bitmapsToReuse.get(i).bitmap);
            }
            // toZoomImageView places the image view inside its zoom wrapper, so the wrapper, not
            // the image view, becomes the grid child.
            gridLayout.addView((View) imageView.getParent());
            // Setting each cell's current path again yields the job that loads its image.
            jobs.add(cellsModels[i].setFilePath(cellsModels[i].getFilePath(),
                    cellsModels[i].getPathSource()));
        }
        return jobs;
    }

    /**
     * Same rebuild as the other overload, but the grid background takes the settings' active
     * colour and each cell's load is started at once with execute instead of being returned.
     */
    public void bindTo(GridLayout gridLayout, CollageSettings settings) {
        ArrayList<BitmapHolder> bitmapsToReuse = new ArrayList<>();
        int currentChildCount = gridLayout.getChildCount();

        //Store bitmaps currently being used in grid view (if any)
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            ViewGroup zoomLayoutView = (ViewGroup) gridLayout.getChildAt(i);
            ZoomImageView imageView = (ZoomImageView) zoomLayoutView.getChildAt(0);
            Drawable bitmapDrawable = imageView.getDrawable();
            if (bitmapDrawable != null) {
                bitmapsToReuse.add(new BitmapHolder(((BitmapDrawable) bitmapDrawable).getBitmap()));
            } else {
                bitmapsToReuse.add(new BitmapHolder(null));
            }
        }

        gridLayout.removeAllViews();
        gridLayout.setRowCount(rowCount);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setBackgroundColor(settings.getActiveColor());
        for (int i = 0; i < cellsModels.length; i++) {
            ZoomImageView imageView = cellsModels[i].toZoomImageView(gridLayout.getContext(), settings);
            //If there's a bitmap to reuse, then reuse it !
            if (currentChildCount > i) {
                imageView.setCollageBitmap(bitmapsToReuse.get(i).bitmap);
            }
            gridLayout.addView((View) imageView.getParent());
            cellsModels[i].setFilePathOnBackground(cellsModels[i].getFilePath()).execute();
        }
    }

    public int getIcon() {
        return icon;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public CollageSettings getSettings() {
        return settings;
    }

    public void setSettings(CollageSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads the field, not a parameter, so call setSettings first when a new settings object
     * replaces the old one.
     */
    public void notifySettingsChanged() {
        for (CollageCellModel cellsModel : cellsModels) {
            cellsModel.refreshViews(settings);
        }
    }

    @Override
    public HashSet<String> getModelFilePaths() {
        // A set, so two cells sharing one file give a single entry; a cell without a path adds a
        // null element.
        HashSet<String> list = new HashSet<>();
        if (cellsModels != null && cellsModels.length > 0) {
            for (int i = 0; i < cellsModels.length; i++) {
                list.add(cellsModels[i].getFilePath());
            }
        }
        return list;
    }

    @Override
    public HashSet<String> getEditProjectNames() {
        HashSet<String> list = new HashSet<>();
        if (cellsModels != null && cellsModels.length > 0) {
            for (int i = 0; i < cellsModels.length; i++) {
                list.add(cellsModels[i].getProjectName());
            }
        }
        return list;
    }

    /**
     * For each cell's project name, an existing unsaved copy wins over a saved one, and a name
     * with neither on disk adds nothing. The current collage project is dereferenced whenever
     * there are cells, so it must be set.
     */
    @Override
    public HashSet<String> getEditProjectCompletePaths() {
        HashSet<String> list = new HashSet<>();
        CollageProject currentCollageProject = BaseProject.getCurrentCollageProject();
        if (cellsModels != null && cellsModels.length > 0) {
            for (int i = 0; i < cellsModels.length; i++) {
                String name = cellsModels[i].getProjectName();
                File savedProject = new File(currentCollageProject.getEditProjectsPath() + "/" + name);
                File unsavedProject = new File(currentCollageProject.getUnsavedEditProjectsPath() + "/" + name);
                if (unsavedProject.exists()) {
                    list.add(unsavedProject.getPath());
                } else{
                    if (savedProject.exists()){
                        list.add(savedProject.getPath());
                    }
                }
            }
        }
        return list;
    }

    //Caches view's current state into model
    public String toJson() {
        for (CollageCellModel cellsModel : cellsModels) {
            cellsModel.cache();
        }
        // icon is transient, so Gson leaves it out; serializeSpecialFloatingPointValues lets NaN
        // or infinite floats be written instead of making Gson throw.
        return new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create()
                .toJson(this);
    }

    /**
     * Restores the settings defaults (spacing 20, proportion 50, roundness 0, black) and then
     * resets every cell; settings must be non-null.
     */
    public void reset() {
        settings.reset();
        for (CollageCellModel cellsModel : cellsModels) {
            cellsModel.reset();
        }
    }

    /**
     * True as soon as any cell has a non-null, non-empty path; a null array or only empty cells
     * give false.
     */
    public boolean hasActiveImage() {
        if (cellsModels != null) {
            for (int i = 0; i < cellsModels.length; i++) {
                if (cellsModels[i].getFilePath() != null) {
                    if (!cellsModels[i].getFilePath().isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Wraps one bitmap taken from an old grid cell so it can be handed to the new cell at the same
     * index; recycle passes it to BitmapRecycler and drops the reference, so a second call does
     * nothing.
     */
    public static class BitmapHolder {
        private Bitmap bitmap;

        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void recycle() {
            if (bitmap != null) {
                BitmapRecycler.recycle(bitmap);
                bitmap = null;
            }
        }
    }
}
