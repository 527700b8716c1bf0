/*
 * A LinearLayout that rearranges itself from a Configuration orientation constant. Landscape
 * switches to a horizontal row with the horizontal empty divider, and portrait to a vertical
 * column with the vertical one. setConfiguration and the Procedure1 returned by
 * getOnConfigurationChanged run the same code, so the procedure can be handed to callers as a
 * handler.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;

public class GridRowView extends LinearLayout {

    public GridRowView(Context context) {
        // This constructor keeps LinearLayout's default horizontal orientation until a
        // configuration is applied.
        super(context);
    }

    public GridRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setConfiguration(int config) {
        onConfigurationChanged.run(config);
    }

    public Procedure1<Integer> getOnConfigurationChanged() {
        return onConfigurationChanged;
    }

    /**
     * A field initializer, so it is assigned before any constructor body runs, and
     * setConfiguration can be used right after construction.
     */
    private Procedure1<Integer> onConfigurationChanged = new Procedure1<Integer>() {
        @Override
        public void run(Integer configuration) {
            // Null, and any value other than landscape or portrait, leaves the layout unchanged.
            if (configuration != null) {
                if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                    setLandscapeLayout();
                } else if(configuration == Configuration.ORIENTATION_PORTRAIT) {
                    setPortraitLayout();
                }
            }
        }
    };

    public void setLandscapeLayout() {
        setOrientation(HORIZONTAL);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.empty_horizontal_divider));
        // Child layout params change only when there is exactly one child. With two or more
        // children the children keep their own params.
        if (getChildCount() == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
            // In a horizontal LinearLayout, width 0 makes the child's width come from its layout
            // weight.
            params.width = 0;
            getChildAt(0).setLayoutParams(params);
        }
    }

    public void setPortraitLayout() {
        setOrientation(VERTICAL);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.empty_vertical_divider));
        if (getChildCount() == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
            // Portrait gives the single child the full width of the column.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getChildAt(0).setLayoutParams(params);
        }
    }
}
