/*
 * Draws the collage at a fixed virtual resolution and scales itself to fit its parent view.
 * onMeasure picks the collage's aspect from proportion, and onLayout writes the resulting size
 * into the shared CollageInfo and notifies the listener. A global layout listener on the parent
 * records the first non-zero parent size as a scale in static fields and keeps the pipette strip
 * on top. While pipette mode is on, touches are intercepted, and each touch samples a color from
 * the cached bitmap.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure1;

public class CollageView extends FrameLayout {

    private int proportion = 50;
    /**
     * -1 means the parent size has not yet been read; the layout listener fills these in once.
     */
    int parentWidth = -1, parentHeight = -1;
    /**
     * Static, so the scale computed from the first non-zero parent size is visible to any code,
     * not only this instance.
     */
    public static float globalScaleX = 1f, globalScaleY = 1f;
    private final CollageInfo collageInfo = new CollageInfo(0, 0, 0);
    private FrameLayout pipetteView;
    private boolean pipetteActive = false;
    /**
     * Source of pipette colors; it must be set before pipette mode is turned on, since
     * handlePipette reads its pixels.
     */
    private Bitmap cachedBitmap;

    // whenever it handles the pipette
    private Procedure0 onPipetteSelectionFinished;
    private Procedure1<Integer> onPipetteNewColor;

    // in pixels
    public static int maxSpacing = 70;

    // in pixels
    public static float resolution = 3000;

    private ViewTreeObserver.OnGlobalLayoutListener parentLayoutListener;

    public CollageView(Context context) {
        super(context);
        setupView();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
        requestLayout();
        invalidate();
    }

    private void setupView(){
        pipetteView = new FrameLayout(getContext());
        pipetteView.setBackgroundColor(Color.RED);
        pipetteView.setMinimumWidth(ConfigUtils.dpTopx(getContext(), 16));
        pipetteView.setVisibility(GONE);
        addView(pipetteView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public int getAbsPropotion(){
        return 15;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Registers the parent layout listener only on the first measure, because getParent() is
        // only available once the view is attached.
        if(parentLayoutListener == null){
            parentLayoutListener = () -> {
                // Runs only while both sizes are still -1. Once either axis has been recorded,
                // later layouts skip this block.
                if(parentHeight == -1 && parentWidth == -1){
                    int currentWidth = ((View)getParent()).getWidth();
                    int currentHeight = ((View)getParent()).getHeight();
                    if(currentWidth != parentWidth && currentWidth != 0) {
                        parentWidth = currentWidth;
                        setScaleX((float) parentWidth/CollageView.resolution);
                        globalScaleX = getScaleX();
                    }
                    if(currentHeight != parentHeight && currentHeight != 0){
                        parentHeight = currentHeight;
                        setScaleY((float)parentHeight/CollageView.resolution);
                        globalScaleY = getScaleY();
                    }
                }
                // Keeps the pipette strip as the last child, so it draws above the grid and
                // spacing views added later.
                if (indexOfChild(pipetteView) != getChildCount() - 1) pipetteView.bringToFront();
            };
            ((View)getParent()).getViewTreeObserver().addOnGlobalLayoutListener(parentLayoutListener);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Above 50 the collage is wider than tall, and the height factor is (100-p)/p. For
        // example, p=75 gives 25/75, so the height is 3000*0.333+35, about 1035. At or below 50
        // the width factor is p/(100-p); p=50 gives 1, so the width is 3035.
        float scaleX = proportion > 50 ? (100 - proportion)*1f/proportion: 0;
        float scaleY = proportion > 50 ? 0: (proportion)*1f/(100 - proportion);

        if(proportion  > 50)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(resolution * scaleX + maxSpacing/2), MeasureSpec.EXACTLY));
        else
            super.onMeasure(MeasureSpec.makeMeasureSpec((int)(resolution * scaleY + maxSpacing/2), MeasureSpec.EXACTLY), heightMeasureSpec);

        // These locals hide the fields of the same name and hold the parent's current size for the
        // fit below.
        float parentWidth =  ((View)getParent()).getWidth(), parentHeight = ((View)getParent()).getHeight();

        if(parentWidth == 0f || parentHeight == 0f)
            return;
        // Fits the full virtual size into the parent; e.g. a 1080 px wide parent gives 1080/3035,
        // about 0.356. The new scale is applied only when both axes differ from the current scale.
        float scfX = parentWidth/(resolution + maxSpacing/2), scfY = parentHeight/(resolution + maxSpacing/2);

        if(scfX != getScaleX() && scfY != getScaleY())
        {
            setScaleX(scfX);
            setScaleY(scfY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            // Leaves out the half-spacing added in onMeasure, so a 3035 px view reports 3000.
            collageInfo.setWidth(getWidth() - maxSpacing/2);
            collageInfo.setHeight(getHeight() - maxSpacing/2);
            onCollageInfoChanged();
        }
    }

    public void onCollageInfoChanged() {
        if(getOnCollageInfoChangedListener() != null)
            getOnCollageInfoChangedListener().onChange(collageInfo);
    }

    private OnCollageInfoChangedListener onCollageInfoChangedListener;

    public OnCollageInfoChangedListener getOnCollageInfoChangedListener() {
        return onCollageInfoChangedListener;
    }

    public void setOnCollageInfoChangedListener(OnCollageInfoChangedListener onCollageInfoChangedListener) {
        this.onCollageInfoChangedListener = onCollageInfoChangedListener;
    }

    public CollageInfo getCollageInfo() {
        return collageInfo;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pipette gets each touch first; normal FrameLayout handling runs only if it declines.
        return (handlePipette(event) || super.onTouchEvent(event));
    }

    private boolean handlePipette(MotionEvent event){
        if(!pipetteActive)
            return pipetteActive;
        float positionX = event.getX();
        float positionY = event.getY();
        // Clamps the touch into the bitmap's bounds; e.g. x=-5 reads column 0, and x=5000 on a
        // 3000 px bitmap reads column 2999.
        int pixelX = Math.max(0, Math.min(cachedBitmap.getWidth() - 1, (int)positionX));
        int pixelY = Math.max(0, Math.min(cachedBitmap.getHeight() - 1, (int)positionY));
        int color = cachedBitmap.getPixel(pixelX, pixelY);
        pipetteView.setBackgroundColor(color);
        if(onPipetteNewColor != null)
            onPipetteNewColor.run(color);
        // The strip follows the finger horizontally and shows the color under it.
        pipetteView.setX(positionX);
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            pipetteView.setVisibility(VISIBLE);
        else if(event.getAction() == MotionEvent.ACTION_UP){
            if(onPipetteSelectionFinished != null)
                onPipetteSelectionFinished.run();
            pipetteView.setVisibility(GONE);
            pipetteActive = false;
            return true;
        }
        return pipetteActive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While picking, children never receive the touch, so the grid cells cannot react during a
        // color pick.
        return pipetteActive || super.onInterceptTouchEvent(ev);
    }

    public boolean isPipetteActive() {
        return pipetteActive;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public void setCachedBitmap(Bitmap cachedBitmap) {
        this.cachedBitmap = cachedBitmap;
    }

    public void setPipetteActive(boolean pipetteActive) {
        this.pipetteActive = pipetteActive;
    }

    public void setOnPipetteSelectionFinished(Procedure0 onPipetteSelectionFinished) {
        this.onPipetteSelectionFinished = onPipetteSelectionFinished;
    }

    public void setOnPipetteNewColor(Procedure1<Integer> onPipetteNewColor) {
        this.onPipetteNewColor = onPipetteNewColor;
    }
}
