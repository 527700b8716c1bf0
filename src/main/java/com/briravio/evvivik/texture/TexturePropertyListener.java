/*
 * Receives property events with untyped values, plus apply and cancel signals.
 */
package com.briravio.evvivik.texture;

public interface TexturePropertyListener {
    void onChangeProperty(TextureProperty property, Object value);

    void onPropertyChanged(TextureProperty property, Object value);

    void onApply();

    void onCancel();
}
