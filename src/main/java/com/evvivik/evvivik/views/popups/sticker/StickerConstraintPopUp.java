/*
 * Builds a popup whose list lets the user pick a constraint by index and sends each pick to the
 * popup listener. It then scrolls that list to the texture's current constraint. The lookup for
 * the list runs after addList, so a list view added by that call can already be found among the
 * settings children.
 */
package com.evvivik.evvivik.views.popups.sticker;

import android.view.View;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureProperty;
import com.evvivik.evvivik.views.popups.BasePopup;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.LoopViewCallbacks;

public class StickerConstraintPopUp extends BasePopup {
    public StickerConstraintPopUp(TextureObj obj) {
        super(obj);
    }
    @Override
    protected void fillPopup() {
        viewModel.name = "ADVANCED BLEND MODES";

        addList(new LoopViewCallbacks() {
            @Override
            public void onItemSelected(int index) {
                // The selected list index is forwarded unchanged as the Constraint value, so list
                // order must match the constraint numbering.
                listener.onChangeProperty(TextureProperty.Constraint, index);
            }

            @Override
            public void onShouldDismiss() {

            }
        });

        LoopView pl_loopview = null;
        // Find the loopview
        if(bind.settings.getChildCount() > 0) {
            // Only the first LoopView child is used. If there is none, or no texture, the list
            // keeps its default position.
            for(int i=0; i < bind.settings.getChildCount(); ++i) {
                View v = bind.settings.getChildAt(i);
                if(v instanceof LoopView) {
                    pl_loopview = (LoopView) v;
                    break;
                }
            }
        }
        if(pl_loopview != null && tobj != null) {
            pl_loopview.setCurrentPosition(tobj.props.constraint);
        }
    }

    @Override
    protected boolean hasCancelApplyUpgrade() {
        return true;
    }
}
