/*
 * Holds a target size for an image and expresses it in the active unit: pixels, inches at a dpi,
 * or percent of the source size. Each setter that changes the unit, percentage mode, dpi or
 * proportions converts resizeWidth and resizeHeight between units. Each size edit is turned into
 * pixels, clamped, and turned back into the active unit. setImageSize should run first.
 * setContract must run before the resize setters or the max-percentage getters, since they read
 * the contract's pixel cap. Most changes end by calling the contract so the UI can redraw.
 */
package com.evvivik.evvivik.ui.edit.resize;

import com.briravio.evvivik.util.RBMath;

public class ResizeLogic {
    /**
     * Bounds for setDpi, so a typed 0 becomes 1.
     */
    private static final int MAX_DPI = 30000;
    private static final int MIN_DPI = 1;
    /**
     * Smallest side, in pixels, that the resize setters allow.
     */
    private static final int MIN_PX = 10;
    public static final int DEFAULT_DPI = 300;

    public enum UnitType {
        Pixels, Inches
    }

    public enum EditedValue {
        Width, Height, Dpi;
    }

    private int imageWidth;
    private int imageHeight;

    /**
     * Stored in the active unit, not always in pixels.
     */
    private float resizeWidth;
    private float resizeHeight;

    /**
     * The field the user last edited, or null; the UI skips rewriting that field.
     */
    private EditedValue editedValue;

    private boolean usePercentage;
    private boolean keepProportions;
    private UnitType unitType;
    private int dpi;
    private ResizeContract contract;
    /**
     * Source width over height, used to derive one side from the other.
     */
    private float aspect;

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;

        resizeWidth = imageWidth;
        resizeHeight = imageHeight;
        dpi = DEFAULT_DPI;

        // Float division, so 1200x800 gives 1.5 rather than 1.
        aspect = imageWidth / (1f * imageHeight);

        sendCallback();
    }

    /**
     * Stored values are converted only when the mode really flips. Turning it on from 600 px of a
     * 1200 px side gives 50; turning it off gives 600 back.
     */
    public void setUsePercentage(boolean use) {
        boolean wasPercentage = this.usePercentage;
        usePercentage = use;
        if (wasPercentage == use) {
            return;
        }
        if (use) {
            // A null unit counts as pixels here.
            if (unitType == null || unitType == UnitType.Pixels) {
                pixelsToPercentages();
            } else  {
                inchesToPercentages();
            }
        } else if (unitType == UnitType.Pixels) {
            percentagesToPixels();
        } else if (unitType == UnitType.Inches) {
            percentagesToInches();
        }

        resetEditedValue();
    }

    /**
     * Changing this restarts from the source size in the active unit, so in percentage mode both
     * values become 100.
     */
    public void setKeepProportions(boolean keep) {
        boolean wasKeep = this.keepProportions;
        keepProportions = keep;

        if (wasKeep == keep) {
            return;
        }

        resizeWidth = imageWidth;
        resizeHeight = imageHeight;

        if (usePercentage) {
            pixelsToPercentages();
        } else if (unitType == UnitType.Inches){
            pixelsToInches();
        }

        resetEditedValue();
    }

    public void setUnitType(UnitType unit) {
        UnitType wasUnit = unitType;
        unitType = unit;

        if (wasUnit == unit) {
            return;
        }
        // Percentages do not depend on the unit, so nothing is converted in that mode. For
        // example, 3000 px at 300 dpi becomes 10 in.
        if (!usePercentage) {
            if (unitType == UnitType.Pixels && wasUnit == UnitType.Inches) {
                inchesToPixels();
            } else if (unitType == UnitType.Inches) {
                pixelsToInches();
            }
            resetEditedValue();
        }
    }

    /**
     * In inches mode the pixel size stays fixed and the inch values change: 10 in at 300 dpi is
     * 3000 px, which becomes 5 in at 600 dpi. In the other modes the dpi is only stored, and no
     * callback is sent.
     */
    public void setDpi(int dpi) {
        dpi = RBMath.clamp(dpi, MIN_DPI, MAX_DPI);

        if (this.dpi == dpi) {
            return;
        }
        if (unitType != null && unitType != UnitType.Pixels && !usePercentage) {
            inchesToPixels();
            this.dpi = dpi;
            pixelsToInches();

            editedValue = EditedValue.Dpi;

            sendCallback();
        } else {
            this.dpi = dpi;
        }
    }

    /**
     * Largest height percent under the cap. When proportions are kept and the image is landscape,
     * width hits the cap first. For example, with a 4096 cap and a 2000x1000 image, height stops
     * at 2048, which is 204.8 percent.
     */
    public float getAvailableMaxHeightPercentage() {
        float max = contract.getMaxImageSize();
        float o;
        if (keepProportions) {
            float aspect = imageWidth * 1.0f / imageHeight;
            if (!(aspect < 1)) {
                max /= aspect;
            }
            o = imageHeight;
        } else {
            o = imageHeight;
        }
        return max / o * 100;
    }

    /**
     * Mirror of the height version: for a portrait image with proportions kept, height hits the
     * cap first, so the width limit shrinks by the aspect.
     */
    public float getAvailableMaxWidthPercentage() {
        float max = contract.getMaxImageSize();
        float o;
        if (keepProportions) {
            float aspect = imageWidth * 1.0f / imageHeight;
            if (aspect < 1) {
                max *= aspect;
            }
            o = imageWidth;
        } else {
            o = imageWidth;
        }
        return max / o * 100;
    }

    /**
     * Both the stored values and the input go to pixels, are clamped, then are converted back.
     * With aspect 2, a width of 10 gives height 5, which is clamped to 10, so width is pushed up
     * to 20.
     */
    public void setResizeWidth(float w) {
        if (usePercentage) {
            percentagesToPixels();
            w = percentagesToPixels(w, imageWidth);
        } else if (unitType == UnitType.Inches) {
            inchesToPixels();
            w = inchesToPixels(w);
        }

        resizeWidth = RBMath.clamp(w, MIN_PX, contract.getMaxImageSize());

        if (keepProportions) {
            resizeHeight = RBMath.clamp(resizeWidth / aspect, MIN_PX, contract.getMaxImageSize());
            // The width is recomputed from the clamped height so the two stay in ratio.
            resizeWidth = resizeHeight * aspect;
        }

        if (usePercentage) {
            pixelsToPercentages();
        } else if (unitType == UnitType.Inches) {
            pixelsToInches();
        }

        // Marks width so the UI does not overwrite the text the user is typing.
        editedValue = EditedValue.Width;

        sendCallback();
    }

    /**
     * Same flow as setResizeWidth, with height as the driving side.
     */
    public void setResizeHeight(float h) {
        if (usePercentage) {
            percentagesToPixels();
            h = percentagesToPixels(h, imageHeight);
        } else if (unitType == UnitType.Inches) {
            inchesToPixels();
            h = inchesToPixels(h);
        }

        resizeHeight = RBMath.clamp(h, MIN_PX, contract.getMaxImageSize());

        if (keepProportions) {
            resizeWidth = RBMath.clamp(resizeHeight * aspect, MIN_PX, contract.getMaxImageSize());
            resizeHeight = resizeWidth / aspect;
        }

        if (usePercentage) {
            pixelsToPercentages();
        } else if (unitType == UnitType.Inches) {
            pixelsToInches();
        }

        editedValue = EditedValue.Height;

        sendCallback();
    }

    public void setContract(ResizeContract contract) {
        this.contract = contract;
    }

    public boolean isUsePercentageActive() {
        return usePercentage;
    }

    public boolean isInchesActive() {
        return unitType == UnitType.Inches;
    }

    public void resetEditedValue() {
        editedValue = null;
        sendCallback();
    }

    public EditedValue getEditedValue() {
        return editedValue;
    }

    public float getResizeWidth() {
        return resizeWidth;
    }

    public float getResizeHeight() {
        return resizeHeight;
    }

    public int getDpi() {
        return dpi;
    }

    /**
     * Pixel size in any mode, cut toward zero by the int cast.
     */
    public int getCurrentWidth() {
        return (int) (usePercentage ?
                percentagesToPixels(resizeWidth, imageWidth) :
                unitType == UnitType.Inches ? inchesToPixels(resizeWidth) : resizeWidth);
    }

    public int getCurrentHeight() {
        return (int) (usePercentage ?
                percentagesToPixels(resizeHeight, imageHeight) :
                unitType == UnitType.Inches ? inchesToPixels(resizeHeight) : resizeHeight);
    }

    private void sendCallback() {
        if (contract != null) {
            contract.onResizeValuesChanged();
        }
    }

    private void pixelsToPercentages() {
        resizeWidth = resizeWidth * 100 / imageWidth;
        resizeHeight = resizeHeight * 100 / imageHeight;
    }

    private void percentagesToPixels() {
        resizeWidth = resizeWidth * imageWidth / 100;
        resizeHeight = resizeHeight * imageHeight / 100;
    }

    /**
     * Inches times dpi gives pixels, then the value is scaled to percent of the source side.
     */
    private void inchesToPercentages() {
        resizeWidth = resizeWidth * 100 * dpi / imageWidth;
        resizeHeight = resizeHeight * 100 * dpi / imageHeight;
    }

    private void percentagesToInches() {
        resizeWidth = resizeWidth * imageWidth / 100 / dpi;
        resizeHeight = resizeHeight * imageHeight / 100 / dpi;
    }

    private void inchesToPixels() {
        resizeWidth *= dpi;
        resizeHeight *= dpi;
    }

    private float inchesToPixels(float i) {
        return i * dpi;
    }

    private void pixelsToInches() {
        resizeWidth /= dpi;
        resizeHeight /= dpi;
    }

    private float percentagesToPixels(float p, int o) {
        return p * o / 100;
    }
}
