/*
 * Wraps a font group for binding by copying its groupName into the bindable name once, at
 * construction.
 */
package com.evvivik.evvivik.ui.edit.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.briravio.evvivik.texture.text_helpers.TextFontItemGroup;

public class FontGroupViewModel extends BaseObservable {

    @Bindable
    public String name;

    public FontGroupViewModel(TextFontItemGroup group) {
        this.name = group.groupName;
    }
}
