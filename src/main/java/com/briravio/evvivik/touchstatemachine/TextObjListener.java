/*
 * Handles touch gestures on texture objects: hit-testing the touch point against each object and
 * against the corner buttons of the selected one, then starting, continuing and ending a
 * translate, rotate or resize, or deleting. localConsumeTouches resolves the touched object and
 * button on each touch that getLastTouch returns, and keeps it in activeTobjt. Moves that arrive
 * without a last touch use that stored object, and the final lift ends the operation recorded in
 * textureTouchSession. setContractWrapper routes taps from a NoDistractionsListener through the
 * same hit test, so taps can select, edit or delete objects before they reach the wrapped
 * contract.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureType;
import com.briravio.evvivik.util.RBMath;

import java.util.ArrayList;

public class TextObjListener extends TouchConsumer {

    public TextureTouchSession textureTouchSession;

    // Types of event
    public enum TextObjButton {
        None,
        Texture,
        Delete,
        Resize,
        Rotate
    }
    /**
     * Hit-test result: the object under the point (null on a miss), which of its parts was hit,
     * and the point that was tested.
     */
    private static class TextObjTouch{
        TextureObj obj;
        TextObjButton btn;
        float x;
        float y;
        public TextObjTouch(TextureObj obj, TextObjButton btn,float x,float y) {
            this.obj = obj;
            this.btn = btn;
            this.x = x;
            this.y = y;
        }

        public String toString(){
            return String.format("TextObjTouch(%s, %s, %7.2f, %7.2f)",obj,btn,x,y);
        }
    }

    private TextureObjHandler handler;

    // Active event
    private TextObjTouch activeTobjt;

    public TextObjListener(TextureObjHandler handler) {
        this.handler = handler;
    }


    /**
     * Replaces the listener's contract with a wrapper that forwards the three queries unchanged
     * and intercepts onTap. With no effect active, a delete button removes its object. A tap on
     * empty space with nothing selected goes to the wrapped contract, and a tap on an object with
     * drawing disabled is ignored. Anything else selects the hit object, or null to deselect. A
     * second tap on an object that was already selected asks for it to be edited.
     */
    public void setContractWrapper(final NoDistractionsListener nodistr){
        // Wraps the listener's contract so taps are first checked against the texture objects
        final NoDistractionsContract originalContract = nodistr.getContract();
        auxContract = null;
        auxContract = new NoDistractionsContract() {
            @Override
            public void onTap(int x, int y) {
                if(!originalContract.hasEffectActive()) {
                    activeTobjt = getTouchedTextObj(x,y);
                    if(activeTobjt.btn == TextObjButton.Delete) {
                        handler.remove(activeTobjt.obj,true);
                    } else
                    if(activeTobjt.obj == null && handler.getSelected() == null)
                        originalContract.onTap(x,y);
                    else if(activeTobjt.obj != null && activeTobjt.obj.isDisableDrawing()){
                        //nothing
                    } else {
                        handler.select(activeTobjt.obj);
                        if (handler.prevSelected != null){
                            if (handler.getSelected()!= null && (handler.getSelected().props.objId == handler.prevSelected.props.objId))
                                handler.contract.onEditSelectedTexture(handler.getSelected());
                        }
                    }
                } else {
                    // While an effect is active, taps matter only when something is selected:
                    // tapping an object's body edits it if it is the selected one and selects it
                    // otherwise. Tapping empty space deselects, unless the selection is a sticker
                    // in erase mode.
                    if(handler.getSelected() != null) {
                        activeTobjt = getTouchedTextObj(x, y);
                        if (activeTobjt.btn == TextObjButton.None && activeTobjt.obj != null){
                            if(handler.getSelected().props.objId == activeTobjt.obj.props.objId)
                            handler.contract.onEditSelectedTexture(handler.getSelected());
                            else
                            handler.select(activeTobjt.obj);
                        } else if (activeTobjt.obj == null && (handler.getSelected() == null || handler.getSelected().getTextureType() != TextureType.STICKERS || !originalContract.isStickerInEraseMode()))
                            handler.select(null);
                    }
                }




            }

            @Override
            public boolean disableThreshold() {
                return originalContract.disableThreshold();
            }

            @Override
            public boolean hasEffectActive() {
                return originalContract.hasEffectActive();
            }

            @Override
            public boolean isStickerInEraseMode() {
                return originalContract.isStickerInEraseMode();
            }
        };
        nodistr.setContract(auxContract);
    }


    @Override
    protected void localConsumeTouches(Touches touches) {
        Touch t = touches.getLastTouch();

        if(t != null) {
                // Re-resolved on every reported touch, so the button and object always reflect
                // this touch's own point.
                activeTobjt = getTouchedTextObj(t.x, t.y);
                if(activeTobjt != null){
                    Log.d("DEBUG_AAA", activeTobjt.toString());
                    Log.d("DEBUG_AAA", t.toString());
                }
                // A tap is a lift whose travel is under 0.01 percent of the screen in each axis,
                // so both first and last touch types are the same button.
                if (t.isUp() && t.isDownCalled() && t.getDx() < 0.01f && t.getDy() < 0.01f) {
                    if(activeTobjt.btn == TextObjButton.Delete) {
                        handler.remove(activeTobjt.obj, true);
                        return;
                    } else {
                        textureTouchSession = new TextureTouchSession(activeTobjt.btn, activeTobjt.btn);
                    }
                }
                else if (t.isDown()) {
                    // A new press opens a session that records the button pressed; the last type
                    // stays null until a lift fills it in.
                    textureTouchSession = new TextureTouchSession(activeTobjt.btn, null);
                }
                else if (t.isUp() && t.isDownCalled() && textureTouchSession != null) {
                    textureTouchSession.setLastTouchType(activeTobjt.btn);
                }


            if(t.isDown()){
                if (touches.getNrActiveTouches() == 1) {
                    // Pressing on empty space or on an object with drawing disabled puts the
                    // consumer to sleep, so isActive reports false until the final lift.
                    if (activeTobjt.obj == null || activeTobjt.obj.isDisableDrawing()) {
                        sleeping = true;
                        return;
                    }
                    switch (activeTobjt.btn) {
                        case Rotate:
                            activeTobjt.obj.beginRotate(t.x, t.y);
                            break;
                        case Resize:
                            activeTobjt.obj.beginResize(t.x, t.y);
                            break;
                        // The body, the Delete button and the Texture case all select the object
                        // and start translating it.
                        default:
                            handler.select(activeTobjt.obj);
                            activeTobjt.obj.beginTranslate();
                            break;
                    }
                } else {
                    // A press that adds a second finger also sleeps, so multi-finger gestures do
                    // nothing here.
                    sleeping = true;
                }
            }else if(t.isUp() && t.isDownCalled() && touches.getNrActiveTouches() == 0){
                if(handler.getSelected() != null){
                        if(!handler.getSelected().isDisableDrawing()){
                            if(textureTouchSession != null) {
                                Log.d("TextObjListenerStatus", textureTouchSession.toString());
                                switch (textureTouchSession.getFirstTouchType()) {
                                    case Rotate:
                                        handler.getSelected().endRotate();
                                        break;
                                    case Resize:
                                        handler.getSelected().endResize();
                                        break;
                                    case Delete:
                                        if(textureTouchSession.getLastTouchType() != null) {
                                            if (textureTouchSession.getLastTouchType() == TextObjButton.Delete) {
                                                handler.remove(activeTobjt.obj, true);
                                            }
                                        }
                                        break;
                                    default:
                                        handler.getSelected().endTranslate();
                                        break;
                                }
                            }

                        }
                    }
                    // Clearing the active touch and waking up gets the next gesture to start from
                    // a clean state.
                    activeTobjt = null;
                    sleeping = false;
                }
        }else if(!sleeping && activeTobjt != null && activeTobjt.obj != null && !activeTobjt.obj.isDisableDrawing()){
            Touch auxt = touches.get(0);
            // The offset is measured from the point stored in activeTobjt, which these moves do
            // not update, so translate receives the total displacement since that point rather
            // than a per-move step.
            float dx = auxt.x - activeTobjt.x;
            float dy = auxt.y - activeTobjt.y;
            switch(activeTobjt.btn){
                case None:
                    activeTobjt.obj.translate(dx,dy);
                    break;
                case Rotate:
                    activeTobjt.obj.rotate(auxt.x,auxt.y);
                    break;
                case Resize:
                    activeTobjt.obj.resize(auxt.x,auxt.y);
                    break;
                default:
                    // Any other button re-runs the hit test at the finger's current point, so
                    // later moves act on whatever now lies under it.
                    activeTobjt = getTouchedTextObj(auxt.x,auxt.y);
                    break;
            }

        }

    }


    private NoDistractionsContract auxContract;

    /**
     * Walks the list from the end, so the last object in the list that contains the point wins.
     * Objects with drawing disabled are skipped.
     */
    private TextObjTouch getTouchedTextObj(float x,float y) {
        ArrayList<TextureObj> textObjs = handler.textobjs;

        for(int i = textObjs.size() - 1; i >= 0 ; i--) {
            TextureObj obj = textObjs.get(i);

            if(obj == null || !obj.isDisableDrawing()) {

                RectF area = handler.imageContract.areaF2S(obj.getArea());

                // Rotating the touch point by the negative object rotation about the area's centre
                // puts it in the object's unrotated frame, so plain rectangle tests work.
                PointF p = RBMath.rotate(x, y, area.centerX(), area.centerY(), -obj.getRotation());

                RectF deleteArea = null;
                RectF resizeArea = null;
                RectF rotateArea = null;

                // Enlarge corner buttons' touchable area by 50%
                float cornerButtonArea = TextureObj.BUTTON_SIZE * 0.75f;

                // Only the selected object has corner buttons: delete at the bottom-left, resize
                // at the bottom-right and rotate at the top-right. Each is a square 1.5 ×
                // BUTTON_SIZE wide centred on its corner.
                if(obj == handler.getSelected()) {
                    deleteArea = new RectF(area.left - cornerButtonArea, area.bottom - cornerButtonArea, area.left + cornerButtonArea, area.bottom + cornerButtonArea);
                    resizeArea = new RectF(area.right - cornerButtonArea, area.bottom - cornerButtonArea, area.right + cornerButtonArea, area.bottom + cornerButtonArea);
                    rotateArea = new RectF(area.right - cornerButtonArea, area.top - cornerButtonArea, area.right + cornerButtonArea, area.top + cornerButtonArea);
                }

                TextObjButton btn = null;

                // Buttons are tested before the body, so a corner hit takes priority over a hit
                // inside the area.
                if (RBMath.rectContains(deleteArea, p.x, p.y)) {
                    btn = TextObjButton.Delete; // Delete for selected
                } else if (RBMath.rectContains(resizeArea, p.x, p.y))  {
                    btn = TextObjButton.Resize; // Resize for selected
                } else if (RBMath.rectContains(rotateArea, p.x, p.y))  {
                    btn = TextObjButton.Rotate; // Rotate for selected
                } else if (RBMath.rectContains(area, p.x, p.y))  {
                    btn = TextObjButton.None; // Touch inside the object area
                }
                if(btn != null){
                    return new TextObjTouch(obj, btn,x,y);
                }
            }

        }

        // A miss still returns an object with a null obj and button None, so callers can read btn
        // without a null check.
        return new TextObjTouch(null, TextObjButton.None,x,y);
    }
}
