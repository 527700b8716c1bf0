/*
 * A GridLayout that turns an array of collage model suppliers into equal-sized CollageItemView
 * tiles. Each new tile is numbered by its position, which decides its one-dp separator margins.
 * The margin rules assume four columns and take the item total from the itemsCount XML attribute.
 */
package com.evvivik.evvivik.ui.collage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.gridlayout.widget.GridLayout;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.model.CollageModel;

import kotlin.jvm.functions.Function0;

public class CollageItemsGridLayout
        extends
            GridLayout {
    /**
     * Read only by the constructor with attributes. A grid built in code keeps 0, which puts every
     * tile in the no-bottom-margin case.
     */
    private int itemsCount;

    public CollageItemsGridLayout(
            Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public CollageItemsGridLayout(
            Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CollageItemsGridLayout, 0, 0);
        try {
            itemsCount = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }

    }

    public CollageItemsGridLayout(
            Context context) {
        super(context);
    }

    public void bindModel(Function0<CollageModel>[] models) {
        if (models == null) return;
        for (int i = 0; i < models.length; i++) {
            final LayoutParams layoutParams = new LayoutParams();
            // Zero size plus weight 1 on both specs makes the grid share its space evenly among
            // the cells.
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.columnSpec = spec(GridLayout.UNDEFINED, 1, 1f);
            layoutParams.rowSpec = spec(GridLayout.UNDEFINED, 1, 1f);
            layoutParams.setGravity(Gravity.FILL);
            // One-based position of the tile being added. It counts the children already present,
            // so a second bindModel call continues the numbering.
            final int s = getChildCount() + 1;
            // no bottom margin on the last row, no right margin on the last column
            if (s > itemsCount - 4) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = ConfigUtils.getOneDP();
            }
            // With itemsCount 12, the check above leaves tiles 9 to 12 without a bottom margin,
            // and this one leaves tiles 4, 8 and 12 without a right margin.
            if (s % 4 == 0) {
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.rightMargin = ConfigUtils.getOneDP();
                layoutParams.leftMargin = 0;
            }
            final CollageItemView itemView = new CollageItemView(getContext());
            itemView.bindModel(models[i]);
            addView(itemView, layoutParams);
        }
    }
}
