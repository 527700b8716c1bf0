/*
 * Observable editor-screen state for data binding: zoom level, image size, undo and redo
 * availability, menu and orientation flags, and whether sub-effects are shown. Setters store a
 * value and notify observers under a fixed id, and several return this for chaining. A one-shot
 * callback can be attached so that it runs at the next setShowSubeffects call and is then dropped.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.core.functional.functional.Procedure0;

public class EditImageViewModel extends BaseObservable {

    /**
     * Zoom and image dimensions are raw ints with no range check, and they are zero until set.
     */
    private int zoomValue;
    private int imageWidth;
    private int imageHeight;

    private boolean isShowSubeffects = false;
    private boolean isMovementOrientationHorizontal = false;
    private boolean isUndoAvailable = false;
    private boolean isRedoAvailable = false;
    private boolean hasGesture = false;
    private boolean areMenusHidden = false;
    private boolean isLandscapeOrientation = false;
    private boolean editButtonSavedState = false;

    /**
     * One-shot hook consumed by setShowSubeffects; it is null when no callback is pending.
     */
    private Procedure0 onShowSubEffectsChanged;

    @Bindable
    public boolean isShowSubeffects() {
        return isShowSubeffects;
    }

    /**
     * The pending callback runs before the field changes and is cleared right after. It fires once
     * per registration, even if the new value equals the old one, and it still sees the previous
     * isShowSubeffects value. A callback registered from inside it is overwritten by the null
     * assignment that follows.
     */
    public void setShowSubeffects(boolean showSubeffects) {
        if (onShowSubEffectsChanged != null) {
            onShowSubEffectsChanged.run();
            onShowSubEffectsChanged = null;
        }

        isShowSubeffects = showSubeffects;
        notifyPropertyChanged(90);
    }

    @Bindable
    public boolean isMovementOrientationHorizontal() {
        return isMovementOrientationHorizontal;
    }

    public void setMovementOrientationHorizontal(boolean movementOrientationHorizontal) {
        isMovementOrientationHorizontal = movementOrientationHorizontal;
        notifyPropertyChanged(66);
    }

    @Bindable
    public boolean isUndoAvailable() {
        return isUndoAvailable;
    }

    /**
     * Chainable; for example, setUndoAvailable(true).setRedoAvailable(false) updates and notifies
     * both flags in one statement.
     */
    public EditImageViewModel setUndoAvailable(boolean undoAvailable) {
        isUndoAvailable = undoAvailable;
        notifyPropertyChanged(103);
        return this;
    }

    @Bindable
    public boolean isRedoAvailable() {
        return isRedoAvailable;
    }

    public EditImageViewModel setRedoAvailable(boolean redoAvailable) {
        isRedoAvailable = redoAvailable;
        notifyPropertyChanged(79);
        return this;
    }

    @Bindable
    public boolean isHasGesture() {
        return hasGesture;
    }

    public EditImageViewModel setHasGesture(boolean hasGesture) {
        this.hasGesture = hasGesture;
        notifyPropertyChanged(52);
        return this;
    }

    @Bindable
    public boolean isAreMenusHidden() {
        return areMenusHidden;
    }

    public void setAreMenusHidden(boolean areMenusHidden) {
        this.areMenusHidden = areMenusHidden;
        notifyPropertyChanged(4);
    }

    @Bindable
    public boolean isLandscapeOrientation() {
        return isLandscapeOrientation;
    }

    public EditImageViewModel setLandscapeOrientation(boolean landscapeOrientation) {
        isLandscapeOrientation = landscapeOrientation;
        notifyPropertyChanged(61);
        return this;
    }

    public boolean getEditButtonSavedState() {
        return editButtonSavedState;
    }

    public EditImageViewModel setEditButtonSavedState(boolean editButtonSavedState) {
        this.editButtonSavedState = editButtonSavedState;
        return this;
    }

    @Bindable
    public int getZoomValue() {
        return zoomValue;
    }

    /**
     * Every call notifies observers, even when the zoom value has not changed.
     */
    public void setZoomValue(int zoomValue) {
        this.zoomValue = zoomValue;
        notifyPropertyChanged(109);
    }

    @Bindable
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        notifyPropertyChanged(55);
    }

    @Bindable
    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        notifyPropertyChanged(54);
    }

    public Procedure0 getOnShowSubEffectsChanged() {
        return onShowSubEffectsChanged;
    }

    /**
     * Replaces any pending callback, and passing null cancels it.
     */
    public void setOnShowSubEffectsChanged(Procedure0 onShowSubEffectsChanged) {
        this.onShowSubEffectsChanged = onShowSubEffectsChanged;
    }
}
