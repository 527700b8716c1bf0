// Stands in for the LoopView wheel picker (com.weigan.loopview, in the project's variant with
// getDefaultEvvivik), which no package registry serves: a vertical wheel of text items that
// scrolls, flings and snaps to one item, reported through LoopViewCallbacks.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the wheel as one pixel offset, clamped from zero to the last item's position, so the list
 * never wraps. Drags change the offset directly, while flings and taps on other rows drive an
 * OverScroller whose position computeScroll copies back each frame. When a gesture ends with the
 * scroller idle, or a scroll or fling runs out, settle rounds to the nearest item, animates there
 * over 200 ms, and reports a changed index through onItemSelected only once aligned. A tap on the
 * centre row calls onShouldDismiss instead. Rows fade with distance from the centre; the default
 * height fits three.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 3;

    private final List<String> items = new ArrayList<>();
    private LoopViewCallbacks callbacks;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private final int itemHeight;
    /** Scroll position in pixels: item i is centred at i * itemHeight. */
    private int offset;
    private int selected;
    private boolean flinging;

    /**
     * The wheel as the app shows it: light text on the dark panels, the centred item in white.
     */
    public static LoopView getDefaultEvvivik(Context context, List<String> items, LoopViewCallbacks callbacks) {
        LoopView loopView = new LoopView(context);
        loopView.setItems(items);
        loopView.setLoopViewCallbacks(callbacks);
        return loopView;
    }

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(0x66FFFFFF);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = clamp(offset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (rows == 0) {
                    if (callbacks != null) callbacks.onShouldDismiss();
                } else {
                    settleTo(clamp(offset + rows * itemHeight));
                }
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setLoopViewCallbacks(LoopViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Centres the item at position without reporting it as a selection. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) return;
        scroller.forceFinished(true);
        selected = position;
        offset = position * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private void settleTo(int target) {
        flinging = false;
        scroller.startScroll(0, offset, 0, target - offset, 200);
        invalidate();
    }

    /** Ends a scroll on the nearest item and reports it when it changed. */
    private void settle() {
        if (items.isEmpty()) return;
        int index = Math.round(offset / (float) itemHeight);
        int target = index * itemHeight;
        if (target != offset) {
            settleTo(target);
            return;
        }
        if (index != selected) {
            selected = index;
            if (callbacks != null) callbacks.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) settle();
        } else if (flinging) {
            flinging = false;
            settle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        float textShift = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            boolean centred = Math.abs(y - centerY) < half;
            textPaint.setColor(centred ? Color.WHITE : Color.argb((int) (255 * (1f - 0.6f * distance)), 175, 175, 175));
            canvas.drawText(items.get(i), centerX, y - textShift, textPaint);
        }
    }
}
