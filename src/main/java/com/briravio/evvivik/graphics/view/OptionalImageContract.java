/*
 * Implements ImageContract with every method throwing a RuntimeException whose message is
 * "Override needed" and whose cause is null, so a subclass overrides only what it uses and any
 * other call fails at once instead of returning a default. Conversions come in pairs, one filling
 * a caller-supplied out object and one returning a new object; neither delegates to the other, so
 * overriding one form leaves its partner still throwing. Since the message is identical
 * everywhere, the stack trace is what shows which method was left out.
 */
package com.briravio.evvivik.graphics.view;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briravio.evvivik.util.SizeF;

public class OptionalImageContract implements ImageContract {

    @Override
    public float[] getScale() {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public float[] getTranslation() {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF getFullImageArea() {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF getImageArea() {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public SizeF getImageSize() {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void posS2F(float x, float y, PointF out) {
        throw new RuntimeException("Override needed", null);
    }

    /**
     * Overriding only the out-parameter posS2F above leaves this returning form throwing.
     */
    @Override
    public PointF posS2F(float x, float y) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void posF2S(float x, float y, PointF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public PointF posF2S(float x, float y) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void areaS2F(float x, float y, float w, float h, RectF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF areaS2F(float x, float y, float w, float h) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void areaF2S(float x, float y, float w, float h, RectF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF areaF2S(float x, float y, float w, float h) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void areaS2F(RectF src, RectF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF areaS2F(RectF src) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void areaF2S(RectF src, RectF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public RectF areaF2S(RectF src) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void sizeS2F(float w, float h, SizeF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public SizeF sizeS2F(float w, float h) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void sizeF2S(float w, float h, SizeF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public SizeF sizeF2S(float w, float h) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void sizeF2I(float fromX, float fromY, SizeF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public SizeF sizeF2I(float fromX, float fromY) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public void sizeI2F(float fromX, float fromY, SizeF out) {
        throw new RuntimeException("Override needed", null);
    }

    @Override
    public SizeF sizeI2F(float fromX, float fromY) {
        throw new RuntimeException("Override needed", null);
    }

    /**
     * A subclass that needs no refresh still has to override this with an empty body, or every
     * call throws.
     */
    @Override
    public void refreshSize() {
        throw new RuntimeException("Override needed", null);
    }

}
