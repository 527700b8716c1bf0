/*
 * Holds the state of one collage cell: its image path and where it came from, the rotation and
 * flip flags, a transform matrix, and weak links to the main and background ZoomImageView that
 * show it. Loading starts in one of three setters (a blocking one, or one of two that build a
 * CollageJobDispatcher.BitmapJob for the caller to run). Each resolves the source into a
 * project-cached file, scales it to the cell's pixel size from the grid model, applies the matrix
 * and hands the bitmap to the view, then pushes the current roundness and spacing. A view must
 * first be attached through toZoomImageView, because the loaders and refresh methods read the view
 * from the weak references. Rotating or flipping rebuilds the matrix and returns a fresh load job.
 */
package com.evvivik.evvivik.ui.collage.core.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.core.ImageUtils;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.evvivik.evvivik.ui.collage.core.views.CollageView;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomEngine;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomLayout;
import com.evvivik.evvivik.util.ImportImageHandler;
import com.evvivik.evvivik.util.bindable.GlideApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class CollageCellModel {

    /**
     * Supplies the parent row and column counts and this cell's spans, which set the target bitmap
     * size, and builds the views for this cell.
     */
    private CollageCellGridModel collageCellGridModel;

    private String filePath;

    /**
     * Anything other than STORAGE means the path must first be fetched and cached into the project
     * before it can be read as a local file.
     */
    private PathSource pathSource = PathSource.STORAGE;

    /**
     * Nine values in android.graphics.Matrix order; cache fills them and loadCache writes them
     * back into matrix.
     */
    private float[] matrixValues = new float[9];

    /**
     * Main view, set by toZoomImageView(Context, ZoomLayout). Being weak, it can become null once
     * the view is gone, so readers check it or rely on the view being attached.
     */
    private transient WeakReference<ZoomImageView> viewsHolder = new WeakReference(null);
    /**
     * Background view, set by toZoomImageView(Context, CollageSettings); setFilePathOnBackground
     * returns null while it is empty.
     */
    private transient WeakReference<ZoomImageView> backgroundView = new WeakReference(null);
    /**
     * Last roundness percentage and spacing sent to the main view, so refreshViews only re-applies
     * the values that changed.
     */
    private transient float previousRoundness = 0f;
    private transient int previousSPacing = 0;
    private transient boolean initSettings = false;
    /**
     * Rotation and flip transform applied when the bitmap is copied; it is kept between loads, so
     * any postScale done in a loader adds to what is already there.
     */
    private transient Matrix matrix = new Matrix();
    private transient boolean flippedVertically = false;
    private transient boolean flippedHorizontally = false;
    /**
     * Rotation steps in degrees that move in opposite directions; see onPostRotate and
     * onPreRotate.
     */
    private transient int postRotate = 0, preRotate = 0;
    private transient WeakReference<Matrix> engineMatrixRefference;


    public ZoomEngine.Settings getZoomEngineSettings() {
        return zoomEngineSettings;
    }

    public void setZoomEngineSettings(ZoomEngine.Settings zoomEngineSettings) {
        this.zoomEngineSettings = zoomEngineSettings;
    }

    /**
     * Pan and zoom snapshot taken by cache, exposed through the getter.
     */
    private ZoomEngine.Settings zoomEngineSettings = null;

    public CollageCellModel() {
    }

    /**
     * The engine matrix is held only weakly. The matrix argument replaces the default identity
     * matrix, so passing null disables cache and loadCache.
     */
    public CollageCellModel(CollageCellGridModel gridModel, String filePath, boolean flippedVertically, boolean flippedHorizontally, int postRotate, int preRotate, Matrix matrix, Matrix engineMatrix, ZoomEngine.Settings settings) {
        this();

        this.collageCellGridModel = gridModel;
        this.filePath = filePath;
        this.flippedHorizontally = flippedHorizontally;
        this.flippedVertically = flippedVertically;
        this.preRotate = preRotate;
        this.postRotate = postRotate;

        engineMatrixRefference = new WeakReference<>(engineMatrix);

        this.matrix = matrix;
        this.zoomEngineSettings = settings;
        if (settings != null){
            // Marks the supplied settings as not consumed, so the cell starts with its consumed
            // flag cleared.
            settings.setConsumed(false);
        }
    }

    public CollageCellGridModel getCollageCellGridModel() {
        return collageCellGridModel;
    }


    public void setCollageCellGridModel(CollageCellGridModel collageCellGridModel) {
        this.collageCellGridModel = collageCellGridModel;
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * Loads on the calling thread and requires the main view to be attached. Example: a resolution
     * of 3000 with 3 rows and 2 columns gives 1000 by 1500 pixel cells, so a cell spanning 2
     * columns asks resizeBitmap for 3000 by 1000.
     */
    public void setFilePathBlocking(String filePath) {
        this.filePath = filePath;
        if (filePath == null){
            this.projectName = null;
        }
        ZoomImageView collageView = viewsHolder.get();
        if (filePath != null) {
            int rowCount = collageCellGridModel.getParentRowCount();
            int columnCount = collageCellGridModel.getParentColumnCount();
            float cellHeight = (float) (CollageView.resolution / rowCount);
            float cellWidth = (float) (CollageView.resolution / columnCount);

            // The float cell size is truncated to int before it is multiplied by the span.
            Bitmap cached = ImageUtils.resizeBitmap(collageView.getContext(), filePath, (int) cellWidth * collageCellGridModel.getColumnSpan(), (int) cellHeight * collageCellGridModel.getRowSpan());

            if (flippedVertically) {
                // Negates x around the bitmap's horizontal centre (pivot y is the full height).
                // Because this adds to matrix, a second load without a reset applies it again.
                matrix.postScale(-1, 1, cached.getWidth() / 2, cached.getHeight());
            }

            if (flippedHorizontally) {
                matrix.postScale(1, -1, cached.getWidth() / 2, cached.getHeight());
            }
            // Copies the scaled bitmap through matrix with filtering off; rotation can swap the
            // result's width and height.
            Bitmap transformed = Bitmap.createBitmap(cached, 0, 0, cached.getWidth(), cached.getHeight(), matrix, false);
            collageView.setCollageBitmap(transformed);
            // The collage settings come from the activity's current model, so one must exist when
            // this runs.
            refreshViews(CollageActivity.getCurrentCollageModel().getSettings());
        } else {
            collageView.setCollageBitmap(null);
        }
    }

    /**
     * The returned job does nothing until the caller runs it. For a null path, the view is cleared
     * at once and the returned placeholder job just posts a null bitmap to the main view.
     */
    public CollageJobDispatcher.BitmapJob setFilePath(String filePath, PathSource pathSource) {
        CollageJobDispatcher.BitmapJob job = new CollageJobDispatcher.BitmapJob() {
            @Override
            public CollageJobDispatcher.JobResult<Bitmap> execute() {
                return new CollageJobDispatcher.JobResult<>(this, null);
            }

            @Override
            public void onResult(CollageJobDispatcher.JobResult<Bitmap> bitmapJobResult) {
                viewsHolder.get().setCollageBitmap(bitmapJobResult.getResult());
            }
        };

        this.filePath = filePath;
        if (filePath == null){
            this.projectName = null;
        }
        this.pathSource = pathSource;
        ZoomImageView collageView = viewsHolder.get();
        if (filePath != null) {
            job = new CollageJobDispatcher.BitmapJob() {
                @Override
                public CollageJobDispatcher.JobResult<Bitmap> execute() {
                    // Inside execute, filePath and pathSource are the method's parameters, which
                    // shadow the fields; the fields are reassigned whenever the image gets cached.
                    int rowCount = collageCellGridModel.getParentRowCount();
                    int columnCount = collageCellGridModel.getParentColumnCount();
                    float cellHeight = (float) (CollageView.resolution / rowCount);
                    float cellWidth = (float) (CollageView.resolution / columnCount);

                    if (pathSource != PathSource.STORAGE) {
                        // For imported sources the handler's callback caches the delivered bitmap
                        // under a random UUID name and switches the field to STORAGE.
                        ImportImageHandler.handle(pathSource, filePath, bitmap -> {
                            try {
                                CollageCellModel.this.filePath = BaseProject.getCurrentCollageProject().cacheBitmap(bitmap, UUID.randomUUID().toString());
                                CollageCellModel.this.pathSource = PathSource.STORAGE;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        // Content URIs are decoded fully through the content resolver and cached
                        // as a project bitmap, so later loads read a plain file.
                        if (filePath.startsWith("content://")) {
                            try (InputStream in = ModuleApp.context
                                        .getContentResolver().openInputStream(Uri.parse(filePath))) {

                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                CollageCellModel.this.filePath = BaseProject.getCurrentCollageProject().cacheBitmap(bitmap, UUID.randomUUID().toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            File file = new File(filePath);
                            // A plain file outside the project's resources is copied in, and the
                            // field then points at the copy.
                            if (!BaseProject.getCurrentCollageProject().isFileCachedInResources(file)) {
                                CollageCellModel.this.filePath = BaseProject.getCurrentCollageProject().cacheFile(CollageCellModel.this.filePath);
                            }
                        }
                    }
                    Bitmap cached = null;
                    try {
                        // Reads the field, not the parameter, so it picks up any cached path set
                        // above; a failure here is swallowed and leaves cached null.
                        cached = ImageUtils.resizeBitmap(collageView.getContext(), CollageCellModel.this
                                .filePath, (int) cellWidth * collageCellGridModel.getColumnSpan(), (int) cellHeight * collageCellGridModel.getRowSpan());
                    } catch (Exception e) {
                    }

                    if (flippedVertically && cached != null) {
                        matrix.postScale(-1, 1, cached.getWidth() / 2, cached.getHeight());
                    }

                    if (flippedHorizontally && cached != null) {
                        matrix.postScale(1, -1, cached.getWidth() / 2, cached.getHeight());
                    }

                    // When nothing could be loaded, a blank 1000 by 1000 ARGB_8888 bitmap goes to
                    // the view, so the view gets a non-null bitmap.
                    Bitmap transformed = cached != null
                            ? Bitmap.createBitmap(cached, 0, 0, cached.getWidth(), cached.getHeight(), matrix, false)
                            : Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);

                    return new CollageJobDispatcher.JobResult<>(this, transformed);
                }

                @Override
                public void onResult(CollageJobDispatcher.JobResult<Bitmap> bitmapJobResult) {
                    // Shows the result in the main view captured when the job was built, then
                    // re-applies roundness and spacing.
                    collageView.setCollageBitmap(bitmapJobResult.getResult());
                    refreshViews(CollageActivity.getCurrentCollageModel().getSettings());
                }
            };

        } else {
            collageView.setCollageBitmap(null);
        }

        return job;
    }

    /**
     * Returns null when no background view is attached. The parameter only decides whether
     * anything loads and, for remote sources, what Glide fetches. Resizing reads the field, so for
     * other sources the field must already hold the path.
     */
    public CollageJobDispatcher.BitmapJob setFilePathOnBackground(String filePath) {
        ZoomImageView collageView = backgroundView.get();
        return collageView != null ? new CollageJobDispatcher.BitmapJob() {

            @Override
            public CollageJobDispatcher.JobResult<Bitmap> execute() {
                if (filePath != null) {
                    int rowCount = collageCellGridModel.getParentRowCount();
                    int columnCount = collageCellGridModel.getParentColumnCount();
                    float cellHeight = (float) (CollageView.resolution / rowCount);
                    float cellWidth = (float) (CollageView.resolution / columnCount);

                    if (pathSource != PathSource.STORAGE) {

                        switch (pathSource) {
                            case FACEBOOK:
                                try {
                                    // Blocks until Glide has the bitmap, caches it under a random
                                    // name and switches to STORAGE. If that fails, the path is
                                    // cleared, the source becomes NONE and execute returns without
                                    // touching the view.
                                    Bitmap bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(filePath).submit().get();
                                    CollageCellModel.this.filePath = BaseProject.getCurrentCollageProject().cacheBitmap(bitmap, UUID.randomUUID().toString());
                                    pathSource = PathSource.STORAGE;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CollageCellModel.this.filePath = null;
                                    pathSource = PathSource.NONE;
                                    e.printStackTrace();
                                    return null;
                                }
                                break;
                            case INSTAGRAM:
                                try {
                                    Bitmap bitmap = GlideApp.with(EvvivikApplication.getInstance()).asBitmap().load(filePath).submit().get();
                                    CollageCellModel.this.filePath = BaseProject.getCurrentCollageProject().cacheBitmap(bitmap, UUID.randomUUID().toString());
                                    pathSource = PathSource.STORAGE;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CollageCellModel.this.filePath = null;
                                    pathSource = PathSource.NONE;
                                    e.printStackTrace();
                                    return null;
                                }
                                break;
                            // IMPORT, STORAGE and other sources are left unchanged here.
                            default:
                                break;
                        }

                    }
                    Bitmap cached = ImageUtils.resizeBitmap(collageView.getContext(), CollageCellModel.this
                            .filePath, (int) cellWidth * collageCellGridModel.getColumnSpan(), (int) cellHeight * collageCellGridModel.getRowSpan());

                    // Uses matrix as it stands; unlike setFilePath, no flip scaling is added here.
                    Bitmap transformed = Bitmap.createBitmap(cached, 0, 0, cached.getWidth(), cached.getHeight(), matrix, false);

                    // Delivers the bitmap by calling onResult directly from execute, so the job
                    // itself always hands the dispatcher a null result.
                    onResult(new CollageJobDispatcher.JobResult<>(this, transformed));
                } else {
                    onResult(new CollageJobDispatcher.JobResult<>(this, null));
                }
                return null;
            }

            @Override
            public void onResult(CollageJobDispatcher.JobResult<Bitmap> bitmapJobResult) {
                collageView.setCollageBitmap(bitmapJobResult.getResult());
                // Refreshes the background view through refreshView, not refreshViews.
                refreshView(CollageActivity.getCurrentCollageModel().getSettings());
            }
        } : null;
    }


    public ZoomImageView toZoomImageView(Context context, ZoomLayout parent) {
        // Binds the view to this cell and records it as the main view that the loaders and
        // refreshViews target.
        ZoomImageView zoomImageView = collageCellGridModel.toZoomImageView(context, parent);
        zoomImageView.setCellModel(this);
        viewsHolder = new WeakReference<>(zoomImageView);
        return zoomImageView;
    }

    public ZoomImageView toZoomImageView(Context context, CollageSettings settings) {
        ZoomImageView zoomImageView = collageCellGridModel.toZoomImageView(context, settings);
        zoomImageView.setCellModel(this);
        backgroundView = new WeakReference<>(zoomImageView);
        return zoomImageView;
    }


    /**
     * Runs only while the main view exists, but styles the background view, which must then also
     * exist. It also gives that view the engine matrix, which is null if none was set or it has
     * been collected.
     */
    public void refreshView(CollageSettings settings) {
        ZoomImageView collageView = viewsHolder.get();
        if (collageView != null) {

            ZoomImageView dummy = backgroundView.get();

            float roundness = settings.getRoundness();
            // Scales roundness into a percentage: a roundness of 54.5 gives 54.5 / 109 * 100 = 50.
            float roundnessPercentage = roundness / 109f * 100f;
            int spacing = settings.getSpacing();

            dummy.setRadiusPercentage(roundnessPercentage);
            dummy.setSpacing(spacing, false);
            dummy.setImageMatrix(getEngineMatrix());
        }
    }

    /**
     * The first call applies both values with false as setSpacing's second argument. Later calls
     * apply only changed values, passing true: if the spacing stays 10, only a changed roundness
     * is sent.
     */
    public void refreshViews(CollageSettings settings) {
        ZoomImageView collageView = viewsHolder.get();
        if (collageView != null) {
            float roundness = settings.getRoundness();
            float roundnessPercentage = roundness / 109f * 100f;
            int spacing = settings.getSpacing();
            if (!initSettings) {
                collageView.setRadiusPercentage(roundnessPercentage);
                collageView.setSpacing(spacing, false);
            } else {
                if (Float.compare(roundnessPercentage, previousRoundness) != 0) {
                    collageView.setRadiusPercentage(roundnessPercentage);
                }

                if (spacing != previousSPacing) {
                    collageView.setSpacing(spacing, true);
                }

            }
            previousSPacing = spacing;
            previousRoundness = roundnessPercentage;
            initSettings = true;
        }
    }


    public CollageJobDispatcher.BitmapJob onPostRotate() {
        // Java's % keeps the sign, so from 0 and 0 the steps give postRotate 90, 180, 270, 0 and
        // preRotate -90, -180, -270, 0.
        postRotate = (postRotate + 90) % 360;
        preRotate = (preRotate - 90) % 360;

        // Resets matrix to identity so the rotation is absolute rather than added to the previous
        // one. The flip scales are added again by the returned job.
        matrix.setScale(1, 1);
        matrix.postRotate(postRotate);
        return setFilePath(getFilePath(), pathSource);
    }

    public CollageJobDispatcher.BitmapJob onPreRotate() {
        preRotate = (preRotate + 90) % 360;
        postRotate = (postRotate - 90) % 360;

        matrix.setScale(1, 1);
        // Rotates by the negated preRotate: the first call sets preRotate to 90 and rotates by -90
        // degrees, while postRotate drops to -90.
        matrix.postRotate(preRotate * -1);
        return setFilePath(getFilePath(), pathSource);
    }

    public CollageJobDispatcher.BitmapJob onFlipHorizontally() {
        // The matrix is reset to identity here and the current rotation is reapplied, so the
        // reload adds the flip flags on top of it.
        matrix.setScale(1, 1);
        matrix.postRotate(postRotate);
        flippedHorizontally = !flippedHorizontally;
        return setFilePath(getFilePath(), pathSource);
    }

    public CollageJobDispatcher.BitmapJob onFlipVertically() {
        // Toggles flippedVertically. The matrix is rebuilt from the current rotation first, so
        // toggling twice returns to the unflipped image.
        matrix.setScale(1, 1);
        matrix.postRotate(postRotate);
        flippedVertically = !flippedVertically;
        return setFilePath(getFilePath(), pathSource);
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public int getPostRotate() {
        return postRotate;
    }

    public void setPostRotate(int postRotate) {
        this.postRotate = postRotate;
    }

    public int getPreRotate() {
        return preRotate;
    }

    public void setPreRotate(int preRotate) {
        this.preRotate = preRotate;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public PathSource getPathSource() {
        // IMPORT is reported as STORAGE, while the field itself keeps IMPORT.
        return pathSource == PathSource.IMPORT ? PathSource.STORAGE : pathSource;
    }

    public Matrix getEngineMatrix() {
        // Null when no engine matrix was ever set or the referenced one has been collected.
        if (engineMatrixRefference != null) {
            return engineMatrixRefference.get();
        } else {
            return null;
        }
    }

    public void setEngineMatrix(Matrix engineMatrix) {
        engineMatrixRefference = new WeakReference<>(engineMatrix);
    }

    /**
     * Needs the main view attached, because the pan and absolute zoom are read from its engine.
     * This happens only while matrix is non-null.
     */
    public void cache() {
        if (matrix != null) {
            matrix.getValues(matrixValues);
            ZoomEngine engine = viewsHolder.get().getEngine();
            zoomEngineSettings = new ZoomEngine.Settings(engine.getPanX(), engine.getPanY(), engine.getAbsoluteZoom());
        }
    }

    /**
     * Restores only the matrix; the engine snapshot stays available through getZoomEngineSettings.
     */
    public void loadCache() {
        if (matrix != null) {
            matrix.setValues(matrixValues);
        }
    }

    /**
     * Drops both view links, the matrix, flips, rotations, path, engine matrix and settings. The
     * grid model, pathSource, matrixValues and projectName are kept.
     */
    public void reset() {
        this.viewsHolder = new WeakReference(null);
        this.backgroundView = new WeakReference(null);
        this.previousRoundness = 0f;
        this.previousSPacing = 0;
        this.initSettings = false;
        this.matrix = new Matrix();
        this.flippedVertically = false;
        this.flippedHorizontally = false;
        this.postRotate = 0;
        this.preRotate = 0;
        this.filePath = null;
        this.engineMatrixRefference = new WeakReference(null);
        this.zoomEngineSettings = null;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Cleared by setFilePath and setFilePathBlocking whenever the path is set to null.
     */
    private String projectName;

}
