/*
 * Styles a TabLayout as a segmented control in one primary color. When selected, the first and
 * last tabs get tinted rounded shape resources and an inner tab is filled with the color. When
 * unselected, tabs get bitmaps with vertical lines drawn at their edges. The bitmaps need each
 * tab's measured size, so styling waits for a layout pass with a non-zero size, and tabs with no
 * size yet are skipped. Selection changes reach changeTabState through the wrapper installed by
 * addOnTabSelectedListener, which restyles the affected tab on a later message before forwarding
 * the callback.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.evvivik.evvivik.R;

import java.util.List;

public class EvvivikConstraintLayout extends TabLayout {

    public static EvvivikConstraintLayout newInstance(Context context) {
        // The cast holds only while the root element of the inflated layout is this class; with a
        // null parent the inflated root itself is returned.
        return (EvvivikConstraintLayout) inflate(context, R.layout.layout_evvivik_constraint_layout, null);
    }

    public EvvivikConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Read once in init and used for tab text, fills, tints and lines, so a tab is styled with
     * whatever value it holds when that tab is restyled.
     */
    private int primaryColor;

    @SuppressWarnings("deprecation")
    private void init() {
        primaryColor = ContextCompat.getColor(getContext(), R.color.evvivik_blue);

        // The listener stays registered until a layout pass gives this view a positive width and
        // height, then styles the tabs once and removes itself, so later layout passes do not
        // rebuild the bitmaps.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() > 0 && getHeight() > 0) {
                    initTabs();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Uses the same position rules as initTabs, but for one tab whose selection state is passed in
     * instead of read from getTabAt; position 0 is tested before the last index, so a lone tab
     * gets the left-side drawable.
     */
    private void changeTabState(int position, boolean selected) {
        // Treats the first child as the LinearLayout holding one view per tab, so a position
        // indexes both that strip and the tab list.
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        View tab = tabs.getChildAt(position);
        if (selected) {
            if (position == 0) {
                tab.setBackground(getLeftTabDrawableSelected());
            } else if (position == tabs.getChildCount() - 1) {
                tab.setBackground(getRightTabDrawableSelected());
            } else {
                tab.setBackgroundColor(primaryColor);
            }
        } else {

            if (position == 0) {
                tab.setBackground(getLeftTabDrawableUnselected(tab));
            } else if (position == tabs.getChildCount() - 1) {
                tab.setBackground(getRightTabDrawableUnselected(tab));
            } else {
                tab.setBackground(getInnerTabDrawableUnselected(tab));
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void setupTabs(List<String> list) {
        // A null or empty list adds nothing, but the text colors and styling below still run for
        // tabs already present.
        if (list != null && list.size() > 0) {
            for (String text : list) {
                addTab(newTab().setText(text));
            }
        }
        // Unselected labels use the primary color and the selected label is white, so it stays
        // readable on the filled or tinted background.
        setTabTextColors(primaryColor, Color.WHITE);

        initTabs();
        // Tabs added after the first layout have no size yet, so style them again once laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() > 0 && getHeight() > 0) {
                    initTabs();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initTabs() {
        LinearLayout tabs = (LinearLayout) getChildAt(0);

        for (int i = 0; i < tabs.getChildCount(); i++) {

            View tab = tabs.getChildAt(i);
            // Bitmap.createBitmap rejects a zero width or height, so unsized tabs are left for the
            // layout-triggered call to style.
            if (tab.getHeight() <= 0 || tab.getWidth() <= 0) {
                continue;
            }
            // Three cases by position: first tab, last tab, and any inner tab; with a single tab
            // only the first case applies.
            if (i == 0) {
                if (getTabAt(i).isSelected()) {
                    tab.setBackground(getLeftTabDrawableSelected());
                } else {
                    tab.setBackground(getLeftTabDrawableUnselected(tab));
                }
            } else if (i == tabs.getChildCount() - 1) {
                if (getTabAt(i).isSelected()) {
                    tab.setBackground(getRightTabDrawableSelected());
                } else {
                    tab.setBackground(getRightTabDrawableUnselected(tab));
                }
            } else {
                if (getTabAt(i).isSelected()) {
                    tab.setBackgroundColor(primaryColor);
                } else {
                    tab.setBackground(getInnerTabDrawableUnselected(tab));
                }
            }
        }
    }

    private Drawable getLeftTabDrawableSelected() {
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // users of the same resource.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.left_tab_shape).mutate();
        DrawableCompat.setTint(drawable, primaryColor);
        return drawable;
    }

    private Drawable getRightTabDrawableSelected() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.right_tab_shape).mutate();
        DrawableCompat.setTint(drawable, primaryColor);
        return drawable;
    }

    private Drawable getLeftTabDrawableUnselected(View tab) {

        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setColor(primaryColor);
        paint.setStrokeWidth(4);
        // Draws only a right-edge line. A 4-pixel stroke centred at width - 2 covers x from width
        // - 4 to width, so on a 120-pixel tab the line spans 116 to 120, flush with the edge.
        canvas.drawLine(bitmap.getWidth() - 2, 0, bitmap.getWidth() - 2, bitmap.getHeight(), paint);

        return new BitmapDrawable(getResources(), bitmap);
    }

    private Drawable getRightTabDrawableUnselected(View tab) {
        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        paint.setColor(primaryColor);
        paint.setStrokeWidth(4);
        // Mirror of the left case: the stroke centred at x = 2 covers x 0 to 4, flush with the
        // left edge.
        canvas.drawLine(2, 0, 2, bitmap.getHeight(), paint);

        return new BitmapDrawable(getResources(), bitmap);
    }

    private Drawable getInnerTabDrawableUnselected(View tab) {
        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setColor(primaryColor);
        paint.setStrokeWidth(4);
        // Inner tabs get lines on both edges, each 4 pixels wide as in the left and right cases.
        canvas.drawLine(2, 0, 2, bitmap.getHeight(), paint);
        canvas.drawLine(bitmap.getWidth() - 2, 0, bitmap.getWidth() - 2, bitmap.getHeight(), paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Even with a null listener the wrapper is still registered, so tab restyling still happens
     * and only the forwarding is skipped.
     */
    @Override
    public void addOnTabSelectedListener(final OnTabSelectedListener onTabSelectedListener) {
        // Each passed listener gets its own wrapper that forwards callbacks to it.
        super.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected( final Tab tab) {

                // post() runs the restyle and forwarding on a later pass of the message queue
                // rather than inside TabLayout's own dispatch, so the outer listener receives
                // callbacks after that dispatch returns.
                EvvivikConstraintLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // tab.getPosition() is read when the runnable runs, not when the event
                        // fired.
                        changeTabState(tab.getPosition(), true);
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabSelected(tab);
                        }
                    }
                });
            }

            @Override
            public void onTabUnselected( final Tab tab) {

                EvvivikConstraintLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        changeTabState(tab.getPosition(), false);
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabUnselected(tab);
                        }
                    }
                });
            }

            @Override
            public void onTabReselected( final Tab tab) {

                // Reselection leaves the styling unchanged and is only forwarded, through the same
                // posted path as the other callbacks.
                EvvivikConstraintLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabReselected(tab);
                        }
                    }
                });
            }
        });
    }
}
