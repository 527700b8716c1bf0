/*
 * A bottom settings panel for the collage editor. It inflates its layout, switches among three tab
 * pages, hosts a color picker and five seekbars, and can show a scroll wheel of CollageConstraints
 * entries. Callers must call setModel before the transparent-border toggle or a color change is
 * used, and setJobsDispatcher before rows or columns change. bindTo attaches a CollageLayout and
 * installs the seekbar listeners. Edits flow out in two ways: through the shared CollageSettings
 * model, which refreshSettings repaints onto the layout, and through CollageActivity's static
 * current collage model, which is either notified or regenerated and then rebound through the
 * dispatcher.
 */
package com.evvivik.evvivik.ui.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ColorPickerBinding;
import com.evvivik.evvivik.ui.collage.core.CollageConstraints;
import com.evvivik.evvivik.ui.collage.core.CollageJobDispatcher;
import com.evvivik.evvivik.ui.collage.core.model.CollageModel;
import com.evvivik.evvivik.ui.collage.core.model.CollageSettings;
import com.evvivik.evvivik.ui.collage.core.model.collages.Collages;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.views.CollageView;
import com.evvivik.evvivik.ui.edit.activity.ColorPickerLogic;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.util.TextTypeface;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.LoopViewCallbacks;

/**
 * Acts as the color picker's listener (onColorChanged) and as the constraints wheel's callbacks
 * (onItemSelected).
 */
public class CollageSettingsView extends LinearLayout implements ColorPickerLogic.Listener , LoopViewCallbacks{

    private TextView constraintsArrow;
    private View btnConstraints;
    private TextView btnBorders, btnAdjustements, btnCells;
    private TextView tvSelectedConstraint;
    private View containerBorders, containerAdjustments, containerCells;
    private TextView[] tabs;
    private View[] tabContainers;
    private ColorPickerBinding colorPickerBinding;
    private ColorPickerViewModel colorPickerViewModel;
    private ColorPickerLogic colorPickerLogic;
    private CollageSeekbar sbSpacing, sbProportions, sbRoundness, sbRows, sbColumns;
    private CollageSettings model;
    private CollageLayout collageLayout;
    private TextView tvTransparentBorderOption;
    private View tvTransparentBorderContainer;
    private RelativeLayout constraintsContainer;
    private LoopView constraintsView;
    /**
     * Tracks whether the constraints wheel is shown; constraintsView exists only while this is
     * true.
     */
    private boolean constraintsOpened = false;
    private RecyclerView.OnScrollListener onConstraintsScrollListener;
    private Procedure0 onCustomConstraintsSelected;
    private int lastSelectedContraint;
    private Procedure0 onPipetteActivated;

    /**
     * rootContainers is kept at least as tall as rootTabs by the global layout listener in
     * setupView.
     */
    private View rootContainers, rootTabs;

    public CollageSettingsView(Context context) {
        super(context);
        setupView();
    }

    public CollageSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Index into the parallel tabs and tabContainers arrays; 0 opens the borders page first.
     */
    private int selectedTab = 0;
    /**
     * Stays null until setJobsDispatcher is called; the rows and columns listeners dereference it.
     */
    private CollageJobDispatcher.JobsDispatcher jobsDispatcher;

    /**
     * Shared by both constructors, so it must not depend on anything a caller sets later, such as
     * model or collageLayout.
     */
    private void setupView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve on it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_collage_settings, this, true);
        constraintsArrow = findViewById(R.id.constraintsArrow);
        btnConstraints = findViewById(R.id.btnContraints);
        btnBorders = findViewById(R.id.btnBorders);
        btnAdjustements = findViewById(R.id.btnAdjustements);
        btnCells = findViewById(R.id.btnCells);
        constraintsContainer = findViewById(R.id.constraintsContainer);
        tvSelectedConstraint = findViewById(R.id.tv_selected_constraint);

        // Each tap flips the state and swaps the arrow icon between caret down (open) and caret up
        // (closed).
        btnConstraints.setOnClickListener(view -> {
            constraintsOpened = !constraintsOpened;
            constraintsArrow.setText(constraintsOpened ? R.string.icon_carret_down : R.string.icon_carret_up);

            if (constraintsOpened) {
                // The wheel is rebuilt on every open, so its scroll position is not kept between
                // openings; this view receives its selection callbacks.
                constraintsView = LoopView.getDefaultEvvivik(getContext(), CollageConstraints.getAsStringList(), this);
                constraintsView.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                constraintsContainer.addView(constraintsView, lp);
            } else {
                // Closing drops the wheel entirely, so selectNoConstrints can only be used while
                // the wheel is open.
                constraintsContainer.removeAllViews();
                constraintsView = null;
            }

            constraintsContainer.setVisibility(constraintsOpened ? VISIBLE : GONE);
        });

        rootContainers = findViewById(R.id.root_containers);
        rootTabs = findViewById(R.id.root_tabs);

        // Runs on every layout pass. The inequality check means setMinimumHeight is only called
        // when the tab column's height actually changed, instead of requesting a new layout on
        // each pass.
        rootTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootContainers.getMinimumHeight() != rootTabs.getHeight())
                    rootContainers.setMinimumHeight(rootTabs.getHeight());
            }
        });

        containerBorders = findViewById(R.id.container_borders);
        containerAdjustments = findViewById(R.id.container_adjustments);
        containerCells = findViewById(R.id.container_cells);
        colorPickerBinding = ColorPickerBinding.bind(findViewById(R.id.view_color_picker));
        colorPickerViewModel = new ColorPickerViewModel(true, true, true, false);
        colorPickerViewModel.setCollageMode(true);
        colorPickerBinding.setVm(colorPickerViewModel);
        colorPickerBinding.pipetteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPipetteActivated != null) onPipetteActivated.run();
            }
        });
        sbSpacing = findViewById(R.id.sbSpacing);
        sbProportions = findViewById(R.id.sbProportions);
        sbRoundness = findViewById(R.id.sbRoundness);
        sbRows = findViewById(R.id.sbRows);
        sbColumns = findViewById(R.id.sbColumns);
        tvTransparentBorderOption = findViewById(R.id.transparent_borders_option);
        tvTransparentBorderContainer = findViewById(R.id.transparent_border_container);

        // Reads model, so setModel must have run first; the toggle flips the flag and lets
        // refreshSettings repaint.
        tvTransparentBorderContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                model.setTransparentBorderSelected(!model.isTransparentBorderSelected());
                refreshSettings();
            }
        });

        // Parallel arrays: tab i shows container i and hides the others.
        tabs = new TextView[]{btnBorders, btnAdjustements, btnCells};
        tabContainers = new View[]{containerBorders, containerAdjustments, containerCells};

        // Applies the initial selection before any click: the selected tab is blue and its page
        // visible, the others are white and their pages gone.
        for (int i = 0; i < tabs.length; i++) {
            if (selectedTab == i) {
                tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.evvivik_blue));
                tabContainers[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tabContainers[i].setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < tabs.length; i++) {
            // Copies i into a per-iteration local so each click handler remembers its own index.
            int clickedTab = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedTab = clickedTab;
                    for (int i = 0; i < tabs.length; i++) {
                        if (clickedTab == i) {
                            tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.evvivik_blue));
                            tabContainers[i].setVisibility(View.VISIBLE);
                        } else {
                            tabs[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                            tabContainers[i].setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Updates the check icon and its color. The grid and spacing-helper backgrounds are only
     * painted once bindTo has set collageLayout, using the transparent color or the model color.
     */
    private void refreshSettings() {
        if (model.isTransparentBorderSelected()) {
            tvTransparentBorderOption.setText(R.string.icon_check_circle);
            tvTransparentBorderOption.setTextColor(ContextCompat.getColor(getContext(), R.color.evvivik_blue));
            if (collageLayout != null) {
                collageLayout.getGridLayout().setBackgroundColor(CollageSettings.getColorTransparent());
                collageLayout.getSpacingLayoutHelper().setBackgroundColor(CollageSettings.getColorTransparent());
            }
        } else {
            tvTransparentBorderOption.setText(R.string.icon_circle);
            tvTransparentBorderOption.setTextColor(ContextCompat.getColor(getContext(), R.color.accent_grey));
            if (collageLayout != null) {
                collageLayout.getGridLayout().setBackgroundColor(model.getColor());
                collageLayout.getSpacingLayoutHelper().setBackgroundColor(model.getColor());
            }
        }
    }

    /**
     * Attaches the layout, restores seekbar values from collageModel, and installs listeners. The
     * proportion bounds are computed once here from the counts at bind time.
     */
    public void bindTo(CollageLayout collageLayout, CollageModel collageModel) {
        // For example, 2 columns and 3 rows give lockIfGrearerThan 8 and lockIfLessThan 12, so
        // proportions 8 through 87 are accepted.
        final int lockIfGrearerThan = collageModel.getColumnCount() * 4;
        final int lockIfLessThan = collageModel.getRowCount() * 4;

        this.collageLayout = collageLayout;
        refreshSettings();
        sbProportions.setOnProgressListener(new Procedure1<Integer>() {
            @Override
            public void run(Integer integer) {
                // Values below the lower bound snap back to it; with the example above, a drag to
                // 3 is shown as "8:92" and is not applied.
                if (integer < lockIfGrearerThan) {
                    sbProportions.getSeekBar().setProgress(lockIfGrearerThan);
                    sbProportions.updateValueText((lockIfGrearerThan) + ":" + (100 - lockIfGrearerThan));
                } else if (integer > 99 - lockIfLessThan) {
                    sbProportions.getSeekBar().setProgress(99 - lockIfLessThan);
                    sbProportions.updateValueText((99 - lockIfLessThan) + ":" + (lockIfLessThan + 1));
                } else {
                    sbProportions.updateValueText(integer + ":" + (100 - integer));
                    collageLayout.getCollageView().setProportion(integer);
                }
            }
        });
        sbRoundness.setOnProgressListener(new Procedure1<Integer>() {
            // The first call only updates the label. Later calls write the roundness into the
            // current collage model and notify it.
            boolean init = false;
            @Override
            public void run(Integer integer) {
                // Integer division shows tenths as whole steps: 57 shows "5" and the max of 109
                // shows "10".
                sbRoundness.updateValueText((integer / 10) + "");
                if (init) {
                    CollageActivity.getCurrentCollageModel().getSettings().setRoundness(integer);
                    CollageActivity.getCurrentCollageModel().notifySettingsChanged();
                }
                init = true;
            }
        });
        sbSpacing.setOnProgressListener(new Procedure1<Integer>() {
            // Unlike roundness, the first call here is skipped entirely, including the label text.
            boolean init = false;
            @Override
            public void run(Integer integer) {
                if (init) {
                    sbSpacing.updateValueText(integer + "");
                    CollageActivity.getCurrentCollageModel().getSettings().setSpacing(integer);
                    CollageActivity.getCurrentCollageModel().notifySettingsChanged();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) collageLayout.getSpacingLayoutHelper().getLayoutParams();
                    // The spacing helper's margins shrink as spacing grows: progress equal to
                    // maxSpacing gives zero margins, and progress 0 gives maxSpacing/2 on each
                    // side.
                    int reverse = CollageView.maxSpacing - integer;
                    if (model.isTransparentBorderSelected()) {
                        collageLayout.getSpacingLayoutHelper().setBackgroundColor(CollageSettings.getColorTransparent());
                    } else {
                        collageLayout.getSpacingLayoutHelper().setBackgroundColor(model.getColor());
                    }
                    lp.setMargins(reverse / 2, reverse / 2, reverse / 2, reverse / 2);
                    collageLayout.getSpacingLayoutHelper().setLayoutParams(lp);
                }
                init = true;
            }
        });

        // Max values are set before the stored progress is restored, since a SeekBar clamps
        // progress to its current max.
        sbSpacing.setMax(CollageView.maxSpacing);
        sbProportions.setMax(100);
        sbRoundness.setMax(100 + 9);
        sbSpacing.getSeekBar().setProgress(collageModel.getSettings().getSpacing());
        sbRoundness.getSeekBar().setProgress(collageModel.getSettings().getRoundness());
        sbProportions.getSeekBar().setProgress(collageModel.getSettings().getProportion());

        // Progress 0..9 stands for counts 1..10, hence the -1 when restoring and the +1 in the
        // labels and listeners.
        sbColumns.setMax(9);
        sbRows.setMax(9);
        if (collageModel.isDynamic()) {
            sbColumns.getSeekBar().setProgress(collageModel.getColumnCount() - 1);
            sbRows.getSeekBar().setProgress(collageModel.getRowCount() - 1);
            sbColumns.updateValueText((collageModel.getColumnCount()) + "");
            sbRows.updateValueText((collageModel.getRowCount()) + "");
        } else {
            sbColumns.getSeekBar().setProgress(0);
            sbRows.getSeekBar().setProgress(0);
            sbColumns.getSeekBar().setEnabled(false);
            sbRows.getSeekBar().setEnabled(false);
        }
        // These listeners are installed after the restoring setProgress calls above, so restoring
        // the values cannot regenerate the collage.
        sbColumns.setOnProgressListener(new Procedure1<Integer>() {
            @Override
            public void run(Integer integer) {
                sbColumns.updateValueText((integer + 1) + "");
                if (CollageActivity.getCurrentCollageModel().isDynamic()) {
                    // Pushes the panel's settings into the layout before the grid is rebuilt.
                    collageLayout.setSettings(model);
                    // Replaces the static current model with a generated one that keeps the
                    // current row count and proportion, uses the new column count, and receives
                    // the previous model. The new model is then bound to the grid and dispatched.
                    CollageActivity.setCurrentCollageModel(Collages.INSTANCE.generator(CollageActivity.getCurrentCollageModel().getRowCount(), (integer + 1), CollageActivity.getCurrentCollageModel().getSettings().getProportion(), -1,
                            CollageActivity.getCurrentCollageModel()));
                    jobsDispatcher.dispatch(CollageActivity.getCurrentCollageModel().bindTo(collageLayout.getGridLayout(), collageLayout), true);
                }
            }
        });
        sbRows.setOnProgressListener(new Procedure1<Integer>() {
            @Override
            public void run(Integer integer) {
                sbRows.updateValueText((integer + 1) + "");
                if (CollageActivity.getCurrentCollageModel().isDynamic()) {
                    collageLayout.setSettings(model);
                    // Same as the columns listener, but with the new row count and the current
                    // column count.
                    CollageActivity.setCurrentCollageModel(Collages.INSTANCE.generator((integer + 1), CollageActivity.getCurrentCollageModel().getColumnCount(), CollageActivity.getCurrentCollageModel().getSettings().getProportion(), -1,
                            CollageActivity.getCurrentCollageModel()));
                    jobsDispatcher.dispatch(CollageActivity.getCurrentCollageModel().bindTo(collageLayout.getGridLayout(), collageLayout), true);
                }
            }
        });
    }



    /**
     * Stores the picked color and repaints; if transparent borders are on, the layout stays
     * transparent.
     */
    @Override
    public void onColorChanged(int newColor, String hex) {
        model.setColor(newColor);
        refreshSettings();
    }

    @Override
    public void onShouldDismiss() {

    }

    public CollageSettings getModel() {
        return model;
    }

    /**
     * The first call creates the ColorPickerLogic, seeded with the model's color and reporting
     * back to this view. Later calls only move the existing picker to the new model's color.
     */
    public void setModel(CollageSettings model) {
        this.model = model;
        if (colorPickerLogic == null) {
            colorPickerLogic = new ColorPickerLogic(null, colorPickerBinding, this, model.getColor());
        } else {
            colorPickerLogic.changeColorFromPipetteSelection(model.getColor());
        }
        refreshSettings();
    }

    public CollageJobDispatcher.JobsDispatcher getJobsDispatcher() {
        return jobsDispatcher;
    }

    public void setJobsDispatcher(CollageJobDispatcher.JobsDispatcher jobsDispatcher) {
        this.jobsDispatcher = jobsDispatcher;
    }

    public Procedure0 getOnCustomConstraintsSelected() {
        return onCustomConstraintsSelected;
    }

    public void setOnCustomConstraintsSelected(Procedure0 onCustomConstraintsSelected) {
        this.onCustomConstraintsSelected = onCustomConstraintsSelected;
    }

    public CollageSeekbar getSbProportions() {
        return sbProportions;
    }

    /**
     * Requires the wheel to be open; moving it to position 0 selects the first constraint entry.
     */
    public void selectNoConstrints() {
        constraintsView.setCurrentPosition(0);
    }

    /**
     * Looks up the entry at position and shows its name. A null entry returns null and leaves the
     * label unchanged.
     */
    private CollageConstraints updateSelectedText(int position) {
        CollageConstraints cc = (CollageConstraints) CollageConstraints.getConstraints().get(position);
        if (cc == null) return null;
        tvSelectedConstraint.setText(cc.getName());
        return cc;
    }

    /**
     * Position 0 only updates the label. Position 1 runs the custom-constraints callback if one is
     * set. Later positions lock the proportion slider and set it to that constraint's proportion.
     */
    @Override
    public void onItemSelected(int position) {
        CollageConstraints cc = updateSelectedText(position);
        if (cc == null) return;
        if (position > 1) {
            sbProportions.lock();
            sbProportions.getSeekBar().setProgress(cc.getProportion());
        } else if (position == 1) {
            if (getOnCustomConstraintsSelected() != null) {
                getOnCustomConstraintsSelected().run();
            }
        }
    }

    /**
     * Invoked when the color picker's pipette image is tapped.
     */
    public void setOnPipetteActivated(Procedure0 onPipetteActivated) {
        this.onPipetteActivated = onPipetteActivated;
    }

    public ColorPickerLogic getColorPickerLogic() {
        return colorPickerLogic;
    }
}
