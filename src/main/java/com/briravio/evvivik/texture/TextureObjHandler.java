/*
 * Owns the texture objects placed on the image being edited and coordinates selection, creation,
 * removal and undo/redo replay for them. New objects are created only at screen points that fall
 * inside the image, and each creation is recorded as an Add step. Stored TextureActionModel steps
 * are replayed forwards or backwards through processUndoRedoPayload. When a frame is rasterized,
 * the handler compares the frame's position with later frames' Add steps to decide which objects
 * stop drawing live and become the frame's responsibility. Crop, rotate and resize passes rewrite
 * every object's properties, and invalidateAll raises a flag that requestLayout consumes by
 * refreshing the image size.
 */
package com.briravio.evvivik.texture;

import android.graphics.PointF;
import android.util.Log;

import com.briravio.evvivik.graphics.view.EffectsViewContract;
import com.briravio.evvivik.graphics.view.ImageContract;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.Frame;
import com.briravio.evvivik.project.edit.UndoRedoContract;
import com.briravio.evvivik.touchstatemachine.TextureObjContract;
import com.briravio.evvivik.util.SizeF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TextureObjHandler {

    private static final String TAG = TextureObjHandler.class.getName();
    /**
     * Holds whatever was selected before the latest select call, including null.
     */
    public TextureObj prevSelected;
    public boolean requestLayout = false;

    public ArrayList<TextureObj> textobjs = new ArrayList<>();
    private TextureObj selected;
    public TexturePropertyListener texturePropertyListener;

    public TextureObjContract contract;
    public ImageContract imageContract;
    public EffectsViewContract renderingCallback;
    public UndoRedoContract undoRedoContract;

    public TextureObjHandler(TextureObjContract contract, ImageContract imageContract, EffectsViewContract renderingCallback, TexturePropertyListener texturePropertyListener, UndoRedoContract undoRedoContract) {
        this.contract = contract;
        this.imageContract = imageContract;
        this.renderingCallback = renderingCallback;
        this.texturePropertyListener = texturePropertyListener;
        this.undoRedoContract = undoRedoContract;
    }

    public void tryCreateAtPos(TextureType type, float x, float y){
        tryCreateAtPos(type, x, y, null);
    }

    /**
     * posS2F maps screen coordinates to fractions of the image, so any point outside 0..1 on
     * either axis is off the image and ignored. The constructor still receives the raw screen
     * coordinates, y before x, not realPos.
     */
    public void tryCreateAtPos(TextureType type, float x, float y, String text){
        Log.d(TAG, String.format("tryCreateAtPos %5.3f x %5.3f", x, y));
        PointF realPos = imageContract.posS2F(x, y);
        Log.d(TAG, String.format("tryCreateAtPos got: %5.3f x %5.3f", realPos.x, realPos.y));
        if (0 > realPos.x || (realPos.x > 1)) {
            return;
        }
        if (0 > realPos.y || (realPos.y > 1)) {
            return;
        }

        TextureObj obj = new TextureObj(type, y, x, this, text);
        textobjs.add(obj);

        select(obj);
        obj.addTextToUndoRedo(TextureActionModel.Type.Add);
    }

    /**
     * The previous selection's erase is cancelled before switching. Listeners are notified only on
     * a real change or on a null selection; a render is requested every time.
     */
    public void select(TextureObj obj){
        this.prevSelected = selected;
        if (selected != null){
            selected.cancelErase();
        }
        if (obj == null || !obj.equals(this.selected)){
            this.selected = obj;
            // notify about the selected texture
            contract.onTextureObjSelected(obj);
        }
        renderingCallback.requestRender();
    }

    /**
     * Objects not in the list (including null from a failed id lookup) are ignored. The Remove
     * step is recorded while the object is still present.
     */
    public void remove(TextureObj obj, boolean addToUndoRedo){

        if (!textobjs.contains(obj)){
            return;
        }
        if (addToUndoRedo){
            obj.addTextToUndoRedo(TextureActionModel.Type.Remove);
        }
        textobjs.remove(obj);
        if (obj == selected){
            select(null);
        }
    }

    /**
     * An object is handed to this frame when no later frame adds it; one re-added by a later frame
     * is drawn live again. A frame missing from the project gives index -1, no later ids, and so
     * every drawing object is disabled.
     */
    public void onFrameRasterize(Frame frame) {

        frame.getDisabledMergedTOs().clear();
        int frameIndex = BaseProject.getCurrentEditProject().getFrames().indexOf(frame);
        HashSet<Integer> textObjIdsAfter = getTextObjAfterFrameIndex(frameIndex);

        if (textobjs != null) {
            for (TextureObj textObj : textobjs) {
                if (!textObj.isDisableDrawing() && !textObjIdsAfter.contains(textObj.props.objId)) {

                    textObj.setDisableDrawing(true);

                    // frame is responsible of text object and should render it in case of rewind operation
                    frame.getDisabledMergedTOs().add(textObj);

                } else if (textObj.isDisableDrawing() && textObjIdsAfter.contains(textObj.props.objId)) {
                    textObj.setDisableDrawing(false);
                }
            }
        }
    }


    /**
     * Produces a JSON array of strings, each string itself the JSON of one object's props, so
     * readers must parse twice.
     */
    public String getTextProps(){
        List<String> json = new ArrayList<>();
        Gson gson = new Gson();

        if (textobjs != null) {
            for (TextureObj textObj : textobjs) {
                json.add(gson.toJson(textObj.props));
            }
        }
        return gson.toJson(json);
    }

    /**
     * Only Add steps count. For example, frameIndex 2 in a five-frame project checks frames 3 and
     * 4; a negative index yields an empty set.
     */
    public HashSet<Integer> getTextObjAfterFrameIndex(int frameIndex) {
        HashSet<Integer> addedAfterCurrentFrame = new HashSet<>();

        if (frameIndex > -1) {
            for (int i = frameIndex+1; i < BaseProject.getCurrentEditProject().getFrames().size(); i++) {

                Frame frameAfter = (Frame) BaseProject.getCurrentEditProject().getFrames().get(i);
                TextureActionModel textActionModel = frameAfter.getTextureActionModel();
                if (textActionModel != null && textActionModel.type == TextureActionModel.Type.Add && textActionModel.textobjs != null) {
                    for (TexturePropertiesModel propM : textActionModel.textobjs) {
                        addedAfterCurrentFrame.add(propM.objId);
                    }
                }
            }
        }

        return addedAfterCurrentFrame;
    }

    /**
     * Redo applies the step's type directly; undo applies its inverse (Add removes, Remove
     * re-creates from the stored props, Action restores with the undo flag). Action requires the
     * object to exist, since the looked-up object is used without a null check. Redo Add skips ids
     * already present to avoid duplicates. Bake changes nothing in either direction. The toolbar
     * is refreshed even when no render is requested.
     */
    public void processUndoRedoPayload(TextureActionModel model, boolean isUndo, boolean invalidate){

        if (model == null){
            return;
        }
        for (TexturePropertiesModel texturePropertiesModel: model.textobjs){

            if (!isUndo){
                switch (model.type){
                    case Remove:{
                        remove(getTextObjWithId(texturePropertiesModel.objId), false);
                    }
                    break;
                    case Action:{
                        getTextObjWithId(texturePropertiesModel.objId).updatePropsWithModel(texturePropertiesModel, false);
                    }
                    break;
                    case Add:{
                        if (getTextObjWithId(texturePropertiesModel.objId) == null) {
                            textobjs.add(new TextureObj(texturePropertiesModel.getTextureType(), false, this, texturePropertiesModel));
                        }
                    }
                    break;
                    default:
                        //nothing
                }
                continue;
            }
            //undo
            switch (model.type){
                case Remove:{
                    textobjs.add(new TextureObj(texturePropertiesModel.getTextureType(), false, this, texturePropertiesModel));
                }
                break;
                case Action:{
                    getTextObjWithId(texturePropertiesModel.objId).updatePropsWithModel(texturePropertiesModel, true);
                }
                break;
                case Add:{
                    remove(getTextObjWithId(texturePropertiesModel.objId), false);
                }
                break;
            }
        }

        if (invalidate){
            renderingCallback.requestRender();
        }
        contract.onUpdateTextureToolbar();
    }


    /**
     * width and height act as the crop's end coordinates, since the start is subtracted from them.
     * Example: image 1000 wide, startX 200, width 700 gives crop width 0.5 and offset 0.2, so an
     * object at x 0.45 moves to (0.45-0.2)/0.5 = 0.5. A zero-sized crop divides by zero.
     */
    public void updatePositionDueToCropForAll(int startX, int startY, int width, int height) {

        SizeF imageSize = imageContract.getImageSize();
        float imageW = imageSize.getWidth();
        float imageH = imageSize.getHeight();

        // Crop frame size
        SizeF cropSize = new SizeF((width - startX) / imageW, (height - startY) / imageH);

        // Crop frame position
        PointF cropPosition = new PointF(startX / imageW, startY / imageH);

        for (TextureObj textureObj: textobjs){
            PointF pos = textureObj.getPos();
            PointF newPos = new PointF(
                    (pos.x - cropPosition.x) / cropSize.getWidth(),
                    (pos.y - cropPosition.y) / cropSize.getHeight()
            );
            textureObj.changeProperty(
                    TextureProperty.PosInImage,
                    newPos
            );
        }
    }

    public void updatePropertiesDueToRotateForAll(int degree, int imageW, int imageH) {
        for (TextureObj textureObj: textobjs){
            textureObj.changePropertiesDuetoRotate(degree, imageW, imageH);
        }
    }

    public void updatePropertiesDueToResizeForAll(int newWidth, int newHeight) {
        // The size is read before any object changes, so every object scales from the same old
        // size.
        SizeF prevSize = renderingCallback.getInputImageSize();
        for (TextureObj textureObj: textobjs){
            textureObj.changePropertiesDuetoResize(newWidth, newHeight, prevSize);
        }

        invalidateAll();
    }

    public void cancelPropertyChangesForAll() {
        for (TextureObj obj: textobjs){
            obj.cancelPropertyChanges();
        }
    }

    /**
     * Gathers only objects with pending changes into one Action step, returning null when nothing
     * changed, the same convention fromMap uses for empty steps.
     */
    public TextureActionModel generateTextActionModelForAll(){
        TextureActionModel result = new TextureActionModel(TextureActionModel.Type.Action);
        for (TextureObj obj: textobjs){
            TexturePropertiesModel model = obj.getPropertyChangesModel();
            if (model == null){
                continue;
            }
            result.add(model);
        }
        if (result.textobjs.size() == 0){
            return null;
        }
        return result;
    }

    public void invalidateAll(){
        for (TextureObj obj: textobjs){
            obj.invalidate();
        }
        setRequestLayout(true);
    }

    private TextureObj getTextObjWithId(int objId){
        for (TextureObj obj: textobjs){
            if (objId == obj.props.objId){
                return obj;
            }
        }
        return null;
    }

    /**
     * Only drops the listener; the objects and selection stay in place.
     */
    public void clear() {
        texturePropertyListener = null;
    }

    public TexturePropertyListener getTexturePropertyListener() {
        return texturePropertyListener;
    }

    public void setTexturePropertyListener(TexturePropertyListener listener) {
        this.texturePropertyListener = listener;
    }

    /**
     * The flag is cleared only after refreshSize succeeds, so a failed refresh is retried on the
     * next call.
     */
    public void requestLayout(){
        if (requestLayout){
            try {
                imageContract.refreshSize();
                requestLayout = false;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setRequestLayout(boolean requestLayout) {
        this.requestLayout = requestLayout;
    }

    /**
     * Empties objects and selection without notifying the contract or requesting a render.
     */
    public void reset() {
        if(textobjs != null)
            textobjs.clear();
        selected = null;
        prevSelected = null;
    }

    public TextureObj getSelected() {
        return selected;
    }
}
