/*
 * Describes one cell of a collage grid by its grid size, spans, weights and index, and turns that
 * description into a view or a fresh cell model. Both toZoomImageView overloads build a
 * ZoomImageView inside a ZoomImageViewLayout wrapper that carries the GridLayout parameters, link
 * the view back to this model and give it collage settings. equals and hashCode use all seven
 * fields, so equal descriptions hash alike.
 */
package com.evvivik.evvivik.ui.collage.core.model;

import android.content.Context;
import android.graphics.Matrix;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageViewLayout;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomLayout;

import java.util.Objects;

public class CollageCellGridModel {

    private final int parentColumnCount;
    private final int parentRowCount;
    private final int columnSpan;
    private final int columnWeight;
    private final int rowSpan;
    private final int rowWeight;
    private final int index;

    /**
     * Takes the row count before the column count, the reverse of the field order, so arguments
     * must be passed in this order.
     */
    public CollageCellGridModel(int parentRowCount,
                                int parentColumnCount,
                                int columnSpan, int columnWeight,
                                int rowSpan, int rowWeight, int index) {

        this.parentColumnCount = parentColumnCount;
        this.parentRowCount = parentRowCount;
        this.columnSpan = columnSpan;
        this.columnWeight = columnWeight;
        this.rowSpan = rowSpan;
        this.rowWeight = rowWeight;
        this.index = index;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getColumnWeight() {
        return columnWeight;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public int getRowWeight() {
        return rowWeight;
    }

    public ZoomImageView toZoomImageView(Context context, ZoomLayout zoomLayout) {
        ZoomImageView imageView = new ZoomImageView(context);
        imageView.setZoomLayout(zoomLayout);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // Zero size with FILL gravity leaves the size to the weights: in a row of two cells with
        // column weights 1 and 2, the second gets twice the width of the first.
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.setGravity(Gravity.FILL);
        // An UNDEFINED start lets GridLayout put the cell at the next free position, so the order
        // in which cells are added decides where each one lands.
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnSpan, columnWeight);
        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowSpan, rowWeight);

        ZoomImageViewLayout zoomImageViewLayout = new ZoomImageViewLayout(context);

        zoomImageViewLayout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The grid parameters go on the wrapper rather than on the returned image view, so it is
        // the wrapper, reached as the view's parent, that belongs in a GridLayout.
        zoomImageViewLayout.setLayoutParams(layoutParams);
        imageView.setGridModel(this);

        // Settings come from the zoom layout, which must be a CollageLayout or this cast throws
        // ClassCastException.
        imageView.setSettings(((CollageLayout) zoomLayout).getSettings());

        return imageView;
    }

    /**
     * Variant without a zoom layout: the caller supplies the settings directly, and the view is
     * built with the two-argument constructor.
     */
    public ZoomImageView toZoomImageView(Context context, CollageSettings settings) {
        ZoomImageView imageView = new ZoomImageView(context, true);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.setGravity(Gravity.FILL);
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnSpan, columnWeight);
        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, rowSpan, rowWeight);

        ZoomImageViewLayout zoomImageViewLayout = new ZoomImageViewLayout(context);

        zoomImageViewLayout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        zoomImageViewLayout.setLayoutParams(layoutParams);
        imageView.setGridModel(this);

        imageView.setSettings(settings);

        return imageView;
    }

    public int getParentColumnCount() {
        return parentColumnCount;
    }

    public int getParentRowCount() {
        return parentRowCount;
    }

    /**
     * Each call creates new Matrix objects, so cell models built from the same grid model never
     * share a matrix.
     */
    public CollageCellModel toCellModel(){
        return new CollageCellModel(this,
                null,
                false,
                false,
                0,
                0,
                new Matrix(),
                new Matrix(),
                null
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollageCellGridModel)) return false;
        CollageCellGridModel model = (CollageCellGridModel) o;
        // The index takes part, so two cells with the same spans and weights in the same grid
        // still compare unequal.
        return getParentColumnCount() == model.getParentColumnCount() &&
                getParentRowCount() == model.getParentRowCount() &&
                getColumnSpan() == model.getColumnSpan() &&
                getColumnWeight() == model.getColumnWeight() &&
                getRowSpan() == model.getRowSpan() &&
                getRowWeight() == model.getRowWeight() &&
                index == model.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getParentColumnCount(), getParentRowCount(), getColumnSpan(), getColumnWeight(), getRowSpan(), getRowWeight(), index);
    }
}
