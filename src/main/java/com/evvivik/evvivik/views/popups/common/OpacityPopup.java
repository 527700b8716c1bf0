/*
 * Shows a single 0 to 100 opacity slider for the texture, starting at its current opacity and
 * sending every progress change to the listener as TextureProperty.Opacity.
 */
package com.evvivik.evvivik.views.popups.common;

import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;
import com.evvivik.evvivik.views.popups.BasePopup;

import java.util.Locale;

public class OpacityPopup extends BasePopup {

  public OpacityPopup(TextureObj tobj) {
    super(tobj);
  }

  @Override
  protected void fillPopup() {
    addSlider(new RBSeekBarViewModel("OPACITY", "%", 0, 100, tobj.getOpacity(), new RBSeekBarViewModel.Listener() {
      @Override
      public void onProgressChanged(int progress, RBSeekBarViewModel vm) {
        listener.onChangeProperty(TextureProperty.Opacity, progress);
      }

      @Override
      public void onBarTouchStarted(SeekBar seekBar) {

      }

      @Override
      public void onBarTouchStoped(SeekBar seekBar) {

      }

      @Override
      public String formatDisplayValue(float value, String currencyString) {
        // Locale.US keeps a point as the decimal separator, so 50 shows as "50.00%" on every
        // device.
        return String.format(Locale.US, "%.2f%s", value, currencyString);
      }
    }));
  }

  @Override
  protected boolean hasCancelApplyUpgrade() {
    return true;
  }
}
