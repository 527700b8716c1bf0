/*
 * A horizontal strip of six square icon buttons that act on one collage cell: two flips, two
 * rotations, delete and edit. setupView builds the buttons once from either constructor, and
 * bindTo attaches click handlers for a given cell. The four transform buttons turn a cell action
 * into a job and hand it to the dispatcher, while delete and edit go to listeners. The dispatcher
 * and listeners are read at click time, not at bind time, so they may be set before or after
 * binding; a click does nothing while the one it needs is null.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel;

public class CellControllersView extends LinearLayout {

    private ImageView flipHorizontalView;
    private ImageView flipVerticalView;
    private ImageView rotateLeftView;
    private ImageView rotateRightView;
    private ImageView deleteView;
    private ImageView editView;
    private OnDeleteListener onDeleteListener;
    private OnEditImageListener onEditImageListener;
    /**
     * Receives the jobs made by the four transform buttons; while it is null those buttons do
     * nothing.
     */
    private CollageJobDispatcher.JobsDispatcher jobsDispatcher;

    public CellControllersView(Context context) {
        super(context);
        setupView();
    }

    public CellControllersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * The order of the addChildView calls sets the left-to-right order of the buttons; every
     * button gets the same accent background and padding.
     */
    private void setupView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        flipHorizontalView = new ImageView(getContext());
        flipVerticalView = new ImageView(getContext());
        rotateLeftView = new ImageView(getContext());
        rotateRightView = new ImageView(getContext());
        deleteView = new ImageView(getContext());
        editView = new ImageView(getContext());

        addChildView(flipHorizontalView);
        addChildView(flipVerticalView);
        addChildView(rotateLeftView);
        addChildView(rotateRightView);
        addChildView(deleteView);
        addChildView(editView);

        flipHorizontalView.setImageResource(R.drawable.collage_flip_horizontal);
        flipVerticalView.setImageResource(R.drawable.collage_flip_vertical);
        rotateLeftView.setImageResource(R.drawable.collage_rotate_cww);
        rotateRightView.setImageResource(R.drawable.collage_rotate_cw);
        deleteView.setImageResource(R.drawable.collage_delete);
        editView.setImageResource(R.drawable.collage_brush);

        int backgroundColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        flipHorizontalView.setBackgroundColor(backgroundColor);
        flipVerticalView.setBackgroundColor(backgroundColor);
        rotateLeftView.setBackgroundColor(backgroundColor);
        rotateRightView.setBackgroundColor(backgroundColor);
        deleteView.setBackgroundColor(backgroundColor);
        editView.setBackgroundColor(backgroundColor);

        // Converted from dp to pixels so the padding scales with screen density.
        int padding = ConfigUtils.dpTopx(getContext(), 12);

        flipHorizontalView.setPadding(padding, padding, padding, padding);
        flipVerticalView.setPadding(padding, padding, padding, padding);
        rotateLeftView.setPadding(padding, padding, padding, padding);
        rotateRightView.setPadding(padding, padding, padding, padding);
        deleteView.setPadding(padding, padding, padding, padding);
        editView.setPadding(padding, padding, padding, padding);
    }

    private void addChildView(View view) {
        // Every button is a fixed 40dp square, so the strip is six squares wide whatever the
        // parent's size.
        int size = ConfigUtils.dpTopx(getContext(), 40);
        addView(view, new LinearLayout.LayoutParams(
                size,
                size
        ));
    }

    /**
     * Each call replaces the previous handlers, so after rebinding to another cell the buttons
     * keep no link to the old one.
     */
    public void bindTo(CollageCellModel cell) {
        flipHorizontalView.setOnClickListener(v -> {
            if (getJobsDispatcher() != null) {
                // The cell method returns a job rather than changing the image itself; all four
                // transform buttons pass false with their job.
                getJobsDispatcher().dispatch(cell.onFlipHorizontally(), false);
            }
        });

        flipVerticalView.setOnClickListener(v -> {
            if (getJobsDispatcher() != null) {
                getJobsDispatcher().dispatch(cell.onFlipVertically(), false);
            }
        });

        rotateLeftView.setOnClickListener(v -> {
            if (getJobsDispatcher() != null) {
                getJobsDispatcher().dispatch(cell.onPreRotate(), false);
            }
        });

        rotateRightView.setOnClickListener(v -> {
            if (getJobsDispatcher() != null) {
                getJobsDispatcher().dispatch(cell.onPostRotate(), false);
            }
        });

        deleteView.setOnClickListener(v -> {
            if (getOnDeleteListener() != null) {
                // The path is cleared synchronously before the listener runs, so onDelete sees an
                // empty cell; with no listener set, nothing is cleared.
                cell.setFilePathBlocking(null);
                getOnDeleteListener().onDelete(cell);
            }
        });

        editView.setOnClickListener(v -> {
            // No cell state changes here; what editing does is left entirely to the listener.
            if (getOnEditImageListener() != null)
                getOnEditImageListener().onEdit(cell);
        });
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public CollageJobDispatcher.JobsDispatcher getJobsDispatcher() {
        return jobsDispatcher;
    }

    public void setJobsDispatcher(CollageJobDispatcher.JobsDispatcher jobsDispatcher) {
        this.jobsDispatcher = jobsDispatcher;
    }

    public OnEditImageListener getOnEditImageListener() {
        return onEditImageListener;
    }

    public void setOnEditImageListener(OnEditImageListener onEditImageListener) {
        this.onEditImageListener = onEditImageListener;
    }

    /**
     * Called after the cell's file path has already been set to null by the delete button.
     */
    public interface OnDeleteListener {
        void onDelete(CollageCellModel cell);
    }

    public interface OnEditImageListener {
        void onEdit(CollageCellModel cell);
    }
}
