/*
 * Shows three radio elements with the left, center and right alignment icons. Each one sends a
 * fixed Alignment value to the listener when it is selected. The group is preselected from the
 * texture's current alignment.
 */
package com.evvivik.evvivik.views.popups.text;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.RBRadioElement;
import com.evvivik.evvivik.views.popups.BasePopup;

/**
 * Text align popup
 *
 */
public class TextAlignmentPopup extends BasePopup {
    public TextAlignmentPopup(TextureObj t) {
        super(t);
    }

    protected void fillPopup() {
        // The elements send 0, 1 and 2 in array order. That order must match the values
        // getAlignment returns, so that the preselected entry and the sent value agree.
        RBRadioElement[] rad = new RBRadioElement[]{
                new RBRadioElement(bind.getRoot().getContext(), R.drawable.txt_align_left_sel, new RBRadioElement.Listener() {
                    @Override
                    public void onSelected(RBRadioElement me, boolean b) {
                        // The boolean b is ignored, so every call to onSelected sends the value.
                        listener.onChangeProperty(TextureProperty.Alignment, 0);
                    }
                }),
                new RBRadioElement(bind.getRoot().getContext(), R.drawable.txt_align_center_sel, new RBRadioElement.Listener() {
                    @Override
                    public void onSelected(RBRadioElement me, boolean b) {
                        listener.onChangeProperty(TextureProperty.Alignment, 1);
                    }
                }),
                new RBRadioElement(bind.getRoot().getContext(), R.drawable.txt_align_right_sel, new RBRadioElement.Listener() {
                    @Override
                    public void onSelected(RBRadioElement me, boolean b) {
                        listener.onChangeProperty(TextureProperty.Alignment, 2);
                    }
                })
        };

        // The current alignment is wrapped in a one-element array, so only one element starts
        // marked.
        addRadioGroup(rad, new int[]{tobj.getAlignment()}, true);
    }

    @Override
    protected boolean hasCancelApplyUpgrade() {
        return false;
    }
}
