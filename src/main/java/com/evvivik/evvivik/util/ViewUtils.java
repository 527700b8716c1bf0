/*
 * Static helpers that adjust views already placed in a layout: they set a weight when the parent
 * is a LinearLayout, fill a list only when there are items, and set the theme's touch feedback as
 * a foreground.
 */
package com.evvivik.evvivik.util;

import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evvivik.evvivik.data.SubEffect;
import com.evvivik.evvivik.ui.selectable_list_view.SelectableListView;

import java.util.List;

public class ViewUtils
{
    public static void setLayoutWeight(LinearLayout layout, float weight)
    {
        // The cast throws ClassCastException unless the parent is a LinearLayout; setLayoutParams
        // then triggers a new layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
        params.weight = weight;
        layout.setLayoutParams(params);
    }

    public static void setLayoutWeight(RelativeLayout layout, float weight)
    {
        // A RelativeLayout inside a LinearLayout holds LinearLayout.LayoutParams, so the same cast
        // applies here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
        params.weight = weight;
        layout.setLayoutParams(params);
    }

    public static void setSelectableItems(SelectableListView list, List<SubEffect> items)
    {
        // Null or empty input leaves the list's current items unchanged.
        if (items != null && items.size() > 0)
            list.setItems(items);
    }

    public static void setClickableAnimation(FrameLayout layout)
    {
        TypedValue selectableItemBackground = new TypedValue();
        layout.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBackground, true);
        layout.setForeground(ContextCompat.getDrawable(layout.getContext(), selectableItemBackground.resourceId));
    }
}
