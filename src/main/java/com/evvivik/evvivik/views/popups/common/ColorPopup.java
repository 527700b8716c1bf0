/*
 * Fills the base popup with a color picker for a texture, choosing one of three layouts in
 * fillPopup(). Stickers get a sticker color picker, and background mode adds a background color
 * picker plus opacity and corner radius sliders. Otherwise it shows a text color picker. Each
 * control forwards its new value straight to the listener under the matching TextureProperty.
 */
package com.evvivik.evvivik.views.popups.common;

import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.briravio.evvivik.texture.TextureType;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.views.popups.BasePopup;

public class ColorPopup extends BasePopup {

  /**
   * Stays false with the one-argument constructor, giving the text color layout for non-sticker
   * textures.
   */
  private boolean isBackground = false;

  public ColorPopup(TextureObj tobj) {
    super(tobj);
  }

  public ColorPopup(TextureObj tobj, boolean isBackground) {
    super(tobj);
    this.isBackground = isBackground;
  }

  @Override
  protected void fillPopup() {
    // The sticker check comes first, so a sticker shows its own color picker even when
    // isBackground is true.
    if (tobj.getTextureType() == TextureType.STICKERS) {
      viewModel.name = "STICKER COLOR";
      addColorPicker(new ColorPickerViewModel(false, true, true, false), (v, t) -> listener.onChangeProperty(TextureProperty.Color, v), tobj.getColor());
    } else if (isBackground) {
      viewModel.name = "BACKGROUND COLOR";
      addColorPicker(new ColorPickerViewModel(true, true, true, false), (v, t) -> listener.onChangeProperty(TextureProperty.BackgroundColor, v), tobj.getBackgroundColor());
      addSlider(new RBSeekBarViewModel("Opacity", "%", 0, 100, tobj.getBackgroundColorOpacity(), new RBSeekBarViewModel.Listener() {
        @Override
        public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
          listener.onChangeProperty(TextureProperty.BackgroundColorOpacity, progress);
        }

        @Override
        public void onBarTouchStarted(SeekBar seekBar) {

        }

        @Override
        public void onBarTouchStoped(SeekBar seekBar) {

        }

        @Override
        public String formatDisplayValue(float value, String currencyString) {
          // The value is truncated rather than rounded, e.g. 42.7 shows as "42%".
          int ivalue = (int) value;
          return ivalue + currencyString;
        }
      }));
      addSlider(new RBSeekBarViewModel("Corner Radius", "%", 0, 100, tobj.getCornerRadius(), new RBSeekBarViewModel.Listener() {
        @Override
        public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
          listener.onChangeProperty(TextureProperty.CornerRadius, progress);
        }

        @Override
        public void onBarTouchStarted(SeekBar seekBar) {

        }

        @Override
        public void onBarTouchStoped(SeekBar seekBar) {

        }

        @Override
        public String formatDisplayValue(float value, String currencyString) {
          // Shows two decimals using the default locale, e.g. 12.5 as "12.50%" where the decimal
          // separator is a point.
          return String.format("%.2f", value) + currencyString;
        }
      }));
    } else {
      viewModel.name = "TEXT COLOR";
      addColorPicker(new ColorPickerViewModel(true, true, true, false), (v, t) -> listener.onChangeProperty(TextureProperty.Color, v), tobj.getColor());
    }
  }
}
