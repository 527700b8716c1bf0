package com.briravio.evvivik.graphics.view;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briravio.evvivik.util.SizeF;

/**
 * Each conversion comes in pairs. One form returns a new object; the other writes into the
 * caller's out object, so repeated calls can reuse one instance instead of allocating.
 */
public interface ImageContract {

    RectF getFullImageArea();

    RectF getImageArea();

    /**
     * Return the scale of the screen image when compared to the full image
     *
     * @return the current scale of the screen image when compared to the full state image
     */
    float[] getScale();
    /**
     * Returned as an array, not a single value, like getScale.
     */
    float[] getTranslation();

    SizeF getImageSize();

    void refreshSize();

    // conversions

    PointF posS2F(float x, float y);

    void posS2F(float x, float y, PointF out);

    PointF posF2S(float x, float y);

    void posF2S(float x, float y, PointF out);

    RectF areaS2F(float x, float y, float w, float h);

    void areaS2F(float x, float y, float w, float h, RectF out);

    RectF areaF2S(float x, float y, float w, float h);

    void areaF2S(float x, float y, float w, float h, RectF out);

    RectF areaS2F(RectF src);

    void areaS2F(RectF src, RectF out);

    RectF areaF2S(RectF src);

    void areaF2S(RectF src, RectF out);
    
    SizeF sizeS2F(float w, float h);
    
    void sizeS2F(float w, float h, SizeF out);
    
    SizeF sizeF2S(float w, float h);
    
    void sizeF2S(float w, float h, SizeF out);

    SizeF sizeF2I(float fromX, float fromY);

    void sizeF2I(float fromX, float fromY, SizeF out);

    SizeF sizeI2F(float fromX, float fromY);

    void sizeI2F(float fromX, float fromY, SizeF out);
}
