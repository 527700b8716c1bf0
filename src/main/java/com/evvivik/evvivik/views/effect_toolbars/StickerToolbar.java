/*
 * Builds a row of six equal-width tappable cells for editing the selected sticker texture: a text
 * cell showing the constraint name, then color, opacity, vertical flip, horizontal flip and erase
 * icons. Each cell is tagged with the StickerItemType whose number equals its index. A tap opens a
 * popup that reports back to this toolbar, toggles a flip on the selected TextureObj, or enters
 * erase mode. onChangeProperty forwards live edits, onApply and onCancel commit or revert them and
 * clear highlights, and color changes from onPropertyChanged are posted to the main thread to
 * refresh the icons.
 */
package com.evvivik.evvivik.views.effect_toolbars;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureProperty;
import com.briravio.evvivik.texture.TexturePropertyListener;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.constraints.sticker.StickerConstraint;
import com.evvivik.evvivik.constraints.sticker.StickerConstraintManager;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.views.popups.BasePopup;
import com.evvivik.evvivik.views.popups.common.ColorPopup;
import com.evvivik.evvivik.views.popups.common.OpacityPopup;
import com.evvivik.evvivik.views.popups.sticker.StickerConstraintPopUp;

public class StickerToolbar extends BaseEffectToolbar implements TexturePropertyListener {

    private static final String TAG = "StickerToolbar";
    /**
     * Item from the latest tap; it is read only inside the click listener.
     */
    private StickerItemType itemType;
    /**
     * Indexed by StickerItemType number; cell 0 holds a TextView and the other cells hold
     * ImageViews.
     */
    private FrameLayout cells[] = new FrameLayout[6];
    /**
     * Popup opened by the latest tap, replaced each time a popup item is tapped.
     */
    private BasePopup stickerPopup;
    /**
     * Lets updateUi run on the main looper whichever thread reports a property change.
     */
    private Handler mainThreadHandler;

    /**
     * Source of sticker constraints, looked up in update by the selected object's constraint
     * number.
     */
    private StickerConstraintManager constraintManager = new StickerConstraintManager();
    private LinearLayout iconsContainer;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps do nothing while no texture object is selected.
            TextureObj tobj = textureObjHandler.getSelected();
            if (tobj == null)
                return;

            // highlight current effect
            itemType = (StickerItemType) view.getTag();
            if (itemType != null) {
                switch (itemType) {
                    case CONSTRAINT:
                        // This highlight stays until onApply or onCancel calls resetIcons; the
                        // color cell never gets one.
                        cells[itemType.getType()].getChildAt(0).setActivated(true);
                        stickerPopup = new StickerConstraintPopUp(tobj);
                        stickerPopup.show(view, popUpContainer, StickerToolbar.this);
                        break;

                    case COLOR:
                        stickerPopup = new ColorPopup(tobj);
                        stickerPopup.show(view, popUpContainer, StickerToolbar.this);
                        break;

                    case OPACITY:
                        cells[itemType.getType()].getChildAt(0).setActivated(true);
                        stickerPopup = new OpacityPopup(tobj);
                        stickerPopup.show(view, popUpContainer, StickerToolbar.this);
                        break;

                    case FLIP_VERTICAL:
                        // Flips toggle the current value directly through changeProperty, and no
                        // popup opens.
                        tobj.changeProperty(TextureProperty.FlipVertically, !tobj.getFlipVertically());
                        break;
                    case FLIP_HORIZONTAL:
                        tobj.changeProperty(TextureProperty.FlipHorizontally, !tobj.getFlipHorizontally());
                        break;
                    case ERASE:
                        // Erase mode is entered through the handler's contract rather than through
                        // a popup.
                        getTextureObjHandler().contract.onEnterEraseMode();
                        break;
                }
            }
        }
    };

    public StickerToolbar(Context context) {
        super(context);
        setupView();
    }

    public StickerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        mainThreadHandler = new Handler(Looper.getMainLooper());

        iconsContainer = new LinearLayout(getContext());
        addView(iconsContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getResources().getColor(R.color.transparentColorPrimary));
        iconsContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconsContainer.setWeightSum(6);
        initCells();
    }

    private void initCells() {
        for (int i = 0; i < 6; i++) {
            cells[i] = new FrameLayout(getContext());
            // Zero width plus weight 1, against the container's weight sum of 6, gives each cell a
            // sixth of the row; the height is the app's toolbar height.
            iconsContainer.addView(cells[i], 0, EvvivikApplication.getScreenDetails().getToolbarHeight());
            // The params are read back after addView, which created them, so the weight can be set
            // on them.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cells[i].getLayoutParams();
            params.weight = 1;
            initCell(i);
        }
    }

    private void initCell(int index) {
        FrameLayout cell = cells[index];
        // Only cell 0 is a TextView, for the constraint name, and the casts in the switch below
        // depend on this.
        View icon = index == 0 ? new TextView(getContext()) : new ImageView(getContext());

        if (icon instanceof TextView) {
            // Activated text is evvivik blue, otherwise white. The empty last state matches
            // anything.
            int[][] states =
                            new int[][]{
                                    new int[]{android.R.attr.state_activated},
                                    new int[]{-android.R.attr.state_activated},
                                    new int[]{}
                            };
            int[] colors =
                    new int[]{
                            ContextCompat.getColor(getContext(), R.color.evvivik_blue),
                            Color.WHITE,
                            Color.WHITE
                    };

            ((TextView) icon).setTextColor(new ColorStateList(states, colors));
        }


        // Padding is a quarter of the toolbar height on each side; for example, a height of 160
        // gives 40.
        int p = EvvivikApplication.getScreenDetails().getToolbarHeight() / 4;
        icon.setPadding(p, p, p, p);

        switch (index) {
            case 1:
                ((ImageView) icon).setImageResource(R.drawable.txt_color);
                cell.setTag(StickerItemType.COLOR);
                break;
            case 2:
                ((ImageView) icon).setImageResource(R.drawable.txt_opacity_sel);
                cell.setTag(StickerItemType.OPACITY);
                break;
            case 3:
                ((ImageView) icon).setImageResource(R.drawable.txt_reflect_vertical_sel);
                cell.setTag(StickerItemType.FLIP_VERTICAL);
                break;
            case 4:
                ((ImageView) icon).setImageResource(R.drawable.txt_reflect_horizontal_sel);
                cell.setTag(StickerItemType.FLIP_HORIZONTAL);
                break;
            case 5:
                ((ImageView) icon).setImageResource(R.drawable.eraser);
                cell.setTag(StickerItemType.ERASE);
                break;
            case 0:
                // Cell 0 gets no image, only a 9sp text size; update fills in its text.
                cell.setTag(StickerItemType.CONSTRAINT);
                ((TextView) icon).setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                break;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        cell.addView(icon, params);

        // The listener sits on the cell, so view.getTag() in onClick reads the cell's tag.
        cell.setOnClickListener(onClickListener);
    }

    /**
     * Commits the selected object's pending property changes, if there is a selection, then clears
     * the highlights.
     */
    @Override
    public void onApply() {
        Log.d(TAG, "onApply");
        if (textureObjHandler != null) {
            TextureObj tobj = textureObjHandler.getSelected();

            if (tobj != null)
                tobj.applyPropertyChanges();
        }
        resetIcons();
    }

    /**
     * Reverts pending changes, then calls update to re-read the constraint name, since the
     * reverted constraint may differ. Requires textureObjHandler to be set.
     */
    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel");
        TextureObj tobj = textureObjHandler.getSelected();
        if (tobj != null)
            tobj.cancelPropertyChanges();

        update();
        resetIcons();
    }

    /**
     * Applies a popup's live edit to the selected object and refreshes the constraint label; it is
     * ignored when there is no handler or no selection.
     */
    @Override
    public void onChangeProperty(TextureProperty prop, Object value) {
        if (textureObjHandler != null) {
            TextureObj tobj = textureObjHandler.getSelected();
            if (tobj == null) {
                Log.d(TAG, "onChangeProperty ignored (missing tobj)" + prop + " " + value);
                return;
            }

            tobj.changeProperty(prop, value);
            update();
        }
    }

    /**
     * Only Color changes refresh the icons, and the work is posted because views must be touched
     * on the main thread.
     */
    @Override
    public void onPropertyChanged(TextureProperty prop, Object value) {
        if (prop == TextureProperty.Color) {
            mainThreadHandler.post(() -> updateUi());
        }
    }

    /**
     * With no handler the label falls back to constraint 0; with a handler but no selection the
     * label is left as it is.
     */
    public void update() {

        int constraintId = 0;

        if (textureObjHandler != null) {
            TextureObj tobj = textureObjHandler.getSelected();

            if (tobj == null) {
                Log.d(TAG, "update ignored (missing tobj)");
                return;
            }

            constraintId = tobj.visualProps.constraint;
        }

        // The manager's list is indexed by constraint number and holds StickerConstraint entries.
        StickerConstraint constraint = (StickerConstraint) constraintManager.getConstraints().get(constraintId);
        String stickerName = constraint.getName();
        TextView textViewCell = (TextView) cells[0].getChildAt(0);
        textViewCell.setText(stickerName);
    }

    @Override
    public TextureObjHandler getTextureObjHandler() {
        return textureObjHandler;
    }

    @Override
    public void setTextureObjHandler(TextureObjHandler textureObjHandler) {
        this.textureObjHandler = textureObjHandler;
    }

    @Override
    public ViewGroup getPopUpContainer() {
        return popUpContainer;
    }

    /**
     * Overload taking any ViewGroup, where the base setter accepts only a RelativeLayout.
     */
    public void setPopUpContainer(ViewGroup popUpContainer) {
        this.popUpContainer = popUpContainer;
    }

    /**
     * Does nothing when no object is selected.
     */
    private void updateUi() {
        if (textureObjHandler.getSelected() != null) {
            // Tint the color icon with the selected color
            ImageView iconCell = (ImageView) cells[StickerItemType.COLOR.getType()].getChildAt(0);
            // mutate gives this icon its own drawable state, so the filter does not tint other
            // drawables loaded from the same resource; SRC_IN keeps the icon's shape and fills it
            // with the sticker color.
            Drawable drawable = iconCell.getDrawable().mutate();
            drawable.setColorFilter(new PorterDuffColorFilter(
                    textureObjHandler.getSelected().getColor(),
                    PorterDuff.Mode.SRC_IN
            ));
            iconCell.setImageDrawable(drawable);

            // Update flipped icons
            ImageView iconCell2 = (ImageView) cells[StickerItemType.FLIP_VERTICAL.getType()].getChildAt(0);
            // The activated state marks a flip that is currently on.
            iconCell2.setActivated(textureObjHandler.getSelected().getFlipVertically());

            ImageView iconCell3 = (ImageView) cells[StickerItemType.FLIP_HORIZONTAL.getType()].getChildAt(0);
            iconCell3.setActivated(textureObjHandler.getSelected().getFlipHorizontally());
        }
    }

    /**
     * Clears the only two highlights that the click listener sets.
     */
    private void resetIcons() {
        cells[StickerItemType.OPACITY.getType()].getChildAt(0).setActivated(false);
        cells[StickerItemType.CONSTRAINT.getType()].getChildAt(0).setActivated(false);
    }
}
