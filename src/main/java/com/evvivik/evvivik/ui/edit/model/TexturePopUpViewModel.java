/*
 * Shows the texture popup only while name is non-empty, so a null or empty name gives GONE.
 */
package com.evvivik.evvivik.ui.edit.model;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class TexturePopUpViewModel extends BaseObservable {
    @Bindable public String name;

    public int getVisibility() {
        boolean hasTexture = !TextUtils.isEmpty(name);
        return hasTexture ? View.VISIBLE : View.GONE;
    }
}
