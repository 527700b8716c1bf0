/*
 * Builds the drop-shadow popup from three sliders: size from 0 to 30 px, angle from -180 to 180
 * degrees, and opacity from 0 to 100 percent. Each slider starts at the texture's current value.
 * Every progress change goes straight to the listener as the matching shadow property, with no
 * buffering. The touch start and stop callbacks do nothing. hasCancelApplyUpgrade is not
 * overridden here, so the base class answer applies.
 */
package com.evvivik.evvivik.views.popups.text;

import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.views.popups.BasePopup;

import java.util.Locale;

public class TextShadowPopup extends BasePopup {
    public TextShadowPopup(TextureObj obj) {
        super(obj);
    }

    @Override
    protected void fillPopup() {
        // Set popup Name
        viewModel.name = "DROP SHADOW";

        addSlider(new RBSeekBarViewModel(
                "SIZE",
                "px",
                0, 30, tobj.getShadowSize(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // Progress is forwarded unscaled as an int.
                        listener.onChangeProperty(TextureProperty.ShadowSize, progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
                        // Shows two decimals plus the unit, so 12 becomes "12.00px". Locale.US
                        // keeps the decimal separator a dot on any device locale.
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

        addSlider(new RBSeekBarViewModel(
                "ANGLE",
                "\u00b0",
                -180, 180, tobj.getShadowAngle(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // Negative progress values are passed through as they are, so the listener
                        // must accept angles below zero.
                        listener.onChangeProperty(TextureProperty.ShadowAngle, progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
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

        addSlider(new RBSeekBarViewModel(
                "OPACITY",
                "%",
                0, 100, tobj.getShadowOpacity(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // Opacity is sent as a whole percentage, for example 75, not as a
                        // fraction.
                        listener.onChangeProperty(TextureProperty.ShadowOpacity, progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
                        // An opacity of 75 displays as "75.00%".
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
}
