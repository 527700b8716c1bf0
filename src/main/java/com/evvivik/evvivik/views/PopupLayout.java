/*
 * A vertical scrolling popup that puts every added child into one inner vertical LinearLayout and
 * moves itself horizontally to stay centred on a given x coordinate. The addView overloads route
 * by tag: only the inner container, tagged with containerTag, becomes a direct child of the scroll
 * view, and everything else goes into the container. After each layout, onLayout shifts the view's
 * left and right edges to centre it on centerx while keeping it at least margin away from the
 * parent's sides.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.briravio.evvivik.util.ConfigUtils;

public class PopupLayout extends NestedScrollView {


    private final String containerTag = "popUp_Container";
    private final LinearLayout container;

    private static final int MARGIN = 10; // dp
    private int margin;

    public PopupLayout(Context context) {
        super(context);
        this.container = new LinearLayout(context);
        // The tag must be set before initialize adds the container; otherwise the tag check in
        // addView would route the container into itself.
        container.setTag(containerTag);
        initialize(context, null);
    }

    public PopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.container = new LinearLayout(context);
        container.setTag(containerTag);
        initialize(context, attrs);
    }

    public PopupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.container = new LinearLayout(context);
        container.setTag(containerTag);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // MARGIN is in dp, while margin holds the converted pixel value used by onLayout.
        margin = ConfigUtils.dpTopx(MARGIN);
        setVerticalScrollBarEnabled(true);

    }

    /**
     * Requesting layout makes onLayout recompute the position; until this is called centerx is 0,
     * so the popup sits at the left margin.
     */
    public void setCenterx(int centerx) {
        this.centerx = centerx;
        requestLayout();
    }

    private int centerx;

    /**
     * This layout fits itself to side the parent (Screen) bounderies
     * @param changed status of changes regarding measurement
     * @param left left distance
     * @param top top distance
     * @param right right distance
     * @param bottom bottom distance
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int viewWidth = ((View) getParent()).getMeasuredWidth();
        int myWidth = getMeasuredWidth();

        // Centre on centerx, then clamp: the left edge is at least margin, and the right-side
        // bound is applied last so it wins. With parent 1080, width 400 and margin 30, centerx
        // 1000 gives 800, capped to 650, so the popup spans 650 to 1050.
        int myleft = Math.min(viewWidth - myWidth - margin, Math.max(margin, centerx - myWidth / 2));

        // The parent has already placed this view when onLayout runs; these calls override only
        // its horizontal position and keep the measured width.
        setLeft(myleft);
        setRight(myleft + myWidth);

    }

    @Override
    public void addView(View child) {
        // Every overload applies the same rule: any child without the container tag goes into the
        // inner container.
        if (!containerTag.equals(child.getTag())) {
            container.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (!containerTag.equals(child.getTag())) {
            container.addView(child,index);
        } else {
            super.addView(child,index);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!containerTag.equals(child.getTag())) {
            container.addView(child,params);
        } else {
            super.addView(child,params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!containerTag.equals(child.getTag())) {
            container.addView(child,index, params);
        } else {
            super.addView(child,index, params);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (containerTag.equals(child.getTag())) {
            super.addView(child,width, height);
        } else {
            container.addView(child, width, height);
        }
    }
}
