/*
 * Hosts the zoomable collage: it builds a fixed view stack of frameLayout, then SquareLayout, then
 * CollageView sized to the collage resolution, with a spacing helper and the cell GridLayout
 * inside it. Zoom changes, single taps and pipette touches are routed through this stack. The
 * CollageInfo owned by CollageView is the shared state: zoom changes and listener registration
 * both write into it and push it to the listener that this class and CollageView hold in common.
 * Cells are filled from the current collage model, which is also rebound onto a detached grid when
 * a bitmap of the collage is needed.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;

import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageSettings;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
    The decendant of the zoom layout which  handlescell layout of the collage. It handles the collage info changes
 */
public class CollageLayout extends ZoomLayout {

    /**
     * Outermost child, matching this layout's size; taps are re-dispatched into it in unscaled
     * coordinates.
     */
    private FrameLayout frameLayout;
    private CollageView collageView;
    private GridLayout gridLayout;
    private OnCollageInfoChangedListener onCollageInfoChangedListener;
    /**
     * Sibling of the grid inside CollageView with the same margins; its laid-out size sets the
     * bitmap size in cloneGridLayout.
     */
    private FrameLayout spacingLayoutHelper;
    /**
     * Must be set before cloneGridLayout runs, because that method reads the outer spacing from
     * it.
     */
    private CollageSettings settings;
    private CollageJobDispatcher dispatcher;
    private SquareLayout squareLayout;
    private ViewTreeObserver.OnGlobalLayoutListener parentLayoutListener;


    public CollageLayout(Context context) {
        super(context);
        setupView();
    }

    /**
     * Maps a tap from this view's coordinates into frameLayout's unscaled space and replays it as
     * a fresh touch event.
     */
    @Override
    protected void onSingleTap(MotionEvent e) {
        Rect hitBounds = new Rect();
        frameLayout.getHitRect(hitBounds);
        // Subtracts frameLayout's offset, then divides by the zoom; e.g. a tap at x=500 with
        // left=100 and scale 2 lands at x=200.
        float x = (e.getX() - hitBounds.left)/getScale(), y = (e.getY() - hitBounds.top)/getScale();
        // An action of 0 is MotionEvent.ACTION_DOWN, so children see the start of a touch at the
        // mapped point.
        MotionEvent localEv = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                0, x, y, 0);
        frameLayout.dispatchTouchEvent(localEv);
    }

    public CollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        frameLayout = new FrameLayout(getContext());
        RelativeLayout.LayoutParams frameLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(frameLayout, frameLayoutparams);

        FrameLayout.LayoutParams squareLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        squareLayoutParams.gravity= Gravity.CENTER;
        squareLayout = new SquareLayout(getContext());
        frameLayout.addView(squareLayout, squareLayoutParams);

        // CollageView is given a fixed size of resolution plus half the spacing; with the defaults
        // 3000 and 70 that is 3035 by 3035. CollageView later scales itself down to fit its
        // parent.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int)CollageView.resolution + CollageView.maxSpacing/2, (int)CollageView.resolution + CollageView.maxSpacing/2);
        squareLayout.setGravity(Gravity.CENTER);

        collageView = new CollageView(getContext());
        squareLayout.addView(collageView, linearLayoutParams);

        spacingLayoutHelper = new FrameLayout(getContext());

        FrameLayout.LayoutParams spacingParams
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A 35 px margin on every side with the default maxSpacing, matching the grid's margins so
        // both children cover the same area.
        spacingParams.setMargins(CollageView.maxSpacing/2, CollageView.maxSpacing/2,CollageView.maxSpacing/2, CollageView.maxSpacing/2);
        spacingParams.gravity = Gravity.CENTER;

        collageView.addView(spacingLayoutHelper, spacingParams);
        // Touches on CollageView go straight to its own onTouchEvent, so the pipette can claim
        // them.
        collageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return collageView.onTouchEvent(event);
            }
        });

        FrameLayout.LayoutParams gridParams
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        gridLayout = new GridLayout(getContext());
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        gridLayout.setColumnOrderPreserved(true);
        gridLayout.setRowOrderPreserved(false);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);

        // 50 selects CollageView's square branch in onMeasure: its width becomes resolution plus
        // half the spacing.
        collageView.setProportion(50);


        gridParams.setMargins(CollageView.maxSpacing/2, CollageView.maxSpacing/2,CollageView.maxSpacing/2, CollageView.maxSpacing/2);
        collageView.addView(gridLayout, gridParams);

        // Each zoom step marks the activity as having unsaved changes, stores the zoom in the
        // shared CollageInfo and notifies CollageView's listener. That is the same listener set
        // through setOnCollageInfoChangedListener below.
        setOnZoomValueChangeListener(zoom -> {
            if(collageView == null)
                return;
            if(getContext() instanceof CollageActivity)
                ((CollageActivity) getContext()).setHasChange(true);
            CollageInfo collageInfo = collageView.getCollageInfo();
            collageInfo.setZoom(zoom);
            if(collageView.getOnCollageInfoChangedListener() != null)
                collageView.getOnCollageInfoChangedListener().onChange(collageInfo);
        });
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public GridLayout getGridLayout() {
        return gridLayout;
    }

    /**
     * Assigns images to cells in the model's order. Only cells with no file path take one, each
     * taking the head of the queue. Taking an image removes it from the caller's list, so
     * leftovers stay there; e.g. 3 empty cells and 2 images give 2 jobs, and the third cell stays
     * empty.
     */
    public List<CollageJobDispatcher.BitmapJob> appendImages(LinkedList<String> images, PathSource source){
        CollageCellModel[] collageCellModels = CollageActivity.getCurrentCollageModel().getCellsModels();
        List<CollageJobDispatcher.BitmapJob> jobs = new ArrayList<>();
        for (int i = 0; i < collageCellModels.length; i++) {
            CollageCellModel model = collageCellModels[i];
            // The emptiness check stops assignment once the queue runs out, instead of popping
            // from an empty list.
            if(model.getFilePath() == null && !images.isEmpty())
                jobs.add(model.setFilePath(images.pop(), source));
        }
        return jobs;
    }


    public OnCollageInfoChangedListener getOnCollageInfoChangedListener() {
        return onCollageInfoChangedListener;
    }

    /**
     * Shares the listener with CollageView, stamps the current zoom into the info and reports it
     * at once. The listener must not be null, because it is invoked right away.
     */
    public void setOnCollageInfoChangedListener(OnCollageInfoChangedListener onCollageInfoChangedListener) {
        this.onCollageInfoChangedListener = onCollageInfoChangedListener;
        collageView.setOnCollageInfoChangedListener(onCollageInfoChangedListener);
        collageView.getCollageInfo().setZoom(getScale());
        getOnCollageInfoChangedListener().onChange(collageView.getCollageInfo());
    }

    public FrameLayout getSpacingLayoutHelper() {
        return spacingLayoutHelper;
    }

    public CollageSettings getSettings() {
        return settings;
    }

    public void setSettings(CollageSettings settings) {
        this.settings = settings;
    }

    public CollageJobDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(CollageJobDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }


    /*
        takes a temporary clone of the gridlayout and rasterizes it
     */
    public Bitmap cloneGridLayout(){
        // The bitmap takes the helper's current size, so this needs a completed layout pass;
        // Bitmap.createBitmap rejects a zero width or height.
        int width = spacingLayoutHelper.getWidth(), height = spacingLayoutHelper.getHeight();
        // Builds a detached grid rather than drawing the on-screen one, using the application
        // context and the collage model's cell binding.
        GridLayout clone = new GridLayout(EvvivikApplication.getInstance());
        clone.setPadding(settings.getOutterSpacing(), settings.getOutterSpacing(), settings.getOutterSpacing(), settings.getOutterSpacing());
        CollageActivity.getCurrentCollageModel().bindTo(clone, this.settings);
        // Measures with EXACTLY and lays out by hand, because the clone is never attached to a
        // window and would otherwise have no size.
        clone.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        clone.layout(0, 0, clone.getMeasuredWidth(), clone.getMeasuredHeight());
        clone.requestLayout();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        clone.draw(canvas);
        // Grows both sides by the amount the larger side falls short of the resolution. For
        // example, a 2965 by 2965 helper gives diff 35 and a 3000 by 3000 result.
        int diff = (int)(CollageView.resolution - Math.max(width, height));
        return Bitmap.createScaledBitmap(bmp, bmp.getWidth() + diff, bmp.getHeight() + diff, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the pipette is picking a color, events go to the ZoomLayout's alternate handlers
        // instead of the normal zoom and drag interception.
        if(collageView.isPipetteActive())
            return super.onInterceptTouchEventOverrided(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mirrors onInterceptTouchEvent so both touch paths switch handlers together while the
        // pipette is active.
        if(collageView.isPipetteActive())
            return super.onTouchEventOverrided(event);
        return super.onTouchEvent(event);
    }
}
