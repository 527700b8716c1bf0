/*
 * Keeps a photo-editing project as an ordered list of frames: frame 0 is the starting image, and
 * each later frame is one step from an effect or a texture/text action. The list is mirrored on
 * disk under one project directory as frame images, a thumbnail, a final image, a last-frame image
 * and a Parameters.json that names each step's effect and settings. A project is built by
 * createWithBitmap or withName and filled by init, initFromTemporary or addToFrames. Undo and redo
 * then move frameIndex through the list, and save, saveTemporary or cleanup write out or release
 * that state. getActiveFrameWithImage is how most methods find the bitmap currently on screen,
 * because frames that only carry a texture action have no image of their own.
 */
package com.briravio.evvivik.project.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.TouchUpData;
import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.view.EffectsView;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.base.SizeCallback;
import com.briravio.evvivik.texture.TextureActionModel;
import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.util.BitmapUtils;
import com.briravio.evvivik.util.GalleryUtils;
import com.briravio.evvivik.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvivik.core.BitmapRecycler;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class EditProject extends BaseProject {

    private static String TAG = "EditProject";

    /**
     * The frame at frameIndex in frames; setActiveFrame keeps the two in step.
     */
    public Frame activeFrame;
    public Bitmap startingImg;
    /**
     * Position of the active frame. Entries after it are redo steps, and removeAllRedoFrames drops
     * them before a new frame is added or a project is saved.
     */
    protected int frameIndex;
    /**
     * Undo/redo history. Index 0 is the original image and index i is the state after step i, so
     * genParams writes one JSON entry per element.
     */
    protected final ArrayList<Frame> frames = new ArrayList<>();

    public static final String BUNDLE_PROJECT_PATH = "bundle_project_path";
    public static final String BUNDLE_PROJECT_FRAME_INDEX = "bundle_project_frame_index";
    public static final String BUNDLE_PROJECT_TYPE = "bundle_project_type";
    public static final String BUNDLE_PROJECT_IS_TEMPORARY = "bundle_project_is_temporary";
    public static final String BUNDLE_PROJECT_SAVED = "bundle_project_saved";
    public static final String BUNDLE_PROJECT_FROM_COLLAGE = "bundle_project_from_collage";

    protected String framesPath;
    private String thumbnailPath;
    private String parametersPath;
    private String parametersPathTemp;
    private String finalPath;
    private String lastFramePath;
    private String lastFramePathTemp;
    private String stickersPath;
    private String downloadedResourcesPath;

    public Bitmap finalImg;

    public boolean isSaved;
    private boolean isFromCollage;
    private final TYPE editType;

    /**
     * Set once every frame has been rebuilt, either by load or because a temporary project starts
     * with a single frame. Undo before this returns a lazy-loading marker instead of moving.
     */
    public transient boolean wasLazyInit = false;

    public enum TYPE{
        DEFAULT,
        COLLAGE
    }

    public enum NavigationType {
        UNDO, REDO
    }

    /**
     * Names the project after the current Unix time in seconds, so two projects created within the
     * same second share one directory. It is marked temporary, so handleClosing deletes it unless
     * it has been saved.
     */
    public static EditProject createWithBitmap(Bitmap bitmap, Context context, String basepath, TYPE type){
        EditProject project = new EditProject(context, Long.valueOf(System.currentTimeMillis() / 1000).toString(),
                basepath, type);
        project.setTemporary(true);
        project.setSaved(true);
        project.setStartingImg(bitmap);
        return project;
    }

    public static EditProject withName(String name, Context context, String basepath, TYPE type){
        EditProject project = new EditProject(context, name, basepath, type);
        project.setTemporary(false);
        project.setSaved(true);
        return project;
    }

    /**
     * Derives every file path from basepath plus the project name. The default root is the app's
     * files dir under "Edit". For example, name "abc" with a null basepath gives
     * <filesDir>/Edit/abc/Parameters.json.
     */
    protected EditProject(Context context, String name, String basepath, TYPE type){
        super(BaseProject.TYPE.EDIT);

        this.editType = type;
        this.name = name;
        if (basepath == null) {
            this.basepath = context.getFilesDir() + "/Edit";
        } else {
            this.basepath = basepath;
        }
        this.basepath += "/" + this.name;
        this.temporaryPath = this.basepath + "/Temporary";
        this.framesPath = this.basepath + "/Frames";
        this.thumbnailPath = this.basepath + "/Thumbnail";
        this.parametersPath = this.basepath + "/Parameters.json";
        this.parametersPathTemp = temporaryPath + "/Parameters.json";
        this.finalPath = this.basepath + "/Final";
        this.lastFramePath = this.basepath + "/LastFrame";
        this.lastFramePathTemp = temporaryPath + "/LastFrame";
        this.stickersPath = this.basepath + "/Stickers";
        this.downloadedResourcesPath = this.basepath + "/DownloadedResources";
        // Has to run after all paths are set, because isValid and getThumbnail read them.
        updateLastModified();
    }

    @Override
    public boolean isValid() {
        if (this.getThumbnail() == null){
            Log.d(TAG,"Invalid Project -  Thumbnail");
            return false;
        }
        if (!(new File(this.parametersPath).exists())){
            Log.d(TAG,"Invalid Project -  parametersPath");
            return false;
        }
        if (!(new File(this.framesPath).exists())){
            Log.d(TAG,"Invalid Project -  framesPath");
            return false;
        }
        if (!Frame.Companion.getFramePermanent(this.finalPath).isStoredOnDisk()){
            Log.d(TAG,"Invalid Project -  finalPath");
            return false;
        }
        if (!Frame.Companion.getFramePermanent(this.framesPath, 0).isStoredOnDisk()){
            Log.d(TAG,"Invalid Project -  framesPath");
            return false;
        }
        return true;
    }

    @Override
    public String getThumbnail() {
        File thumbnail = new File(FileType.jpg(thumbnailPath));
        if(thumbnail.exists())
            return thumbnail.getAbsolutePath();
        else{
            thumbnail = new File(FileType.png(thumbnailPath));
            if(thumbnail.exists())
                return thumbnail.getAbsolutePath();
            else
                return null;
        }
    }

    /**
     * Runs the whole blocking save when subscribed, so callers choose the thread.
     */
    public Observable<Boolean> saveAsync(final SaveSettings settings){
        return Observable.fromCallable(() -> save(settings));
    }

    @Override
    public boolean save(final SaveSettings settings){
        //Save final Image to gallery
        long startTime = System.currentTimeMillis();

        // Collage projects skip the gallery and are always stored as PNG projects, whatever the
        // caller asked for.
        if(editType != TYPE.COLLAGE) {
            if (settings.saveToGallery) {
                if (!saveToGallery(settings)) {
                    recycleFinalImg();
                    Timber.i("Image recycled");
                    return false;
                }
            }
        } else {
            settings.saveToProjects = true;
            settings.fileType = FileType.PNG;
        }

        long endTime = System.currentTimeMillis();
        // toSeconds truncates, so a save shorter than one second logs as 0.
        long duration = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime);
        Log.d(TAG, "Project saved to gallery, time: " + duration);
        startTime = System.currentTimeMillis();

        //Save info for editing later
        if (settings.saveToProjects) {
            if (!saveToProjects(settings)) {
                recycleFinalImg();
                Timber.i("Image recycled");
                return false;
            }
        }

        endTime = System.currentTimeMillis();
        duration = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime);
        Log.d(TAG, "Project saved to projects, time: " + duration);

        recycleFinalImg();
        Timber.i("Image recycled");
        return true;
    }

    /**
     * Guards against a null or already recycled bitmap, so it can be called repeatedly.
     */
    private void recycleFinalImg(){
        if (finalImg != null && !finalImg.isRecycled()) {
            BitmapRecycler.recycle(finalImg);
            finalImg = null;
            Timber.d("FinalImg recycled for frame " + name);
        }
    }

    /**
     * Recycles any previous final bitmap first, so the project keeps at most one.
     */
    public void setFinalImage(Bitmap image){
        recycleFinalImg();
        this.finalImg = image;
    }

    @Override
    public void beginShare(){
        String uri = getSharelablePath(this.name);
        if(this.isSaved()){
            Frame finalFrame = Frame.Companion.getFramePermanent(this.finalPath);
            shareImgPath = ext(uri, finalFrame.getFileType());
            ImageRepository.copySafe(finalFrame.getFullpath(), shareImgPath);
            recycleFinalImg();
        }
        else
        {
            Frame shareFrame = Frame.Companion.getFrameBitmap(finalImg);
            shareFrame.makePermanent(uri);
            shareFrame.save(BitmapUtils.hasTransparency(finalImg) ? FileType.PNG : FileType.JPG, 80, null);
            shareImgPath = shareFrame.getFullpath();
        }

        if(finalImg != null) {
            BitmapRecycler.recycle(finalImg);
            finalImg = null;
            Timber.i("Image recycled");
        }
    }

    @Override
    public void endShare(){
        // Deletes the copy made by beginShare. shareImgPath is set only there, so beginShare has
        // to run first.
        ImageRepository.deleteRecursive(shareImgPath);
    }

    //Save to Gallery
    @Override
    public boolean saveToGallery(SaveSettings settings){
        // The display name is "Evvivik" plus Unix seconds, so two saves in the same second get the
        // same name.
        String toSave = "Evvivik" + Long.valueOf(System.currentTimeMillis() / 1000).toString();
        String path = GalleryUtils.addToGallery(ModuleApp.context.getContentResolver(),finalImg, toSave, "Created with Evvivik",
                settings.fileType == FileType.JPG ?
                        Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                settings.jpgQuality, editType == TYPE.DEFAULT);
        //path is null if this fails
        return path != null;
    }

    //Save to Projects
    @Override
    public boolean saveToProjects(final SaveSettings settings){
        //Save thumbnail
        Bitmap thumbnail = BitmapUtils.getThumbnail(finalImg);
        if(thumbnail == null){
            Log.e(TAG, "Could not generate thumbnail");
            return false;
        }
        else{
            ImageRepository.remove(FileType.jpg(thumbnailPath));
            ImageRepository.remove(FileType.png(thumbnailPath));

            BitmapManager thumbnailBitmapManager = new BitmapManager(thumbnail);
            ImageRepository.save(thumbnailBitmapManager, ext(thumbnailPath, settings.fileType), FileType.toCompressFormat(settings.fileType), settings.jpgQuality);

            thumbnailBitmapManager.setReleasable();
        }

        // Each frame is handled inside BitmapRecycler.waitForGarbageCollector with freeUpCache as
        // cleanup, so large bitmaps are processed one at a time under memory pressure.
        for(int i = 0; i <= frameIndex; i++) {
            final int finalI = i;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Frame frame = frames.get(finalI);

                    // A frame is reloaded, removed and written again when the target format or its
                    // current format is JPG, so the stored frame ends up in the requested format.
                    if (settings.fileType == FileType.JPG || frame.getFileType() == FileType.JPG) {
                        frame.load();
                        frame.remove();
                        frame.saveCopyAsync(settings.fileType, settings.jpgQuality, null);
                    }
                    // Only the last saved step writes LastFrame.png. That is the image init later
                    // decodes when it reopens the project.
                    if (finalI == frameIndex) {
                        if(BaseProject.editProject!=null){
                            // The check reads the global BaseProject.editProject, not this
                            // instance. Collage projects save synchronously, others
                            // asynchronously.
                            if(BaseProject.editProject.editType == TYPE.COLLAGE){
                                ImageRepository.save(getActiveFrameWithImage().getImageBitmapManager(), ext(lastFramePath, FileType.PNG), FileType.toCompressFormat(FileType.PNG), settings.jpgQuality);
                            } else {
                                ImageRepository.saveAsyncAndConnect(getActiveFrameWithImage().getImageBitmapManager(), ext(lastFramePath, FileType.PNG));
                            }

                        }
                        Timber.i("Image recycled");
                    }
                }
            };

            Runnable cleanup = ImageRepository::freeUpCache;

            BitmapRecycler.waitForGarbageCollector(run, cleanup);
        }

        //Save the last frame
        getActiveFrameWithImage().load(); //LOAD IT
        Frame finalFrame = Frame.Companion.getFramePermanent(this.finalPath);
        // Removes the old Final file before the new finalImg is written, possibly with a different
        // extension.
        finalFrame.remove();

        finalFrame.setImage(finalImg);
        if(editType == TYPE.DEFAULT)
            finalFrame.saveAsync(settings.fileType, settings.jpgQuality, null);
        else
            finalFrame.save(settings.fileType, settings.jpgQuality, null);

        // Redo steps are not persisted, so the JSON written next has exactly frameIndex + 1
        // entries.
        removeAllRedoFrames();

        //Save params file
        boolean paramSaved = IOUtils.writeJSON(genParams(), parametersPath);
        if(!paramSaved) {
            return false;
        }
        else{
            // Only after the parameters file is written does the project stop being temporary, so
            // a failed save keeps delete-on-close behavior.
            setTemporary(false); //saved so it is not temporary anymore

            setSaved(true); //after saving we can reset it to saved
            updateLastModified();
            // Through the frame's manager, so a pending async save of Final finishes first.
            finalFrame.releaseImage();
            finalImg = null;
            Timber.i("Image recycled");
        }
        return true;
    }

    //SAVE FRAME PARAMETERS
    private JSONArray genParams() {
        HashMap[] params = new HashMap[this.frames.size()];

        params[0] = new HashMap<String, String>() {{
            put("Name", "Original");
        }};
        for (int i = 1; i < this.frames.size(); i++) {
            Frame frame = this.frames.get(i);
            HashMap<String, Object> paramMap = new HashMap<>();
            params[i] = paramMap;
            String name = frame.getEffect() != null ? frame.getEffect().getName() : "TextAction";
            paramMap.put("Name", name);
            if (frame.getEffect() != null)
                paramMap.putAll(frame.getEffect().getParameterValues());
            if (frame.getTextureActionModel() != null)
                paramMap.putAll(frame.getTextureActionModel().asMap());
        }

        return new JSONArray(Arrays.asList(params));
    }

    /**
     * Deferred full rebuild for saved projects. Init decodes only the current image, and this
     * re-renders every frame from the image of its nearest earlier image frame. It does nothing
     * for temporary projects or after a previous run, since wasLazyInit is then true.
     */
    public Completable load(final EffectsView view, final TextureObjHandler textureObjHandler) {
        return Completable.defer(() -> {
            if(!(isTemporary() || wasLazyInit)) {
                // Remembered so the active frame can be restored after the loop, which replaces
                // the frames.
                int tempIndex = frames.indexOf(activeFrame);

                activeFrame.releaseImage();
                frames.get(0).load();
                for (int i = 1; i < frames.size(); i++) {
                    Frame frame = frames.get(i);
                    Effect effect = frame.getEffect();

                    // Re-enables texture objects disabled by an earlier pass before deciding below
                    // which ones this frame hides again.
                    frame.enableDisabledTOs();

                    TextureActionModel actionModel = frame.getTextureActionModel();

                    Log.d("BitmapRecycler", " Loading frame : " + i);
                    HashSet<Integer> followingIndexes = textureObjHandler.getTextObjAfterFrameIndex(i);
                    // A rasterizing effect bakes texture objects into its image, so objects
                    // created after this frame are hidden from drawing.
                    if (effect != null && effect.shouldRasterize()) {
                        for (TextureObj to : textureObjHandler.textobjs) {
                            if (followingIndexes.contains(to.props.objId)) {
                                to.setDisableDrawing(true);
                            }
                        }
                    }

                    final int curIndex = i;

                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            loadFrame(null, effect, actionModel, curIndex, view, textureObjHandler);
                        }
                    };

                    Runnable cleanup = ImageRepository::freeUpCache;

                    BitmapRecycler.waitForGarbageCollector(run, cleanup);

                    // After each image-producing frame except the last, the previous image frame's
                    // bitmap is released, so only about two full images stay in memory while
                    // rendering.
                    if (i != frames.size() - 1 && frames.get(i).producesImage()) {

                        if (frames.get(i).producesImage()) {
                            Frame frameWithImage = getActiveFrameWithImage(i - 1);
                            if(frameWithImage != null)
                                frameWithImage.releaseImage();
                        }

                    }
                }

                Log.d(TAG, "Project.load DONE");
                setActiveFrame(tempIndex);
                wasLazyInit = true;
            }

            return Completable.complete();
        });
    }

    /**
     * The -1 default means no index is below tempProjectIndex, so the last step becomes current.
     */
    private Completable init(final EffectsView view, final TextureObjHandler textureObjHandler, String imagePath, String parametersFilePath){
        return init(view, textureObjHandler, imagePath, parametersFilePath, -1);
    }

    /**
     * Temporary projects just store startingImg as frame 0. Saved or temporarily stored ones
     * rebuild the step list from a parameters JSON and decode only the image at curIndex from
     * imagePath. Other frames get no bitmap until load runs.
     */
    private Completable init(final EffectsView view, final TextureObjHandler textureObjHandler, String imagePath, String parametersFilePath, int tempProjectIndex) {

        Frame frame0 = Frame.Companion.getFrameBitmap(startingImg);
        if (isTemporary()) {
            return Completable.defer(() -> {
                frame0.makePermanent(framesPath, 0);
                frame0.saveAsync(null);

                this.frames.add(frame0);

                wasLazyInit = true;
                setActiveFrame(0);
                return Completable.complete();
            });
        } else{
            JSONArray paramsJSON = IOUtils.readJSON(parametersFilePath);
            if (paramsJSON == null)
                return Completable.complete();

            int toRemove = 0;

            ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();

            for (int i = 0; i < paramsJSON.length(); i++) {
                JSONObject params = (JSONObject) paramsJSON.opt(i);
                String name = params.optString("Name");
                // Steps with these effect names are dropped from the history before rebuilding, so
                // their parameters never reach loadFrame.
                if ("Saturation".equals(name) || "Warmth".equals(name) || "Red".equals(name) || "Green".equals(name)
                        || "Blue".equals(name) || "Hue".equals(name) || "Sharpen".equals(name) || "Clarity Strength".equals(name)
                        || "Clarity Radius".equals(name) || "Brightness".equals(name) || "Highlights".equals(name)
                        || "Shadows".equals(name) || "Contrast".equals(name)) {
                    indexesToRemove.add(i);
                }
            }

            // Each removal shifts later entries left by one, so the original index is reduced by
            // the count already removed. For example, indexes [2, 5] remove position 2 and then
            // position 4, which held the original entry 5.
            for (int i = 0; i < indexesToRemove.size(); i++) {
                int oldtoRemove = toRemove;
                paramsJSON.remove(indexesToRemove.get(toRemove++) - oldtoRemove);
            }

            return Completable.defer(() -> {

                // Defaults to the last step. With tempProjectIndex 3 and effects at entries 0, 1
                // and 4, the loop below sets curIndex to 1, the last image step before 3.
                int curIndex = paramsJSON.length()-1;

                for (int i = 0; i < paramsJSON.length(); i++) {
                    JSONObject params = (JSONObject) paramsJSON.opt(i);

                    String name = params.optString("Name");
                    Effect effect = view.getEffectRegistry().newEffect(name);

                    TextureActionModel actionModel = TextureActionModel.fromMap(params);

                    Frame frame = Frame.Companion.getEmptyFrame();
                    // Entry 0 and effect steps can hold an image. Action-only steps cannot, so
                    // getActiveFrameWithImage skips them.
                    if (effect != null || i == 0) {
                        frame.setCanHaveImage(true);
                        if (i < tempProjectIndex)
                            curIndex = i;
                    } else if (actionModel != null) {
                        frame.setCanHaveImage(false);
                    }
                    this.frames.add(frame);
                }

                int lastIndex = paramsJSON.length()-1;
                // Puts a frame at the last slot so setActiveFrame has an entry there. loadFrame
                // below replaces every slot in turn.
                this.frames.set(lastIndex, frame0);
                frame0.makePermanent(this.framesPath, lastIndex);

                setActiveFrame(lastIndex);

                for (int i = 0; i < this.frames.size(); i++) {

                    JSONObject params = (JSONObject) paramsJSON.opt(i);

                    String name = params.optString("Name");

                    Bitmap bitmapToLoad = null;
                    if(i==curIndex){
                        // LastFrame is stored as PNG by the save paths, and JPG is tried only when
                        // no PNG exists.
                        boolean exists = new File(ext(imagePath,FileType.PNG)).exists();
                        FileType type = exists ? FileType.PNG : FileType.JPG ;
                        bitmapToLoad = BitmapFactory.decodeFile(ext(imagePath, type));
                    }

                    // recoverFull is false here, so no frame is re-rendered during init. Only
                    // curIndex gets a bitmap, and only it is saved asynchronously.
                    loadFrame(bitmapToLoad, false, params,name, i, view, textureObjHandler, i == curIndex);
                }

                setActiveFrame(curIndex);
                Log.d(TAG, "Project.load DONE");
                return Completable.complete();
            });
        }
    }

    /**
     * Opens a saved project from its permanent LastFrame image and Parameters.json.
     */
    public Completable init(final EffectsView view, final TextureObjHandler textureObjHandler) {
        return init(view,textureObjHandler,lastFramePath, parametersPath);
    }

    /**
     * Opens the state written by saveTemporary under Temporary, with the current step chosen
     * before tempProjectIndex.
     */
    public Completable initFromTemporary(final EffectsView view, final TextureObjHandler textureObjHandler, int tempProjectIndex){
        return init(view, textureObjHandler, lastFramePathTemp, parametersPathTemp, tempProjectIndex);
    }

    /**
     * Rebuilds one step from its JSON entry. Structured keys ("Curve data", "Touch Up Data",
     * "Multiparameter") are parsed with Gson. Every other key except "Name" is read as an integer
     * parameter. A non-numeric value is printed and skipped, and the loop continues. The third
     * argument to processUndoRedoPayload here is true, unlike the overload used by load.
     */
    private void loadFrame(Bitmap bitmap, boolean recoverFull, JSONObject params,
                           String effectName, int index, final EffectsView view, TextureObjHandler textureObjHandler, boolean shouldSaveAsync) {
        Effect effect = view.getEffectRegistry().newEffect(effectName);
        // If image is null and couldn't be obtained from frames, create one from params
        if (effect != null) {
            Iterator<String> keysIter = params.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                String value = params.opt(key).toString();
                try {
                    if ("Name".equals(key)) {
                        continue;
                    } else if ("Curve data".equals(key)) {
                        effect.getParam(key).setCurveData(new Gson().fromJson(value, CurveData.class));
                    } else if ("Touch Up Data".equals(key)) {
                        effect.getParam(key).setTouchUpData(new Gson().fromJson(value, TouchUpData.class));
                    } else if ("Multiparameter".equals(key)) {
                        Type type = new TypeToken<Map<String, Parameter>>() {}.getType();
                        effect.getParam(key).multiEffects = new Gson().fromJson(value, type);
                    } else {
                        effect.setParameterValue(key, Integer.valueOf(value));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // With no supplied bitmap, the image is rendered from the nearest earlier image frame.
            // A rasterizing effect first has all texture layers merged into that image.
            if (bitmap == null && recoverFull) {
                if (effect.shouldRasterize()) {
                    Bitmap full = getActiveFrameWithImage(index - 1).getImage();
                    bitmap = view.renderOffScreen(effect, view.renderOffScreenWithAllLayers(full));
                } else
                    bitmap = view.renderOffScreen(effect, getActiveFrameWithImage(index - 1).getImage());
            }
        }

        TextureActionModel actionModel = TextureActionModel.fromMap(params);
        textureObjHandler.processUndoRedoPayload(actionModel, false, true);
        loadFrameAtIndex(index, actionModel, effect, textureObjHandler, bitmap, shouldSaveAsync);
    }

    /**
     * Variant used by load, with the effect and action model already in memory. It renders the
     * frame's image whenever an effect is present and no bitmap was given.
     */
    private void loadFrame(Bitmap bitmap, Effect effect, TextureActionModel textureActionModel, int index, final EffectsView view, TextureObjHandler textureObjHandler) {
        // If image is null and couldn't be obtained from frames, create one from params
        if (effect != null && bitmap == null) {
            if (effect.shouldRasterize()) {
                Bitmap full = getActiveFrameWithImage(index - 1).getImage();
                bitmap = view.renderOffScreen(effect, view.renderOffScreenWithAllLayers(full));
            } else
                bitmap = view.renderOffScreen(effect, getActiveFrameWithImage(index - 1).getImage());
        }
        textureObjHandler.processUndoRedoPayload(textureActionModel, false, false);
        loadFrameAtIndex(index, textureActionModel, effect, textureObjHandler, bitmap, false);
    }

    /**
     * Picks the frame kind: an effect frame, an action-only frame or an empty frame. It binds the
     * frame to its file slot and writes the bitmap only if one is given and not recycled. The
     * frame is stored only when frames already has that index, otherwise it is discarded.
     */
    private void loadFrameAtIndex(int index, TextureActionModel textureActionModel, Effect effect, TextureObjHandler textureObjHandler, Bitmap bitmap, boolean shouldSaveAsync) {
        Frame frame;
        if (effect != null)
            frame = new Frame(effect);
        else {
            if (textureActionModel != null) {
                frame = Frame.Companion.getFrameFromActionModel(textureActionModel);
            }
            else {
                frame = Frame.Companion.getEmptyFrame();
            }
        }


        frame.setTextureActionModel(textureActionModel);

        frame.makePermanent(this.framesPath, index);
        if (bitmap != null && !bitmap.isRecycled()) {
            frame.setImage(bitmap);
            if (shouldSaveAsync)
                frame.saveAsync(null);
            else
                frame.save();

        }

        if (this.frames.size() > index)
            this.frames.set(index, frame);

        // Lets the texture handler record which objects this rasterizing frame absorbs, matching
        // the hiding done in load.
        if (frame.getEffect() != null && frame.getEffect().shouldRasterize()) {
            textureObjHandler.onFrameRasterize(frame);
        }

        Log.d(TAG, "Project.load Loaded frame " + frame.getName());
    }

    /**
     * Compute sizes, then notify callback with result size.
     * If callback returns false, no more computing is done.
     */
    public void computeSizes(final SaveSettings settings, final SizeCallback callback) {
        // Encoding settings for every estimate below.
        Bitmap.CompressFormat format = (settings.fileType == FileType.JPG ?
                Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
        // Compute gallery size
        long galleryImgSize = IOUtils.getSizeOnDisk(finalImg, format, settings.jpgQuality);
        if (!callback.onGallerySize(galleryImgSize, settings)) {
            // Canceled, bail.
            return;
        }

        // Compute projects size

        // Thumbnail
        Bitmap thumbnail = BitmapUtils.getThumbnail(finalImg);
        long totalSizeOnDisk = IOUtils.getSizeOnDisk(thumbnail, format, settings.jpgQuality);
        BitmapRecycler.recycle(thumbnail);
        Timber.i("Image recycled");

        // Totals: thumbnail + (frame 0, or the gallery image again for a single-frame project) +
        // gallery image for the last frame + JSON. For example, a thumbnail of 10, gallery 500 and
        // JSON 1 give 1011 when frameIndex is 0.
        if (frameIndex == 0) {
            // Single frame project
            totalSizeOnDisk += galleryImgSize;
        } else {
            // Multiple frames project
            // First frame
            Frame frame0 = frames.get(0);
            frame0.load();
            totalSizeOnDisk += IOUtils.getSizeOnDisk(frame0.getImage(), format, settings.jpgQuality);
            // Frame 0 keeps its bitmap only if it is the image on screen.
            if (frame0 != getActiveFrameWithImage())
                frame0.releaseImage();
        }

        // The last frame
        totalSizeOnDisk += galleryImgSize;

        // Effects JSON file
        totalSizeOnDisk += IOUtils.getSizeOnDisk(genParams());
        callback.onProjectSize(totalSizeOnDisk, settings);
    }

    @Override
    public void handleClosing() {
        if (isTemporary())
            delete();
        else
            cleanup();
        BaseProject.setEditProject(null);
    }

    @Override
    public boolean isSaveable() {
        if(frames.size() > 1)
            return true;
        else
            return false;
    }

    @Override
    public void onProjectLoaded() {

    }

    @Override
    public void delete() {
        ImageRepository.deleteRecursive(this.basepath);
        Frame frame = getActiveFrameWithImage();
        if(frame != null)
            frame.releaseImage();
    }

    /**
     * Calls remove and releaseImage on every frame after the first, releases frame 0's image, and
     * empties the list. activeFrame is nulled, so init has to run again before navigation.
     */
    public void cleanup(){
        for (int i = 1; i < frames.size(); i++) {
            frames.get(i).remove();
            frames.get(i).releaseImage();
        }
        if(frames.size() > 0)
            frames.get(0).releaseImage();

        frames.clear();
        setSaved(true);
        activeFrame = null;
    }

    /**
     * A valid project takes the thumbnail file's modification time. Otherwise the current time is
     * used.
     */
    private void updateLastModified() {
        if (isValid())
            this.lastModified = new Date(new File(this.getThumbnail()).lastModified());
        else
            this.lastModified = new Date();
    }

    /**
     * frames.get throws if index is outside the list, so callers add frames before activating
     * them.
     */
    protected void setActiveFrame(int index) {
        this.frameIndex = index;
        this.activeFrame = frames.get(index);

        Log.d(TAG, "frameIndex = " + frameIndex + " activeFrame " + activeFrame);
    }

    public Frame getActiveFrameWithImage() {
        return getActiveFrameWithImage(frameIndex);
    }
    // Retrieves the last frame that produces an image, starting with index and going backwards.
    private Frame getActiveFrameWithImage(int index) {
        index = Math.min(index, frames.size() - 1);
        for (int i = index; i >= 0; i--)
            if (frames.get(i).producesImage())
                return frames.get(i);
        return null;
    }

    public void addToFrames(Frame frame) {addToFrames(frame, new Runnable() { @Override public void run() { } });}

    /**
     * Redo steps are dropped first, so frames.size() equals frameIndex + 1 and add() puts the
     * frame exactly at the slot given to makePermanent. The previous image frame's bitmap is
     * released only when the new frame brings its own image.
     */
    public void addToFrames(Frame frame, Runnable runnable) {
        if (frame == null)
            return;
        removeAllRedoFrames();
        if(frame.producesImage()) {
            Frame prevFrame = getActiveFrameWithImage(frameIndex);
            if(prevFrame != null)
                prevFrame.releaseImage();

        }
        frame.makePermanent(this.framesPath, this.frameIndex + 1);
        this.frames.add(frame);
        this.setActiveFrame(this.frameIndex + 1);
        // The runnable is handed to the async save and marks the project unsaved right away.
        frame.saveAsync(runnable);
        setSaved(false);
    }

    /**
     * Pops from the end down to frameIndex. With 5 frames and frameIndex 2, frames 4 and 3 are
     * released, removed and dropped.
     */
    private void removeAllRedoFrames() {
        while (frames.size() - 1 > frameIndex) {
            int index = frames.size() - 1;
            frames.get(index).releaseImage();
            frames.get(index).remove();
            frames.remove(index);
        }
    }

    /**
     * Result of one undo or redo step. frame is null when loadLazy is true, meaning load has to
     * run before undo can proceed.
     */
    public static class FrameWithLoading {
        /**
         * Shared placeholder returned when no move is possible.
         */
        public static FrameWithLoading Empty = new FrameWithLoading(Frame.Companion.getEmptyFrame(), false, false);
        public final Frame frame;
        public final boolean isUndo;
        public final boolean loadLazy;

        public FrameWithLoading(Frame frame, boolean isUndo, boolean loadLazy) {
            this.frame = frame;
            this.isUndo = isUndo;
            this.loadLazy = loadLazy;
        }
    }

    public boolean isUndoAvailable() {
        return frameIndex > 0;
    }
    public boolean isRedoAvailable() { return frameIndex < frames.size() - 1; }

    /**
     * Returns Empty at either end of the history. Otherwise the move runs when subscribed and
     * blocks while the image loads.
     */
    public Observable<FrameWithLoading> navigateWith(NavigationType navigationType, final TextureObjHandler textureObjHandler, final Runnable frameUIUpdater) {
        if((navigationType == NavigationType.UNDO && !isUndoAvailable()) ||
          ( navigationType == NavigationType.REDO && !isRedoAvailable()) ){
            return Observable.just(FrameWithLoading.Empty);
        }
        return Observable.fromCallable(() ->  navigateToFrameAtIndex(frameIndex + (navigationType == NavigationType.UNDO ? -1 : 1), textureObjHandler, frameUIUpdater));
    }

    /**
     * On undo, returns the frame being left, whose action the handler reverses. On redo, returns
     * the newly active frame. Before lazy init an undo leaves frameIndex unchanged.
     */
    private FrameWithLoading navigateToFrameAtIndex(int index, final TextureObjHandler textureObjHandler, final Runnable frameUIUpdater) {
        setSaved(false);
        int oldindex = frameIndex;
        Frame oldFrame = activeFrame;
        boolean isUndo = frameIndex > index;
        if (isUndo && !wasLazyInit) {
            return new FrameWithLoading(null, isUndo, true);
        } else {
            setActiveFrame(index);
            isUndo = oldindex > frameIndex;
            final Frame frame = isUndo ? oldFrame : activeFrame;

            if (isUndo) {
                // Undoing a rasterizing step shows again the texture objects that frame had
                // merged.
                for (TextureObj to : oldFrame.getDisabledMergedTOs())
                    to.setDisableDrawing(false);
            } else if (frame.getEffect() != null && frame.getEffect().shouldRasterize())
                textureObjHandler.onFrameRasterize(activeFrame);

            // The argument tells the load whether the frame being left was a rasterizing effect.
            getActiveFrameWithImage().loadObservable(oldFrame.getEffect() != null && oldFrame.getEffect().shouldRasterize())
                    .blockingGet();

            textureObjHandler.processUndoRedoPayload(frame.getTextureActionModel(), isUndo, true);
            // The old frame keeps its image if it is still the on-screen image source or it is the
            // last frame.
            if(getActiveFrameWithImage() != oldFrame && frames.size()-1 != oldindex)
                oldFrame.releaseImage();

            return new FrameWithLoading(frame, isUndo, false);
        }
    }

    /**
     * Returns null when the active image frame has no loaded bitmap.
     */
    public Pair<Integer, Integer> measureCurrentImage() {
        Bitmap image = getActiveFrameWithImage().getImage();
        return (image != null ? new Pair<>(image.getWidth(), image.getHeight()) : null);
    }

    public String getFinalImagePath() {
        // Prefers Final as PNG and otherwise reports the JPG path without checking that it exists.
        boolean exists = (new File(finalPath + "." + FileType.PNG.getExt().toLowerCase())).exists();
        FileType type = (exists ? FileType.PNG : FileType.JPG);
        return finalPath + "." + type.getExt().toLowerCase();
    }

    public String getStickersPath() {
        return stickersPath;
    }

    public void setStickersPath(String stickersPath) {
        this.stickersPath = stickersPath;
    }

    public boolean isSaved() {
        // A project opened from a collage never reports saved, until setSaved(true) clears that
        // flag.
        return isSaved && !isFromCollage;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
            if (saved)
                isFromCollage = false;
    }



    /**
     * True when the active position is at or after the first "Auto Fix" step. With it at index 2,
     * frameIndex 3 gives true and 1 gives false. With none, the index stays -1 and the result is
     * false.
     */
    public boolean isAutoFixApplied() {
        int autoFixFrameIndex = -1;
        for (int i = 0; i < this.frames.size(); i++) {
            Frame frame = this.frames.get(i);

            if (frame.getEffect() != null) {
                if (frame.getEffect().getName().equals("Auto Fix")) {
                    autoFixFrameIndex = i;
                    break;
                }
            }
        }
        return this.frameIndex >= autoFixFrameIndex && autoFixFrameIndex >= 0;
    }

    //GET & SET

    public void setStartingImg(Bitmap img) {
        this.startingImg = img;
    }

    public ArrayList<Frame> getFrames() {
        return frames;
    }

    public void setFromCollage(boolean fromCollage) {
        this.isFromCollage = fromCollage;
    }

    public String getDownloadedResourcesPath(){
        return downloadedResourcesPath;
    }

    public TYPE getEditType(){
        return this.editType;
    }


    /**
     * Writes the active image to Temporary/LastFrame.png and the step list to
     * Temporary/Parameters.json, the inputs initFromTemporary reads. Returns false when there is
     * no image frame or the JSON write fails.
     */
    public boolean saveTemporary() throws IOException {

        if(getActiveFrameWithImage() == null)
            return false;

        Runnable run = new Runnable() {
            @Override
            public void run() {
                if(BaseProject.editProject!=null){
                    if(BaseProject.editProject.editType == TYPE.COLLAGE){
                        ImageRepository.save(getActiveFrameWithImage().getImageBitmapManager(), ext(lastFramePathTemp, FileType.PNG), FileType.toCompressFormat(FileType.PNG), 100);
                    } else {
                        ImageRepository.saveAsyncAndConnect(getActiveFrameWithImage().getImageBitmapManager(), ext(lastFramePathTemp, FileType.PNG));
                    }

                }
                Timber.i("Image recycled");
            }
        };

        Runnable cleanup = ImageRepository::freeUpCache;

        BitmapRecycler.waitForGarbageCollector(run, cleanup);

        // Reloaded for the same reason as in saveToProjects, since the write above may have freed
        // it.
        getActiveFrameWithImage().load(); //LOAD IT

        //Save params file
        boolean paramSaved = IOUtils.writeJSON(genParams(), parametersPathTemp);
        if(!paramSaved)
            return false;

        Timber.i("Image recycled");
        return true;
    }


    /**
     * Stores only paths and flags, not images. The project is rebuilt from its files later.
     */
    public static void onSaveInstanceState(Bundle outState) {
        EditProject editProject = BaseProject.getCurrentEditProject();
        if (editProject != null) {
            outState.putString(BUNDLE_PROJECT_PATH, editProject.getBasepath());
            outState.putInt(BUNDLE_PROJECT_FRAME_INDEX, editProject.frameIndex);
            outState.putSerializable(BUNDLE_PROJECT_TYPE, editProject.editType);
            outState.putBoolean(BUNDLE_PROJECT_IS_TEMPORARY, editProject.temporary);
            outState.putBoolean(BUNDLE_PROJECT_FROM_COLLAGE, editProject.isFromCollage);
            outState.putBoolean(BUNDLE_PROJECT_SAVED, editProject.isSaved);
        }
    }

    /**
     * The stored path already includes the project name, which the constructor appends again. The
     * path is therefore split into parent and name, for example /a/Edit/abc into /a/Edit and abc.
     * Frame index, temporary and saved flags are read separately by the helpers below.
     */
    public static EditProject getProjectFromBundle(Context context, Bundle savedInstanceState) {
        String path = savedInstanceState.getString(BUNDLE_PROJECT_PATH);
        TYPE type = (TYPE) savedInstanceState.getSerializable(BUNDLE_PROJECT_TYPE);
        File file = new File(path);
        String basePath = file.getParent();
        EditProject proj = EditProject.withName(file.getName(), context, basePath, type);
        proj.setFromCollage(isFromCollage(savedInstanceState));
        return proj;
    }

    public static int getFrameIndexFromBundle(Bundle savedInstanceState) {
        return savedInstanceState.getInt(BUNDLE_PROJECT_FRAME_INDEX);
    }

    public static boolean isTemporaryProject(Bundle state) {
        return state.getBoolean(BUNDLE_PROJECT_IS_TEMPORARY);
    }

    public static boolean isSaved(Bundle state) {
        return state.getBoolean(BUNDLE_PROJECT_SAVED);
    }

    public static boolean isFromCollage(Bundle state) {
        return state.getBoolean(BUNDLE_PROJECT_FROM_COLLAGE);
    }

    /**
     * Scans every frame in the list, including redo steps beyond frameIndex.
     */
    public boolean hasActiveErase(){

        for (Frame frame:frames
             ) {
            if(frame.getEffect()!=null&&"Erase".equals(frame.getEffect().getName())){
                return true;
            }
        }

        return  false;
    }
}
