/*
 * Holds the on/off state of a color picker panel and of many editing modes so that data-binding
 * layouts can show or hide controls. Each @Bindable flag has a setter that stores the value and
 * notifies observers under a fixed property id, and six of these setters return this so calls can
 * be chained. Four layout flags come from the constructor and, together with the sepia-tone flag,
 * drive the visibility getters. resetFilters clears the mode flags in one pass, and
 * setExpandArrowPressed also reports the new state to an optional ArrowClickListener.
 */
package com.evvivik.evvivik.ui.edit.model;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ColorPickerViewModel extends BaseObservable {
    private boolean hasColorPicker = false;
    private boolean hasColorPickerSepiaTone = false;
    private boolean hasColorPickerWithExtraAdjustments = false;
    private boolean adjusmentsSelected = false;
    private boolean hasConstraints = false;
    private boolean isExpandArrowPressed = false;
    private boolean isCurveAdjustmentsPressed = false;
    private boolean isCurvePresetPressed = false;
    private boolean isConstrainsPressed = false;
    private boolean isFirstPipettePressed = false;
    private boolean isSecondPipettePressed = false;
    private boolean isMirrorEffect = false;
    private boolean isRoundedCornersPressed = false;
    private boolean isTouchUpWithColor = false;
    private boolean isDuoTonePressed = false;
    private boolean isInstaThin = false;
    private boolean isBlankMode =  false;
    private boolean isCurves = false;
    private boolean isCollageMode = false;
    private boolean isPerspective = false;
    private boolean isBorderColorVisible = false;
    /**
     * Text for the expand arrow; it stays null until setExpandArrow is called.
     */
    private String expandArrow;
    /**
     * hasPip, hasTip and hasHexLabel are set only by the constructor, while hasSeparator can also
     * change later through setHasSeparator.
     */
    private boolean hasPip;
    private boolean hasTip;
    private boolean hasHexLabel;
    private boolean hasSeparator;
    /**
     * Optional; when it is null, pressing the expand arrow only updates state and notifies
     * observers.
     */
    private ArrowClickListener arrowClickListener;

    /**
     * The four flags fix which optional pieces the panel can show, and they are read by the four
     * visibility getters below.
     */
    public ColorPickerViewModel(boolean hasPip, boolean hasTip, boolean hasHexLabel, boolean hasSeparator) {
        this.hasPip = hasPip;
        this.hasTip = hasTip;
        this.hasHexLabel = hasHexLabel;
        this.hasSeparator = hasSeparator;
    }

    /**
     * Like the other boolean setters, this stores the value first and then calls
     * notifyPropertyChanged so observers re-read isPerspective.
     */
    public void setPerspective(boolean perspective) {
        isPerspective = perspective;
        notifyPropertyChanged(70);
    }

    @Bindable
    public boolean isPerspective() {
        return isPerspective;
    }

    public void setArrowClickListener(ArrowClickListener listener) {
        this.arrowClickListener = listener;
    }

    @Bindable
    public boolean isHasColorPicker() {
        return hasColorPicker;
    }

    /**
     * Chainable setter: for example, setHasColorPicker(true).setHasConstraints(true) updates and
     * notifies both flags in one statement.
     */
    public ColorPickerViewModel setHasColorPicker(boolean hasColorPicker) {

        this.hasColorPicker = hasColorPicker;
        notifyPropertyChanged(48);
        return this;
    }

    @Bindable
    public boolean isHasColorPickerSepiaTone() {
        return hasColorPickerSepiaTone;
    }

    public ColorPickerViewModel setHasColorPickerSepiaTone(boolean hasColorPickerSepiaTone) {
        this.hasColorPickerSepiaTone = hasColorPickerSepiaTone;
        notifyPropertyChanged(49);
        return this;
    }

    @Bindable
    public boolean isAdjusmentsSelected() {
        return adjusmentsSelected;
    }

    public ColorPickerViewModel setAdjusmentsSelected(boolean adjusmentsSelected) {
        this.adjusmentsSelected = adjusmentsSelected;
        notifyPropertyChanged(2);
        return this;
    }

    @Bindable
    public boolean isHasColorPickerWithExtraAdjustments() {
        return hasColorPickerWithExtraAdjustments;
    }

    public ColorPickerViewModel setHasColorPickerWithExtraAdjustments(boolean hasColorPickerWithExtraAdjustments) {
        this.hasColorPickerWithExtraAdjustments = hasColorPickerWithExtraAdjustments;
        notifyPropertyChanged(50);
        return this;
    }

    @Bindable
    public String getExpandArrow() {
        return expandArrow;
    }

    public void setExpandArrow(String expandArrow) {
        this.expandArrow = expandArrow;
        notifyPropertyChanged(36);
    }

    @Bindable
    public boolean isExpandArrowPressed() {
        return isExpandArrowPressed;
    }

    /**
     * Observers are notified before the listener runs, and the listener gets the value passed in
     * rather than a computed change. A call with false therefore still reports false even if the
     * flag was already false.
     */
    public void setExpandArrowPressed(boolean selected) {
        isExpandArrowPressed = selected;
        notifyPropertyChanged(37);

        if (arrowClickListener != null) {
            arrowClickListener.onClick(selected);
        }
    }

    @Bindable
    public boolean isFirstPipettePressed() {
        return isFirstPipettePressed;
    }

    public void setFirstPipettePressed(boolean isFirstPipettePressed) {
        this.isFirstPipettePressed = isFirstPipettePressed;
        this.notifyPropertyChanged(42);
    }

    /**
     * Flips the flag and notifies under the same id as setFirstPipettePressed, so bound views
     * cannot tell a toggle from a set.
     */
    public void toggleFirstPipettePressed() {
        isFirstPipettePressed = !isFirstPipettePressed;
        notifyPropertyChanged(42);
    }

    @Bindable
    public boolean isSecondPipettePressed() {
        return isSecondPipettePressed;
    }

    public void setSecondPipettePressed(boolean isSecondPipettePressed) {
        this.isSecondPipettePressed = isSecondPipettePressed;
        this.notifyPropertyChanged(84);
    }

    public void toggleSecondPipettePressed() {
        isSecondPipettePressed = !isSecondPipettePressed;
        notifyPropertyChanged(84);
    }

    /**
     * The open state is the expand-arrow pressed flag itself, so only setExpandArrowPressed
     * changes what this returns.
     */
    public boolean isColorPickerOpen() {
        return isExpandArrowPressed;
    }

    @Bindable
    public boolean isRoundedCornersPressed() {
        return isRoundedCornersPressed;
    }

    /**
     * resetFilters does not touch this flag, so the rounded-corner state survives a filter reset.
     */
    public void setRoundedCornersPressed(boolean isRoundedCornersPressed) {
        this.isRoundedCornersPressed = isRoundedCornersPressed;
        this.notifyPropertyChanged(82);

    }

    @Bindable
    public boolean isTouchUpWithColor() {
        return isTouchUpWithColor;
    }

    public void setTouchUpWithColor(boolean touchUpWithColor) {
        isTouchUpWithColor = touchUpWithColor;
        notifyPropertyChanged(101);
    }

    public boolean hasSeparator() {
        return hasSeparator;
    }

    /**
     * Unlike the other setters, this one sends no change notification, so bound views pick up the
     * new value only when they read it again.
     */
    public void setHasSeparator(boolean hasSeparator) {
        this.hasSeparator = hasSeparator;
    }

    /**
     * Returns the hasTip flag given to the constructor.
     */
    public boolean isHasPin() {
        return hasTip;
    }

    /**
     * Clears thirteen mode flags through their setters, so each change is notified. It leaves as
     * they were the layout flags, the expand arrow state and text, both pipettes, rounded corners,
     * blank mode, collage mode, border color visibility and the adjustments-selected flag.
     */
    public void resetFilters() {
        setHasColorPicker(false);

        setHasColorPickerSepiaTone(false);
        setHasColorPickerWithExtraAdjustments(false);
        setTouchUpWithColor(false);
        setHasConstraints(false);
        setMirrorEffect(false);
        setPerspective(false);
        setInstaThin(false);
        setCurves(false);
        setCurveAdjustmentsPressed(false);
        setCurvePresetPressed(false);
        setDuoTonePressed(false);
        setConstrainsPressed(false);
    }

    public int getPipetteVisibility() {
        return hasPip && !hasColorPickerSepiaTone ? View.VISIBLE : View.GONE;
    }

    public int getPinVisibility() {
        return hasTip && !hasColorPickerSepiaTone ? View.VISIBLE : View.GONE;
    }

    public int getHexVisibility() {
        return hasHexLabel && !hasColorPickerSepiaTone ? View.VISIBLE : View.GONE;
    }

    public int getSeparatorVisibility() {
        return hasSeparator && !hasColorPickerSepiaTone ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public boolean isInstaThin() {
        return isInstaThin;
    }

    public void setInstaThin(boolean isInstaThin) {
        this.isInstaThin = isInstaThin;
        notifyPropertyChanged(56);
    }

    @Bindable
    public boolean isCollageMode() {
        return isCollageMode;
    }

    /**
     * Collage mode gates onExpandBorderColor, and turning collage mode off does not reset
     * isBorderColorVisible.
     */
    public void setCollageMode(boolean isCollageMode) {
        this.isCollageMode = isCollageMode;
        notifyPropertyChanged(15);
    }

    /**
     * Click handler whose View argument is unused. Outside collage mode it does nothing; otherwise
     * it flips border color visibility, for example from false to true, and notifies observers.
     */
    public void onExpandBorderColor(View v) {
        if (!isCollageMode)
            return;

        this.setBorderColorVisible(!isBorderColorVisible());
    }

    @Bindable
    public boolean isBorderColorVisible() {
        return isBorderColorVisible;
    }

    public void setBorderColorVisible(boolean borderColorVisible) {
        isBorderColorVisible = borderColorVisible;
        notifyPropertyChanged(7);
    }

    @Bindable
    public boolean isCurves() {
        return isCurves;
    }

    public void setCurves(boolean isCurves) {
        this.isCurves = isCurves;
        notifyPropertyChanged(25);
    }

    @Bindable
    public boolean isCurveAdjustmentsPressed() {
        return isCurveAdjustmentsPressed;
    }

    public void setCurveAdjustmentsPressed(boolean isCurveAdjustmentsPressed) {
        this.isCurveAdjustmentsPressed = isCurveAdjustmentsPressed;
        notifyPropertyChanged(23);
    }

    @Bindable
    public boolean isCurvePresetPressed() {
        return isCurvePresetPressed;
    }

    public void setCurvePresetPressed(boolean isCurvePresetPressed) {
        this.isCurvePresetPressed = isCurvePresetPressed;
        notifyPropertyChanged(24);
    }

    @Bindable
    public boolean isDuoTonePressed() {
        return isDuoTonePressed;
    }

    public void setDuoTonePressed(boolean isDuoTonePressed) {
        this.isDuoTonePressed = isDuoTonePressed;
        notifyPropertyChanged(29);
    }

    @Bindable
    public boolean isBlankMode() {
        return isBlankMode;
    }

    /**
     * Blank mode is also outside resetFilters and keeps its value across resets.
     */
    public void setBlankMode(boolean blankMode) {
        isBlankMode = blankMode;
        notifyPropertyChanged(6);
    }

    @Bindable
    public boolean isHasConstraints() {
        return hasConstraints;
    }

    /**
     * Chainable; resetFilters calls it with false together with setConstrainsPressed(false), so
     * both constraint flags clear in the same pass.
     */
    public ColorPickerViewModel setHasConstraints(boolean hasConstraints) {
        this.hasConstraints = hasConstraints;
        notifyPropertyChanged(51);
        return this;
    }

    @Bindable
    public boolean isConstrainsPressed() {
        return isConstrainsPressed;
    }

    public ColorPickerViewModel setConstrainsPressed(boolean isConstrainsPressed) {
        this.isConstrainsPressed = isConstrainsPressed;
        notifyPropertyChanged(19);
        return this;
    }

    @Bindable
    public boolean isMirrorEffect() {
        return isMirrorEffect;
    }

    public void setMirrorEffect(boolean mirrorEffect) {
        isMirrorEffect = mirrorEffect;
        notifyPropertyChanged(65);
    }

    /**
     * Receives the expand arrow's new pressed state each time setExpandArrowPressed runs.
     */
    public interface ArrowClickListener {
        void onClick(boolean isExpanded);
    }
}
