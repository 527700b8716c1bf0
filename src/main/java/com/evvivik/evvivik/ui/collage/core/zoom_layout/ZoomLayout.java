package com.evvivik.evvivik.ui.collage.core.zoom_layout;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.evvivik.core.functional.functional.Procedure1;

/**
 * Zooms and pans its single child (com.otaliastudios.zoom.ZoomLayout, applied through the child's
 * scale and translation so its hit rect follows) and keeps the selection of one collage cell.
 * Unlike the library layout, the child is measured to this layout's size.
 * <p>
 * A single tap is handed to onSingleTap; while it runs, a ZoomImageView that receives a touch takes
 * it as a tap on itself (see onImageViewTapped). A selected cell takes the touches that start on
 * it to pan and zoom its own photo.
 */
public class ZoomLayout extends com.otaliastudios.zoom.ZoomLayout {

    private GestureDetector tapDetector;
    private boolean dispatchingTap = false;
    private float lastScale = 0f;
    private ZoomImageView selectedImageView;
    private Procedure1<Float> onZoomValueChangeListener;
    private Procedure1<ZoomImageView> onZoomImageViewChanged;
    private Procedure1<ZoomImageView> onZoomImageViewClickListener;

    public ZoomLayout(Context context) {
        super(context);
        setupLayout();
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    private void setupLayout() {
        setHasClickableChildren(true);
        getEngine().addListener(new com.otaliastudios.zoom.ZoomEngine.Listener() {
            @Override
            public void onUpdate(@NonNull com.otaliastudios.zoom.ZoomEngine engine, @NonNull Matrix matrix) {
                float scale = getScale();
                if (scale != lastScale) {
                    lastScale = scale;
                    if (onZoomValueChangeListener != null) {
                        onZoomValueChangeListener.run(scale);
                    }
                }
            }

            @Override
            public void onIdle(@NonNull com.otaliastudios.zoom.ZoomEngine engine) {
            }
        });
        tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchingTap = true;
                try {
                    onSingleTap(e);
                } finally {
                    dispatchingTap = false;
                }
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The zoom applied to the child; 1 is unzoomed, the range is 0.8 to 2.5.
     */
    public float getScale() {
        return getRealZoom();
    }

    public void setOnZoomValueChangeListener(Procedure1<Float> onZoomValueChangeListener) {
        this.onZoomValueChangeListener = onZoomValueChangeListener;
    }

    /**
     * Called for a single tap with the event in this layout's coordinates. Does nothing here.
     */
    protected void onSingleTap(MotionEvent e) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean tap = tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev) || tap;
    }

    /**
     * Touch handling without zooming: the layout takes nothing away from its children.
     */
    public boolean onInterceptTouchEventOverrided(MotionEvent ev) {
        return false;
    }

    /**
     * Touch handling without zooming: the layout consumes nothing.
     */
    public boolean onTouchEventOverrided(MotionEvent ev) {
        return false;
    }

    boolean isDispatchingTap() {
        return dispatchingTap;
    }

    /**
     * A tap on an empty cell goes to the click listener; a tap on a cell with a photo selects it,
     * or clears the selection when it was already selected.
     */
    void onImageViewTapped(ZoomImageView imageView) {
        if (imageView.getDrawable() == null) {
            if (onZoomImageViewClickListener != null) {
                onZoomImageViewClickListener.run(imageView);
            }
        } else {
            setSelectedImageView(imageView == selectedImageView ? null : imageView);
        }
    }

    public ZoomImageView getSelectedImageView() {
        return selectedImageView;
    }

    /**
     * The previous cell loses the selection first, then the new one gets it; the changed listener
     * hears about each of them.
     */
    public void setSelectedImageView(ZoomImageView imageView) {
        if (imageView == selectedImageView) {
            return;
        }
        ZoomImageView previous = selectedImageView;
        selectedImageView = imageView;
        if (previous != null) {
            previous.setCanSelect(false);
            notifyImageViewChanged(previous);
        }
        if (imageView != null) {
            imageView.setCanSelect(true);
            notifyImageViewChanged(imageView);
        }
    }

    private void notifyImageViewChanged(ZoomImageView imageView) {
        if (onZoomImageViewChanged != null) {
            onZoomImageViewChanged.run(imageView);
        }
    }

    public void setOnZoomImageViewChanged(Procedure1<ZoomImageView> onZoomImageViewChanged) {
        this.onZoomImageViewChanged = onZoomImageViewChanged;
    }

    public void setOnZoomImageViewClickListener(Procedure1<ZoomImageView> onZoomImageViewClickListener) {
        this.onZoomImageViewClickListener = onZoomImageViewClickListener;
    }
}
