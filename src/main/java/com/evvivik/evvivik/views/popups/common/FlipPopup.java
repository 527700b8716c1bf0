/*
 * Offers two toggle buttons, for horizontal and vertical flip, each sending its new on/off state
 * to the listener as soon as it changes.
 */
package com.evvivik.evvivik.views.popups.common;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.RBRadioElement;
import com.evvivik.evvivik.views.popups.BasePopup;

public class FlipPopup extends BasePopup {
  
  
  public FlipPopup(TextureObj tobj) {
    super(tobj);
  }


  @Override
  protected void fillPopup() {
    RBRadioElement elem1 = new RBRadioElement(bind.getRoot().getContext(), R.drawable.txt_reflect_horizontal_sel, (o1, sel) -> {
      listener.onChangeProperty(TextureProperty.FlipHorizontally, sel);
    });
    
    RBRadioElement elem2 = new RBRadioElement(bind.getRoot().getContext(), R.drawable.txt_reflect_vertical_sel, (o1, sel) -> {
      listener.onChangeProperty(TextureProperty.FlipVertically, sel);
    });
    // Index 0 is the horizontal button and 1 the vertical one; -1 matches neither, so only
    // vertical flipped gives {-1, 1} and activates just the second.
    int[] sel = new int[] {tobj.getFlipHorizontally() ? 0 : -1,tobj.getFlipVertically() ? 1 : -1};
    // Non-exclusive, so both flips can be on at once and each tap toggles one.
    addRadioGroup(new RBRadioElement[] {elem1, elem2}, sel, false);
  }

  @Override
  protected boolean hasCancelApplyUpgrade() {
    return false;
  }
}
