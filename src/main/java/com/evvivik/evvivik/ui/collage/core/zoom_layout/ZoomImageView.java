package com.evvivik.evvivik.ui.collage.core.zoom_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.events.CollageImageChangeEvent;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellGridModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * The photo of one collage cell, drawn inset by half the spacing with rounded corners. The photo
 * always covers the cell; once the cell is selected (canSelect) it can be panned and zoomed with
 * the cell's ZoomEngine. The engine's matrix is shared with the cell model, which restores a
 * saved pan and zoom (ZoomEngine.Settings) once the photo and the cell size are known.
 * <p>
 * A background view (constructed with true) has no engine and no interaction: it draws with the
 * matrix it is given, to render the collage off screen.
 */
public class ZoomImageView extends ImageView {

    private final boolean background;
    private final ZoomEngine engine;
    private final Matrix engineMatrix = new Matrix();
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector tapDetector;
    private ValueAnimator spacingAnimator;
    private ZoomLayout zoomLayout;
    private CollageCellGridModel gridModel;
    private CollageCellModel cellModel;
    private CollageSettings settings;
    private float radiusPercentage = 0f;
    private float spacing = 0f;
    private boolean canSelect = false;

    public ZoomImageView(Context context) {
        this(context, false);
    }

    public ZoomImageView(Context context, boolean background) {
        super(context);
        this.background = background;
        setScaleType(ScaleType.MATRIX);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(12f);
        selectionPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        emptyPaint.setColor(0xFFE0E0E0);
        emptyPaint.setStrokeWidth(8f);
        if (background) {
            engine = null;
            return;
        }
        engine = new ZoomEngine(context, this, new com.otaliastudios.zoom.ZoomEngine.Listener() {
            @Override
            public void onUpdate(@NonNull com.otaliastudios.zoom.ZoomEngine engine, @NonNull Matrix matrix) {
                engineMatrix.set(matrix);
                setImageMatrix(engineMatrix);
            }

            @Override
            public void onIdle(@NonNull com.otaliastudios.zoom.ZoomEngine engine) {
            }
        });
        engine.setTransformation(ZoomEngine.TRANSFORMATION_CENTER_CROP, Gravity.CENTER);
        engine.setMinZoom(1f, ZoomEngine.TYPE_ZOOM);
        engine.setOverScrollHorizontal(false);
        engine.setOverScrollVertical(false);
        engine.setOverPinchable(false);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (zoomLayout != null) {
                    zoomLayout.onImageViewTapped(ZoomImageView.this);
                }
                return true;
            }
        });
    }

    public ZoomEngine getEngine() {
        return engine;
    }

    public ZoomLayout getZoomLayout() {
        return zoomLayout;
    }

    public void setZoomLayout(ZoomLayout zoomLayout) {
        this.zoomLayout = zoomLayout;
    }

    public CollageCellGridModel getGridModel() {
        return gridModel;
    }

    public void setGridModel(CollageCellGridModel gridModel) {
        this.gridModel = gridModel;
    }

    public CollageCellModel getCellModel() {
        return cellModel;
    }

    /**
     * The model gets this view's engine matrix, so a background view of the same cell can be drawn
     * with the same pan and zoom.
     */
    public void setCellModel(CollageCellModel cellModel) {
        this.cellModel = cellModel;
        if (engine != null && cellModel != null) {
            cellModel.setEngineMatrix(engineMatrix);
            applyZoomEngineSettings();
        }
    }

    public CollageSettings getSettings() {
        return settings;
    }

    /**
     * Takes the spacing and roundness of the settings at once (roundness runs 0..109 for 0..100%).
     */
    public void setSettings(CollageSettings settings) {
        this.settings = settings;
        if (settings != null) {
            setRadiusPercentage(settings.getRoundness() / 109f * 100f);
            setSpacing(settings.getSpacing(), false);
        }
    }

    /**
     * Shows the bitmap, or the empty cell for null.
     */
    public void setCollageBitmap(Bitmap bitmap) {
        // The collage screen follows the photos shown (toolbar edit and share, unsaved changes).
        if (!background && (bitmap != null || getDrawable() != null)) {
            EventBus.getDefault().post(new CollageImageChangeEvent());
        }
        if (bitmap == null) {
            setImageDrawable(null);
            if (zoomLayout != null && zoomLayout.getSelectedImageView() == this) {
                zoomLayout.setSelectedImageView(null);
            }
            return;
        }
        setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (engine != null && drawable != null) {
            engine.setContentSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            applyZoomEngineSettings();
        }
    }

    /**
     * 100 rounds the shorter side into a half circle.
     */
    public void setRadiusPercentage(float radiusPercentage) {
        this.radiusPercentage = radiusPercentage;
        invalidate();
    }

    /**
     * The gap around the photo in collage pixels; half of it falls on each side of the cell.
     */
    public void setSpacing(int spacing, boolean animate) {
        if (spacingAnimator != null) {
            spacingAnimator.cancel();
        }
        if (!animate) {
            this.spacing = spacing;
            invalidate();
            return;
        }
        spacingAnimator = ValueAnimator.ofFloat(this.spacing, spacing);
        spacingAnimator.setDuration(150);
        spacingAnimator.addUpdateListener(animation -> {
            this.spacing = (float) animation.getAnimatedValue();
            invalidate();
        });
        spacingAnimator.start();
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (engine != null) {
            engine.setContainerSize(w, h);
            applyZoomEngineSettings();
        }
    }

    /**
     * Applies the model's saved pan and zoom once, when both the photo and the cell size are known.
     */
    private void applyZoomEngineSettings() {
        ZoomEngine.Settings saved = cellModel != null ? cellModel.getZoomEngineSettings() : null;
        if (saved == null || saved.isConsumed() || getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        saved.setConsumed(true);
        if (saved.getAbsoluteZoom() > 0 && !Float.isInfinite(saved.getAbsoluteZoom())
                && !Float.isNaN(saved.getPanX()) && !Float.isNaN(saved.getPanY())) {
            engine.apply(saved);
        }
    }

    /**
     * A touch delivered during the zoom layout's tap is a tap on this cell. A selected cell with a
     * photo keeps the touches that start on it for its own pan and zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomLayout != null && zoomLayout.isDispatchingTap()) {
            zoomLayout.onImageViewTapped(this);
            return true;
        }
        if (engine == null || !canSelect || getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        tapDetector.onTouchEvent(event);
        engine.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = spacing / 2f;
        clipRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = radiusPercentage / 100f * Math.min(clipRect.width(), clipRect.height()) / 2f;
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        if (getDrawable() == null && !background) {
            // An empty cell is a light area with a plus sign.
            canvas.drawColor(0xFF9E9E9E);
            float cx = clipRect.centerX(), cy = clipRect.centerY();
            float arm = Math.min(clipRect.width(), clipRect.height()) / 8f;
            canvas.drawLine(cx - arm, cy, cx + arm, cy, emptyPaint);
            canvas.drawLine(cx, cy - arm, cx, cy + arm, emptyPaint);
        } else {
            super.onDraw(canvas);
        }
        canvas.restore();
        if (canSelect && getDrawable() != null) {
            canvas.drawPath(clipPath, selectionPaint);
        }
    }
}
