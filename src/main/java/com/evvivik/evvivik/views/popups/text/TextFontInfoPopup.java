/*
 * Fills the popup with details of the texture's font item. It then paints the popup layout's
 * background with the popUpBackground color, which is resolved through the application instance.
 */
package com.evvivik.evvivik.views.popups.text;

import androidx.core.content.ContextCompat;

import com.briravio.evvivik.texture.TextureObj;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.views.popups.BasePopup;

/**
 * Text Font info Popup
 *
 */
public class TextFontInfoPopup extends BasePopup {
    public TextFontInfoPopup(TextureObj obj) {
        super(obj);
    }

    @Override
    protected void fillPopup() {
        addFontInfo(tobj.props.fontitem);
        getPl().setBackgroundColor(ContextCompat.getColor(EvvivikApplication.getInstance(), R.color.popUpBackground));
    }

    @Override
    protected boolean hasCancelApplyUpgrade() {
        return false;
    }
}
