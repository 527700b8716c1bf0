/*
 * Fixed set of effect parameter keys, each paired with a display id string; byId maps such a
 * string back to its constant, so the id text acts as the external key for a parameter.
 */
package com.briravio.evvivik.graphics.implementation;

public enum EffectParameterItem {

    INTENSITY("Intensity"),
    AMOUNT_H("Horizontal"),
    AMOUNT_Y("Vertical"),
    CURVE_DATA("Curve data"),
    TOUCH_UP_DATA("Touch Up Data"),
    PLASTIC_SURGERY_TYPE("Plastic Sourgery type"),
    COLOR("Color"),
    CONSTRAINT("Constraint"),
    FIRST_COLOR("First color"),
    SECOND_COLOR("Second color"),
    CAPTION_HEIGHT("Caption Height"),
    BRIGHTNESS("Brightness"),
    COLOR_OVERRIDE("Color Override"),
    CONTRAST("Contrast"),
    SIZE("Size"),
    STRENGTH("Strength"),
    FADE("Fade"),
    OUTER_COLOR("Outer Color"),
    INNER_COLOR("Inner Color"),
    STAMP_COLOR("Stamp Color"),
    TINT("Tint"),
    TINT_COLOR("Tint Color"),
    BACKGROUND_COLOR("Background Color"),
    OUTER_THICKNESS("Outer thickness"),
    INNER_THICKNESS("Inner thickness"),
    BACKGROUND_SIZE("Background size"),
    BORDER_THICKNESS("Border thickness"),
    BLUR("Blur"),
    SHADOW("Shadow"),
    ROTATION("Rotation"),
    THICKNESS("Thickness"),
    POLISH("Polish"),
    CORNER_RADIUS("Corner radius"),
    RADIUS("Radius"),
    TRANSPARENT_CORNERS("Transparent corners"),
    OUTER_OFFSET("Outer offset"),
    INNER_OFFSET("Inner offset"),
    BORDER_COLOR("Border Color"),
    FURBALL("Furball"),
    TONE("Tone"),
    HARDNESS("Hardness"),
    BRUSH_SIZE("Brush Size"),
    ERASER("Eraser Off/On"),
    BRUSH("Brush Off/On"),
    BRUSH_STRONG("Brush Strong"),
    BRUSH_TYPE("Brush Type"),
    WEIGHT_LOST("Weight Lost"),
    SCALE("Scale"),
    MIRROR_X_AXIS("X-Axis"),
    MIRROR_Y_AXIS("Y-Axis");
    /**
     * Display id set once by the constructor; byId matches against it exactly.
     */
    private String id;

    EffectParameterItem(String id) {
        this.id = id;
    }

    /**
     * Walks values() in declaration order and returns the first constant whose id equals the
     * argument exactly, case included: byId("Intensity") gives INTENSITY, while byId("intensity")
     * matches nothing.
     */
    public static EffectParameterItem byId(String id){
        for(EffectParameterItem effectParameterItem : values()){
            if(effectParameterItem.getId().equals(id))
                return effectParameterItem;
        }

        // Reached only when no id matched, so an unknown or null id ends in IllegalStateException
        // rather than a null return.
        throw new IllegalStateException("Trying to retrieve effect parameter with id " + id + " but not found");
    }

    public String getId() {
        return id;
    }
}
