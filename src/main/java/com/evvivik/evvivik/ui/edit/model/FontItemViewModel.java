/*
 * Binds one font entry: the display name and premium flag are copied at construction, while the
 * checked state is asked of the TextFontSelector instance on every isChecked call.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.briravio.evvivik.texture.text_helpers.TextFontItem;
import com.briravio.evvivik.texture.text_helpers.TextFontSelector;

public class FontItemViewModel extends BaseObservable {

    public TextFontItem textFontItem;

    @Bindable
    public String name;
    @Bindable
    public boolean premium;

    public FontItemViewModel(TextFontItem item) {
        textFontItem = item;
        name = item.displayName;
        premium = item.premium;
    }

    /**
     * The result is not cached, so it follows changes in the selector.
     */
    public boolean isChecked() {
        return TextFontSelector.getInst().isSelected(textFontItem);
    }
}
