package com.briravio.evvivik.graphics.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An effect parameter: an int value within a range, or the curve, touch-up or multi-effect data
 * of an effect. Stored with Gson, so it keeps plain fields.
 */
public class Parameter {
    public String id;
    public Integer value;
    public Integer minValue;
    public Integer maxValue;
    public Integer defaultValue;
    public ParameterType type = ParameterType.VALUE;
    public String displayText;
    /**
     * For a constraint, the selected option (kept equal to value); for a multi-parameter, the
     * index of the active entry of multiEffects.
     */
    public int selectedConstraint;
    public CurveData curveData;
    public Map<String, Parameter> multiEffects;
    private TouchUpData touchUpData;
    private boolean constraint;
    private boolean adjustments;
    private boolean colorGradient;

    public Parameter(String id, int minValue, int maxValue, int defaultValue) {
        this(id, minValue, maxValue, defaultValue, ParameterType.VALUE);
    }

    public Parameter(String id, int minValue, int maxValue, int defaultValue, ParameterType type) {
        this.id = id;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.type = type;
    }

    /**
     * A constraint: the value picks one of the effect's options.
     */
    public Parameter(String id, int value) {
        this.id = id;
        this.value = value;
        this.defaultValue = value;
        this.selectedConstraint = value;
        this.constraint = true;
    }

    /**
     * A value whose range and default are set later (Resize).
     */
    public Parameter(String id) {
        this.id = id;
    }

    public Parameter(String id, CurveData curveData) {
        this.id = id;
        this.curveData = curveData;
    }

    public Parameter(String id, TouchUpData touchUpData) {
        this.id = id;
        this.touchUpData = touchUpData;
    }

    /**
     * The "Multiparameter" of effects that group several adjustments; the map keeps their order.
     */
    public Parameter(Map<String, Parameter> multiEffects) {
        this.id = "Multiparameter";
        this.multiEffects = multiEffects;
    }

    /**
     * Stores the value clamped to the range, when the parameter has one. A colour is stored as
     * given: pickers hand in ARGB ints, which are negative when opaque, and the shaders read only
     * the RGB part that the 0..0xFFFFFF range describes.
     */
    public void updateValue(int newValue) {
        if (type == ParameterType.COLOR) {
            value = newValue;
            return;
        }
        if (minValue != null && newValue < minValue) {
            newValue = minValue;
        }
        if (maxValue != null && newValue > maxValue) {
            newValue = maxValue;
        }
        value = newValue;
        if (constraint) {
            selectedConstraint = newValue;
        }
    }

    public Parameter setConstraint(boolean constraint) {
        this.constraint = constraint;
        if (constraint && value != null) {
            selectedConstraint = value;
        }
        return this;
    }

    public Parameter setAdjustments(boolean adjustments) {
        this.adjustments = adjustments;
        return this;
    }

    public Parameter setColorGradient(boolean colorGradient) {
        this.colorGradient = colorGradient;
        return this;
    }

    public Parameter setDisplayText(String displayText) {
        this.displayText = displayText;
        return this;
    }

    /**
     * The names of the grouped adjustments of a multi-parameter, in order.
     */
    public List<String> getMultiEffectCategories() {
        return new ArrayList<>(multiEffects.keySet());
    }

    public boolean isConstraint() {
        return constraint;
    }

    public boolean isAdjustments() {
        return adjustments;
    }

    public boolean isColorGradient() {
        return colorGradient;
    }

    public void setCurveData(CurveData curveData) {
        this.curveData = curveData;
    }

    public TouchUpData getTouchUpData() {
        return touchUpData;
    }

    public void setTouchUpData(TouchUpData touchUpData) {
        this.touchUpData = touchUpData;
    }

    @Override
    public String toString() {
        return "Parameter(" + id + " = " + value + ")";
    }
}
