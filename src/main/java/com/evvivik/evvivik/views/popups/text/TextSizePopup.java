/*
 * Shows one font-size slider, bounded by TextureObj's minimum and maximum font size constants and
 * starting at the texture's current size. Each progress change is sent to the listener as a float
 * Size value.
 */
package com.evvivik.evvivik.views.popups.text;

import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.views.popups.BasePopup;

import java.util.Locale;

public class TextSizePopup extends BasePopup {
    public TextSizePopup(TextureObj obj) {
        super(obj);
    }

    @Override
    protected void fillPopup() {
        // Set popup Name
        viewModel.name = "FONT";

        // Add slider for font size
        addSlider(new RBSeekBarViewModel(
                "SIZE",
                "px",
                TextureObj.MIN_FONT_SIZE, TextureObj.MAX_FONT_SIZE, tobj.getFontSize(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // Size is cast to float, unlike the integer values of the shadow and
                        // stroke sliders. Progress 24 is therefore sent as 24.0f.
                        listener.onChangeProperty(TextureProperty.Size, (float) progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
                        // A size of 24 displays as "24.00px". Locale.US fixes the dot as the
                        // decimal separator.
                        return String.format(Locale.US, "%.2f%s", val, unit);
                    }

                    @Override
                    public void onBarTouchStarted(SeekBar bar) {

                    }

                    @Override
                    public void onBarTouchStoped(SeekBar bar) {

                    }
                }
        ));
    }

    @Override
    protected boolean hasCancelApplyUpgrade() {
        return false;
    }
}
