/*
 * Base RelativeLayout for effect toolbars that holds the TextureObjHandler supplying the selected
 * texture object, plus the container that popups are shown in; the texture property callbacks are
 * left to subclasses.
 */
package com.evvivik.evvivik.views.effect_toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TexturePropertyListener;

public abstract class BaseEffectToolbar extends RelativeLayout implements TexturePropertyListener {

    /**
     * Null until setTextureObjHandler is called.
     */
    protected TextureObjHandler textureObjHandler;
    protected ViewGroup popUpContainer;

    public BaseEffectToolbar(Context context) {
        super(context);
    }

    public BaseEffectToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEffectToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureObjHandler getTextureObjHandler() {
        return textureObjHandler;
    }

    public void setTextureObjHandler(TextureObjHandler textureObjHandler) {
        this.textureObjHandler = textureObjHandler;
    }

    public ViewGroup getPopUpContainer() {
        return popUpContainer;
    }

    /**
     * Accepts only a RelativeLayout, while StickerToolbar adds a ViewGroup overload.
     */
    public void setPopUpContainer(RelativeLayout popUpContainer) {
        this.popUpContainer = popUpContainer;
    }
}
