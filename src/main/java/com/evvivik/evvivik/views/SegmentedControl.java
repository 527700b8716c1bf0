/*
 * A segmented selector that builds one equally weighted cell per string, each holding a bold
 * upper-case label, drawing the selected cell filled and the others outlined. Items come from the
 * first attribute of the SegmentedControl styleable or from setSegmentElements, and cells are
 * built only when there are at least two. The setters clear didLayout and request a layout, and
 * the next onLayout rebuilds the cells once, so changes show on layout, not immediately. Taps go
 * through selectElementAt and then the OnItemSelectedListener; calling selectElementAt directly
 * restyles without notifying.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;

import java.util.ArrayList;

public class SegmentedControl extends LinearLayout {

    /**
     * Each cell added here is a LinearLayout whose tag is its index and whose first child is the
     * label.
     */
    private LinearLayout segmentedControlLayout;
    private OnItemSelectedListener callback;

    /**
     * -1 when no items came from XML. selectElementAt does not check the range, and an index
     * matching no cell leaves every cell unselected.
     */
    private int selectedElementIndex;
    private ArrayList<String> segmentElements;
    private int margin;
    private int textSize;
    /**
     * False until onLayout has rebuilt the cells for the current settings.
     */
    private boolean didLayout;

    private static final int TEXT_SIZE = 14;
    /**
     * Used as pixels for label margins: in full above and below, a third of it left and right.
     */
    private static final int MARGIN = 27;
    private static final int STROKE = 1; // dp


    public SegmentedControl(Context context) {
        super(context);
        initialize(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    public void setSegmentElements(ArrayList<String> segmentElements) {
        this.segmentElements = segmentElements;
        didLayout = false;
        requestLayout();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        didLayout = false;
        requestLayout();
    }

    public void setMargin(int margin) {
        this.margin = margin;
        didLayout = false;
        requestLayout();
    }

    private void initialize(Context context, AttributeSet attrs) {
        inflate(context, R.layout.segmented_control, this);
        segmentedControlLayout = (LinearLayout) findViewById(R.id.ll_seg_control_container);

        TypedArray typedAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedControl, 0, 0);
        // Index 0 is the first attribute of the styleable; a missing attribute gives null and no
        // items.
        CharSequence[] defaultValues = typedAttrs.getTextArray(0);
        segmentElements = new ArrayList<>();
        if (defaultValues != null) {
            for (CharSequence c : defaultValues) {
                segmentElements.add(c.toString());
            }
        }

        // When XML supplies items, the first one starts selected.
        selectedElementIndex = defaultValues != null && defaultValues.length > 0 ? 0 : -1;
        didLayout = false;
        textSize = TEXT_SIZE;
        margin = MARGIN;

        // Builds the cells now; since didLayout is still false, the first onLayout builds them
        // again.
        tryCreateSegmentedControl();
    }

    private void cleanAllSubviews() {
        segmentedControlLayout.removeAllViews();
    }


    // Dims the element's label while it is pressed
    private void setListeners(LinearLayout segmentedLayout) {
        segmentedLayout.setOnTouchListener((v, event) -> {

            // Returning false leaves the event unconsumed, so the click listener still fires.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                segmentedLayout.getChildAt(0).setAlpha(0.5F);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                segmentedLayout.getChildAt(0).setAlpha(1.0F);

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                segmentedLayout.getChildAt(0).setAlpha(1.0F);
            }

            return false;
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        callback = listener;
    }

    private void tryCreateSegmentedControl() {

        if (segmentElements.size() > 1) {
            createSegmentedControl();
        }
    }

    private void createSegmentedControl() {
        cleanAllSubviews();

        if (!(segmentElements.size() > 1)) {
            return;
        }

        for (int i = 0; i < segmentElements.size(); i++) {
            String itemText = segmentElements.get(i);

            LinearLayout eachElementLayout = new LinearLayout(this.getContext());
            eachElementLayout.setTag(i);
            // Width 0 with weight 1 splits the row evenly among all cells.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            if (i > 0) {
                // Cells after the first overlap the previous one by the stroke width, so adjacent
                // borders draw as one line instead of two.
                layoutParams.setMargins(ConfigUtils.dpTopx(-STROKE), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }


            eachElementLayout.setLayoutParams(layoutParams);

            TextView segmentTextView = new TextView(getContext());
            LinearLayout.LayoutParams segmentTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            segmentTextLayoutParams.gravity = Gravity.CENTER;
            // With the default margin of 27, labels get 9 pixels left and right by integer
            // division, and 27 above and below.
            segmentTextLayoutParams.setMargins(margin / 3, margin, margin / 3, margin);
            segmentTextView.setLayoutParams(segmentTextLayoutParams);

            eachElementLayout.removeAllViews();
            eachElementLayout.addView(segmentTextView);
            segmentTextView.setGravity(Gravity.CENTER);
            segmentTextView.setText(itemText);
            segmentTextView.setAllCaps(true);
            segmentTextView.setTypeface(segmentTextView.getTypeface(), Typeface.BOLD);
            // setTextSize(float) takes scaled pixels, so the default 14 means 14 sp.
            segmentTextView.setTextSize(textSize);
            decideItemState(eachElementLayout, i);

            setListeners(eachElementLayout);

            eachElementLayout.setOnClickListener(v -> {

                // The tag set at creation is the index; tapping the already selected cell does
                // nothing and fires no callback.
                int index = Integer.valueOf(v.getTag().toString());

                if (index == selectedElementIndex) {
                    return;
                }

                selectElementAt(index);

                if (callback != null) {
                    callback.onItemSelected(index);
                }

            });

            segmentedControlLayout.addView(eachElementLayout);
        }
    }

    public void selectElementAt(int position) {
        selectedElementIndex = position;
        for (int i = 0; i < segmentedControlLayout.getChildCount(); i++) {
            LinearLayout v = (LinearLayout) segmentedControlLayout.getChildAt(i);
            // Each cell's own tag gives its index, so restyling matches the creation-time call to
            // decideItemState.
            decideItemState(v, Integer.valueOf(v.getTag().toString()));
        }
    }

    private void decideItemState(LinearLayout element, int index) {

        if (index == selectedElementIndex) {

            ((TextView) element.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            createShapeDrawable(element, index, getResources().getColor(R.color.evvivik_blue), getResources().getColor(R.color.evvivik_blue));

        } else {

            ((TextView) element.getChildAt(0)).setTextColor(getResources().getColor(R.color.md_grey_500));
            // Unselected cells keep the blue stroke over a transparent fill with grey text, while
            // the selected cell uses blue for both with white text.
            createShapeDrawable(element, index, getResources().getColor(R.color.transparent_color), getResources().getColor(R.color.evvivik_blue));
        }
    }

    private void createShapeDrawable(View view, int itemIndex, int color, int colorStroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);

        if (itemIndex == 0) {
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, in
            // pixels. The first cell rounds its left corners with radius 14, the last its right
            // corners, and inner cells stay square.
            shape.setCornerRadii(new float[]{14, 14, 0, 0, 0, 0, 14, 14});
        } else if (itemIndex == segmentElements.size() - 1) {
            shape.setCornerRadii(new float[]{0, 0, 14, 14, 14, 14, 0, 0});
        }

        shape.setColor(color);
        shape.setStroke(ConfigUtils.dpTopx(STROKE), colorStroke);
        view.setBackgroundDrawable(shape);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilds once per setter call rather than on every layout pass, and the selection index
        // is kept across rebuilds.
        if (!didLayout) {
            tryCreateSegmentedControl();
            didLayout = true;
        }
    }

    public int getSelectedIndex() {
        return selectedElementIndex;
    }
}
