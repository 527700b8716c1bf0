/*
 * Holds, for one texture object identified by an integer id and a TextureType, a set of
 * properties, each stored as a previous value and a current value. A null on either side means
 * that side was not recorded. Callers fill the pairs through two-argument setters that take the
 * previous value first. hasChanges then reports whether any pair in its list holds a value, and
 * toString renders the whole model as JSON through Gson using the SerializedName keys. No setter
 * compares the two values or checks ranges, so the model records whatever it is given.
 */
package com.briravio.evvivik.texture;

import android.graphics.PointF;

import com.briravio.evvivik.graphics.api.TouchUpData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TexturePropertiesModel {
    /**
     * Set only in the constructor and carrying no SerializedName, so Gson writes it under its
     * field name; unlike objId it cannot be reassigned after creation.
     */
    private final TextureType textureType;

    /**
     * Each property below is a nullable wrapper or object paired with a Prev field. The wrapper
     * types let null mean unset, which both hasChanges and Gson's default skipping of null fields
     * rely on.
     */
    @SerializedName("ObjId")
    public int objId;
    @SerializedName("BrushSize")
    public Integer brushSize;
    @SerializedName("PrevBrushSize")
    public Integer prevBrushSize;
    /**
     * setErasedData stores the caller's TouchUpData reference, so if the caller mutates that
     * object afterwards, this model sees the change.
     */
    @SerializedName("ErasedData")
    public TouchUpData erasedData;
    @SerializedName("PrevErasedData")
    public TouchUpData prevErasedData;
    @SerializedName("BrushHardness")
    public Integer brushHardness;
    @SerializedName("PrevBrushHardness")
    public Integer prevBrushHardness;
    /**
     * PointF is mutable, which is why setPos stores copies instead of the caller's instances.
     */
    @SerializedName("Pos")
    public PointF pos;
    @SerializedName("PrevPos")
    public PointF prevPos;
    @SerializedName("Rotation")
    public Float rotation;
    @SerializedName("PrevRotation")
    public Float prevRotation;
    @SerializedName("Text")
    public String text;
    @SerializedName("PrevText")
    public String prevText;
    /**
     * Neither this field nor its Prev partner is part of the hasChanges test.
     */
    @SerializedName("ImagePath")
    public String imagePath;
    @SerializedName("PrevImagePath")
    public String prevImagePath;
    @SerializedName("ShadowSize")
    public Integer shadowSize;
    @SerializedName("PrevShadowSize")
    public Integer prevShadowSize;
    @SerializedName("ShadowAngle")
    public Integer shadowAngle;
    @SerializedName("PrevShadowAngle")
    public Integer prevShadowAngle;
    @SerializedName("ShadowOpacity")
    public Integer shadowOpacity;
    @SerializedName("PrevShadowOpacity")
    public Integer prevShadowOpacity;
    @SerializedName("StrokeSize")
    public Integer strokeSize;
    @SerializedName("PrevStrokeSize")
    public Integer prevStrokeSize;
    @SerializedName("StrokeOpacity")
    public Integer strokeOpacity;
    @SerializedName("PrevStrokeOpacity")
    public Integer prevStrokeOpacity;
    @SerializedName("StrokeColor")
    public Integer strokeColor;
    @SerializedName("PrevStrokeColor")
    public Integer prevStrokeColor;
    @SerializedName("FontId")
    public String fontId;
    @SerializedName("PrevFontId")
    public String prevFontId;
    /**
     * Written to JSON under the key Size, while its partner is written as PrevFontSize, so the two
     * keys are not symmetric in toString output.
     */
    @SerializedName("Size")
    public Float fontSize;
    @SerializedName("PrevFontSize")
    public Float prevFontSize;
    @SerializedName("Style")
    public Integer style;
    @SerializedName("PrevStyle")
    public Integer prevStyle;
    @SerializedName("Alignment")
    public Integer alignment;
    @SerializedName("PrevAlignment")
    public Integer prevAlignment;
    @SerializedName("Color")
    public Integer color;
    @SerializedName("PrevColor")
    public Integer prevColor;
    @SerializedName("BackgroundColor")
    public Integer backgroundColor;
    @SerializedName("PrevBackgroundColor")
    public Integer prevBackgroundColor;
    @SerializedName("BackgroundColorOpacity")
    public Integer backgroundColorOpacity;
    @SerializedName("PrevBackgroundColorOpacity")
    public Integer prevBackgroundColorOpacity;
    @SerializedName("CornerRadius")
    public Integer cornerRadius;
    @SerializedName("PrevCornerRadius")
    public Integer prevCornerRadius;
    @SerializedName("Opacity")
    public Integer opacity;
    @SerializedName("PrevOpacity")
    public Integer prevOpacity;
    @SerializedName("FlipHorizontally")
    public Boolean flipHorizontally;
    @SerializedName("PrevFlipHorizontally")
    public Boolean prevFlipHorizontally;
    @SerializedName("FlipVertically")
    public Boolean flipVertically;
    @SerializedName("PrevFlipVertically")
    public Boolean prevFlipVertically;
    @SerializedName("Constraint")
    public Integer constraint;
    @SerializedName("PrevConstraint")
    public Integer prevConstraint;

    /**
     * Only the id and type are set and every property field starts null. A fresh model therefore
     * reports hasChanges as false, and toString shows only ObjId plus textureType when that is
     * non-null.
     */
    public TexturePropertiesModel(int objId, TextureType textureType) {
        this.objId = objId;
        this.textureType = textureType;
    }

    /**
     * Like every setter here, the previous value comes first and the current value second;
     * swapping them at a call site silently inverts the pair. Both branches of each null test end
     * in the same assignment, so passing null simply clears that side.
     */
    public void setBrushSize(Integer prevBrushSize, Integer brushSize) {
        if (brushSize == null) {
            this.brushSize = null;
        } else {
            this.brushSize = brushSize;
        }
        if (prevBrushSize == null) {
            this.prevBrushSize = null;
        } else {
            this.prevBrushSize = prevBrushSize;
        }
    }

    /**
     * Stores the boxed values as given; brush hardness, like brush size, is left out of
     * hasChanges.
     */
    public void setBrushHardness(Integer prevBrushHardness, Integer brushHardness) {
        if (brushHardness == null) {
            this.brushHardness = null;
        } else {
            this.brushHardness = brushHardness;
        }
        if (prevBrushHardness == null) {
            this.prevBrushHardness = null;
        } else {
            this.prevBrushHardness = prevBrushHardness;
        }
    }

    /**
     * Keeps the caller's TouchUpData references rather than copies.
     */
    public void setErasedData(TouchUpData prevErasedData, TouchUpData erasedData) {
        if (erasedData == null) {
            this.erasedData = null;
        } else {
            this.erasedData = erasedData;
        }
        if (prevErasedData == null) {
            this.prevErasedData = null;
        } else {
            this.prevErasedData = prevErasedData;
        }
    }

    /**
     * Copies each point into a new PointF, so a later edit to the caller's point, such as a drag
     * moving it from (10, 20) to (15, 20), does not alter the recorded (10, 20).
     */
    public void setPos(PointF prevPos, PointF pos) {
        if (pos == null) {
            this.pos = null;
        } else {
            this.pos = new PointF(pos.x, pos.y);
        }
        if (prevPos == null) {
            this.prevPos = null;
        } else {
            this.prevPos = new PointF(prevPos.x, prevPos.y);
        }
    }

    /**
     * Boxes the argument's value into a new Float wrapper. Float is immutable, so the stored value
     * equals the argument, but the object is distinct and an == test against the argument would be
     * false.
     */
    public void setRotation(Float prevRotation, Float rotation) {
        if (rotation == null) {
            this.rotation = null;
        } else {
            this.rotation = new Float(rotation);
        }
        if (prevRotation == null) {
            this.prevRotation = null;
        } else {
            this.prevRotation = new Float(prevRotation);
        }
    }

    public void setText(String prevText, String text) {
        if (text == null) {
            this.text = null;
        } else {
            this.text = text;
        }
        if (prevText == null) {
            this.prevText = null;
        } else {
            this.prevText = prevText;
        }
    }

    /**
     * Assigns directly without null tests, which gives the same result as the null-checked
     * setters: null clears the field.
     */
    public void setImagePath(String prevImagePath, String imagePath) {
        this.imagePath = imagePath;
        this.prevImagePath = prevImagePath;
    }

    /**
     * Same pattern as setRotation, applied to Integer: a fresh wrapper holding the argument's
     * value, or null.
     */
    public void setShadowSize(Integer prevShadowSize, Integer shadowSize) {
        if (shadowSize == null) {
            this.shadowSize = null;
        } else {
            this.shadowSize = new Integer(shadowSize);
        }
        if (prevShadowSize == null) {
            this.prevShadowSize = null;
        } else {
            this.prevShadowSize = new Integer(prevShadowSize);
        }
    }

    public void setShadowAngle(Integer prevShadowAngle, Integer shadowAngle) {
        if (shadowAngle == null) {
            this.shadowAngle = null;
        } else {
            this.shadowAngle = new Integer(shadowAngle);
        }
        if (prevShadowAngle == null) {
            this.prevShadowAngle = null;
        } else {
            this.prevShadowAngle = new Integer(prevShadowAngle);
        }
    }

    public void setShadowOpacity(Integer prevShadowOpacity, Integer shadowOpacity) {
        if (shadowOpacity == null) {
            this.shadowOpacity = null;
        } else {
            this.shadowOpacity = new Integer(shadowOpacity);
        }
        if (prevShadowOpacity == null) {
            this.prevShadowOpacity = null;
        } else {
            this.prevShadowOpacity = new Integer(prevShadowOpacity);
        }
    }

    /**
     * No bounds are applied, so a negative stroke size such as -4 is stored as given.
     */
    public void setStrokeSize(Integer prevStrokeSize, Integer strokeSize) {
        if (strokeSize == null) {
            this.strokeSize = null;
        } else {
            this.strokeSize = new Integer(strokeSize);
        }
        if (prevStrokeSize == null) {
            this.prevStrokeSize = null;
        } else {
            this.prevStrokeSize = new Integer(prevStrokeSize);
        }
    }

    public void setStrokeOpacity(Integer prevStrokeOpacity, Integer strokeOpacity) {
        if (strokeOpacity == null) {
            this.strokeOpacity = null;
        } else {
            this.strokeOpacity = new Integer(strokeOpacity);
        }
        if (prevStrokeOpacity == null) {
            this.prevStrokeOpacity = null;
        } else {
            this.prevStrokeOpacity = new Integer(prevStrokeOpacity);
        }
    }

    public void setStrokeColor(Integer prevStrokeColor, Integer strokeColor) {
        if (strokeColor == null) {
            this.strokeColor = null;
        } else {
            this.strokeColor = new Integer(strokeColor);
        }
        if (prevStrokeColor == null) {
            this.prevStrokeColor = null;
        } else {
            this.prevStrokeColor = new Integer(prevStrokeColor);
        }
    }

    public void setFontSize(Float prevFontSize, Float fontSize) {
        if (fontSize == null) {
            this.fontSize = null;
        } else {
            this.fontSize = new Float(fontSize);
        }
        if (prevFontSize == null) {
            this.prevFontSize = null;
        } else {
            this.prevFontSize = new Float(prevFontSize);
        }
    }

    /**
     * new String produces a distinct String object with equal content, so equals comparisons
     * against the argument still hold.
     */
    public void setFontId(String prevFontId, String fontId) {
        if (fontId == null) {
            this.fontId = null;
        } else {
            this.fontId = new String(fontId);
        }
        if (prevFontId == null) {
            this.prevFontId = null;
        } else {
            this.prevFontId = new String(prevFontId);
        }
    }

    public void setStyle(Integer prevStyle, Integer style) {
        if (style == null) {
            this.style = null;
        } else {
            this.style = new Integer(style);
        }
        if (prevStyle == null) {
            this.prevStyle = null;
        } else {
            this.prevStyle = new Integer(prevStyle);
        }
    }

    public void setAlignment(Integer prevAlignment, Integer alignment) {
        if (alignment == null) {
            this.alignment = null;
        } else {
            this.alignment = new Integer(alignment);
        }
        if (prevAlignment == null) {
            this.prevAlignment = null;
        } else {
            this.prevAlignment = new Integer(prevAlignment);
        }
    }

    public void setColor(Integer prevColor, Integer color) {
        if (color == null) {
            this.color = null;
        } else {
            this.color = new Integer(color);
        }
        if (prevColor == null) {
            this.prevColor = null;
        } else {
            this.prevColor = new Integer(prevColor);
        }
    }

    public void setBackgroundColor(Integer prevBackgroundColor, Integer backgroundColor) {
        if (backgroundColor == null) {
            this.backgroundColor = null;
        } else {
            this.backgroundColor = new Integer(backgroundColor);
        }
        if (prevBackgroundColor == null) {
            this.prevBackgroundColor = null;
        } else {
            this.prevBackgroundColor = new Integer(prevBackgroundColor);
        }
    }

    public void setBackgroundColorOpacity(Integer prevBackgroundColorOpacity, Integer backgroundColorOpacity) {
        if (backgroundColorOpacity == null) {
            this.backgroundColorOpacity = null;
        } else {
            this.backgroundColorOpacity = new Integer(backgroundColorOpacity);
        }
        if (prevBackgroundColorOpacity == null) {
            this.prevBackgroundColorOpacity = null;
        } else {
            this.prevBackgroundColorOpacity = new Integer(prevBackgroundColorOpacity);
        }
    }

    public void setCornerRadius(Integer prevCornerRadius, Integer cornerRadius) {
        if (cornerRadius == null) {
            this.cornerRadius = null;
        } else {
            this.cornerRadius = new Integer(cornerRadius);
        }
        if (prevCornerRadius == null) {
            this.prevCornerRadius = null;
        } else {
            this.prevCornerRadius = new Integer(prevCornerRadius);
        }
    }

    /**
     * No range check is made: an opacity of -1 or 500 is recorded exactly as passed.
     */
    public void setOpacity(Integer prevOpacity, Integer opacity) {
        if (opacity == null) {
            this.opacity = null;
        } else {
            this.opacity = new Integer(opacity);
        }
        if (prevOpacity == null) {
            this.prevOpacity = null;
        } else {
            this.prevOpacity = new Integer(prevOpacity);
        }
    }

    /**
     * A null side stays null rather than becoming false, so hasChanges can still tell an unset
     * flip apart from an explicit false.
     */
    public void setFlipHorizontally(Boolean prevFlipHorizontally, Boolean flipHorizontally) {
        if (flipHorizontally == null) {
            this.flipHorizontally = null;
        } else {
            this.flipHorizontally = new Boolean(flipHorizontally);
        }
        if (prevFlipHorizontally == null) {
            this.prevFlipHorizontally = null;
        } else {
            this.prevFlipHorizontally = new Boolean(prevFlipHorizontally);
        }
    }

    public void setFlipVertically(Boolean prevFlipVertically, Boolean flipVertically) {
        if (flipVertically == null) {
            this.flipVertically = null;
        } else {
            this.flipVertically = new Boolean(flipVertically);
        }
        if (prevFlipVertically == null) {
            this.prevFlipVertically = null;
        } else {
            this.prevFlipVertically = new Boolean(prevFlipVertically);
        }
    }

    /**
     * Constraint is the first pair hasChanges tests, so a non-null value on either side here makes
     * it return immediately.
     */
    public void setConstraint(Integer prevConstraint, Integer constraint) {
        if (constraint == null) {
            this.constraint = null;
        } else {
            this.constraint = new Integer(constraint);
        }
        if (prevConstraint == null) {
            this.prevConstraint = null;
        } else {
            this.prevConstraint = new Integer(prevConstraint);
        }
    }

    /**
     * Returns true as soon as either side of any listed pair is non-null, with short-circuit
     * evaluation from left to right. It does not compare values, so opacity 50 with prevOpacity 50
     * still counts as a change. brushSize, brushHardness, imagePath and their Prev fields are not
     * in the list: a model where only setBrushSize(3, 5) was called returns false, while one with
     * only setText(null, "a") returns true.
     */
    public boolean hasChanges() {
        return constraint != null || prevConstraint != null ||
                text != null || prevText != null ||
                pos != null || prevPos != null ||
                rotation != null || prevRotation != null ||
                shadowSize != null || prevShadowSize != null ||
                shadowAngle != null || prevShadowAngle != null ||
                shadowOpacity != null || prevShadowOpacity != null ||
                strokeSize != null || prevStrokeSize != null ||
                strokeOpacity != null || prevStrokeOpacity != null ||
                strokeColor != null || prevStrokeColor != null ||
                fontSize != null || prevFontSize != null ||
                fontId != null || prevFontId != null ||
                style != null || prevStyle != null ||
                alignment != null || prevAlignment != null ||
                color != null || prevColor != null ||
                backgroundColor != null || prevBackgroundColor != null ||
                backgroundColorOpacity != null || prevBackgroundColorOpacity != null ||
                cornerRadius != null || prevCornerRadius != null ||
                opacity != null || prevOpacity != null ||
                flipHorizontally != null || prevFlipHorizontally != null ||
                flipVertically != null || prevFlipVertically != null ||
                prevErasedData != null || erasedData != null;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on every call. serializeSpecialFloatingPointValues lets NaN or
        // infinite floats, such as a rotation of Float.NaN or a PointF coordinate, be written out
        // instead of making Gson throw IllegalArgumentException. Null fields are omitted by
        // default, so the output lists only recorded properties plus objId, which as an int is
        // always present.
        return new Gson().newBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
    }

    /**
     * Returns the type given at construction; no other method here reads it.
     */
    public TextureType getTextureType() {
        return textureType;
    }
}
