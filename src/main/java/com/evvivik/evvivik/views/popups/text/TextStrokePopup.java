/*
 * Builds the stroke popup from a size slider (0 to 20 px), an opacity slider (0 to 100 percent)
 * and a color picker. Each control starts at the texture's current stroke value. Each change is
 * forwarded straight to the listener as StrokeSize, StrokeOpacity or StrokeColor.
 * hasCancelApplyUpgrade is not overridden, so the base class answer applies.
 */
package com.evvivik.evvivik.views.popups.text;

import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.ui.edit.activity.ColorPickerLogic;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.views.popups.BasePopup;

import java.util.Locale;

public class TextStrokePopup extends BasePopup {
    public TextStrokePopup(TextureObj obj) {
        super(obj);
    }

    @Override
    protected void fillPopup() {
        // Set popup Name
        viewModel.name = "STROKE";

        addSlider(new RBSeekBarViewModel(
                "SIZE",
                "px",
                0, 20, tobj.getStrokeSize(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // The stroke width is sent as the raw slider integer.
                        listener.onChangeProperty(TextureProperty.StrokeSize, progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
                        // A size of 5 displays as "5.00px".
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
                0, 100, tobj.getStrokeOpacity(),
                new RBSeekBarViewModel.Listener() {
                    @Override
                    public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
                        // Opacity goes out as a whole percentage.
                        listener.onChangeProperty(TextureProperty.StrokeOpacity, progress);
                    }
                    @Override
                    public String formatDisplayValue(float val, String unit) {
                        // An opacity of 50 displays as "50.00%".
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

        // Add color picker for the stroke color
        addColorPicker(
                new ColorPickerViewModel(false, true, true, false),
                new ColorPickerLogic.Listener() {
                    @Override
                    public void onColorChanged(int val, String hex) {
                        // Only the int color is forwarded. The hex string is not used.
                        listener.onChangeProperty(TextureProperty.StrokeColor, val);
                    }
                }, tobj.getStrokeColor()
        );

    }
}
