/*
 * Represents one text or sticker overlay placed on the edited image, keeping its position as a
 * fraction of the image and drawing itself through OpenGL. The UI thread calls changeProperty,
 * which puts a PropTuple on glQueue, asks for a render and updates visualProps at once so the UI
 * can read the pending value. draw, on the render thread, then drains the queue into props and the
 * Paints, redraws the offscreen bitmap when dirty, hands it to a TexturedRectangle and places that
 * on screen. prevProps holds the last committed state: getPropertyChangesModel compares props with
 * it to build an undo/redo model, then resets it. Erase strokes gather in eraseData during a
 * session, and EraseNavigationManager steps back and forward through them via the callback
 * methods.
 */
package com.briravio.evvivik.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.briravio.evvivik.ModuleApp;
import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.api.TouchUpData;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.briravio.evvivik.graphics.implementation.objects.ColorFrame;
import com.briravio.evvivik.graphics.implementation.objects.TexturedRectangle;
import com.briravio.evvivik.graphics.implementation.tools.TextureColorTool;
import com.briravio.evvivik.graphics.implementation.tools.TouchUpTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.Frame;
import com.briravio.evvivik.texture.text_helpers.TextFontDatasource;
import com.briravio.evvivik.texture.text_helpers.TextFontItem;
import com.briravio.evvivik.texture.text_helpers.TextFontSelector;
import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.IOUtils;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.RBMath;
import com.briravio.evvivik.util.SizeF;
import com.google.gson.annotations.Expose;
import com.evvivik.core.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Acts as the EraseNavigationManager callback, so stepping back or forward through an erase
 * session adds or removes the same positions from both eraseData and the texture's touch-up tool.
 */
public class TextureObj implements EraseNavigationManager.Callback {

    public static final String INITIAL_TEXT = "";

    /**
     * renderToBitmapText switches on props.alignment using these constants; they share the values
     * of the ALIGNMENT_* constants below, so either set can be used.
     */
    public static final int RENDERED_TEXT_ALIGN_LEFT = 0;
    public static final int RENDERED_TEXT_ALIGN_CENTER = 1;
    public static final int RENDERED_TEXT_ALIGN_RIGHT = 2;

    /**
     * ALIGNMENT_LEFT is the default alignment that getTextDefault assigns.
     */
    public static final int ALIGNMENT_LEFT = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_RIGHT = 2;

    /**
     * Lower and upper bounds for font size. They are applied when a text object is created at a
     * screen point and on every resize gesture; MAX_FONT_SIZE also caps stickers.
     */
    public static int MIN_FONT_SIZE = 12;
    public static int MAX_FONT_SIZE = 512;
    /**
     * Sticker counterpart of MIN_FONT_SIZE, used in the same two places.
     */
    public static int MIN_STICKER_SIZE = 50;
    /**
     * Side length in pixels of the delete, resize and rotate buttons. setup reassigns it from 30dp
     * on every construction, and all instances share it.
     */
    public static float BUTTON_SIZE;
    /**
     * Text is rasterised at no more than this font size and enlarged by fontScale when drawn. For
     * example, a font size of 300 gives a paint size of 200 and a fontScale of 1.5.
     */
    public static final float FONT_SIZE_SCALE_THRESHOLD = 200;

    /**
     * Values that the shadow and stroke getters return when the matching Props field is null
     * (feature off). They are never stored into props.
     */
    private static final int DEFAULT_SHADOW_SIZE = 2;
    private static final int DEFAULT_STROKE_SIZE = 2;

    /**
     * Full state of one overlay; snapshots of it are kept as props and prevProps. pos is in
     * image-fraction coordinates, where 0.5 is the image centre, as changePropertiesDuetoRotate
     * relies on. A null shadowSize or strokeSize means the effect is off.
     */
    public static class Props {
        public int objId;
        public String text;
        PointF pos;
        float rotation;

        public Integer shadowSize;
        public int shadowAngle;
        public int shadowOpacity;

        public Integer strokeSize;
        public int strokeOpacity;
        public int strokeColor;
        @Expose(serialize = false)
        public TextFontItem fontitem;
        public float fontSize;
        public String fontId;
        public int style;

        public int alignment;
        public int color;
        public int backgroundColor;
        public int backgroundOpacity;
        public int cornerRadius;
        public int opacity;
        /**
         * Used as an index into TextureColorTool.BlendMode.values() by getCurrentBlendMode, so it
         * must stay within that enum's range.
         */
        public Integer constraint;

        //image path for tex rect
        public String imagePath;
        /**
         * Touch-up (erase) positions belonging to the props. set shares this reference with the
         * source Props rather than copying it.
         */
        public TouchUpData erasedData;

        /**
         * Requires fontitem to be non-null; fontId always follows the item rather than being set
         * on its own here.
         */
        private void updateFontId() {
            fontId = fontitem.getId();
        }

        /**
         * Builds starting props for a new text object. objId -1 marks "no id yet", so set() will
         * not copy it over an existing id. The font comes from whatever TextFontSelector currently
         * has selected, so the default depends on the UI state. The constructor later replaces the
         * fontSize of 80 with a value derived from the image size.
         */
        static Props getTextDefault() {
            Props p = new Props();
            p.objId = -1;
            p.constraint = 0;
            p.text = INITIAL_TEXT;
            p.pos = new PointF();
            p.rotation = 0;

            // Both shadow and stroke start as null, meaning off. The getters still report the
            // defaults of 2 so the UI has a value to show.
            p.shadowSize = null;
            p.imagePath = null;
            p.shadowAngle = 0;
            p.shadowOpacity = 100;

            p.strokeSize = null;
            p.strokeOpacity = 100;
            p.strokeColor = Color.argb(255, 51, 102, 204); //dark blue

            p.fontitem = TextFontSelector.getInst().getSelected();
            p.erasedData = null;
            p.fontSize = 80;
            p.updateFontId();
            // Picks a style the chosen font actually supports, so updateFont can resolve a
            // typeface.
            p.style = p.fontitem.getFirstAvailableStyle();
            p.alignment = ALIGNMENT_LEFT;
            p.color = Color.WHITE;
            p.backgroundColor = Color.BLACK;
            // Percent value. updateTextBackgroundColor turns 50 into alpha (int)(0.5 * 255) = 127.
            p.backgroundOpacity = 50;
            p.cornerRadius = 0;

            p.opacity = 100;

            p.flipHorizontally = false;
            p.flipVertically = false;

            return p;
        }

        /**
         * Stickers differ from text only by a black colour, which updateTextColor applies as the
         * texture tint rather than as a paint colour.
         */
        static Props getStickerDefault() {
            Props p = getTextDefault();
            p.color = Color.argb(255, 0, 0, 0);
            return p;
        }

        /**
         * Used by the model-based constructor, which fills every field through set(model, prev)
         * right after.
         */
        Props() {

        }

        Props(Props p) {
            set(p);
        }

        /**
         * Copies another Props into this one. objId is taken only when the source has a real id
         * (not -1). fontId is recomputed from the copied fontitem instead of being copied, so the
         * two always agree after this call.
         */
        void set(Props p) {
            if (p.objId != -1) objId = p.objId;
            text = new String(p.text); //defensive copy
            pos = new PointF(p.pos.x, p.pos.y); //defensive copy
            rotation = p.rotation;

            shadowSize = p.shadowSize == null ? null : new Integer(p.shadowSize); //defensive copy
            shadowAngle = p.shadowAngle;
            shadowOpacity = p.shadowOpacity;

            strokeSize = p.strokeSize != null ? new Integer(p.strokeSize) : null; //defensive copy
            strokeOpacity = p.strokeOpacity;
            strokeColor = p.strokeColor;

            imagePath = p.imagePath;

            constraint = p.constraint;

            fontitem = p.fontitem;
            fontSize = p.fontSize;
            backgroundColor = p.backgroundColor;
            backgroundOpacity = p.backgroundOpacity;
            cornerRadius = p.cornerRadius;
            erasedData = p.erasedData;
            updateFontId();

            style = p.style;
            alignment = p.alignment;
            color = p.color;

            opacity = p.opacity;

            flipHorizontally = p.flipHorizontally;
            flipVertically = p.flipVertically;
        }

        /**
         * Applies a stored change model. prev=true loads the model's previous values, as for an
         * undo; false loads its new values. objId is always taken from the model.
         */
        void set(TexturePropertiesModel model, boolean prev) {
            objId = model.objId;
            if (prev) {
                loadPrevFrom(model);
            } else {
                loadFrom(model);
            }
        }


        /**
         * A model stores only changed properties, so each field is applied only when its prev
         * value is non-null. Shadow and stroke sizes are the exception, because null there means
         * "off".
         */
        private void loadPrevFrom(TexturePropertiesModel model) {
            if (model.prevConstraint != null) {
                constraint = model.prevConstraint;
            }

            if (model.prevText != null) {
                text = new String(model.prevText); //defensive copy
            }

            if (model.prevImagePath != null) {
                imagePath = model.prevImagePath;
            }

            if (model.prevPos != null) {
                pos = new PointF(model.prevPos.x, model.prevPos.y);
            }

            if (model.prevRotation != null) {
                rotation = model.prevRotation;
            }

            // Applies if either side of the model is set. For example, if a shadow was turned on
            // (prev null, new 2), undoing assigns null and so turns the shadow off again.
            if (model.shadowSize != null || model.prevShadowSize != null) {
                shadowSize = model.prevShadowSize;
            }

            if (model.prevShadowAngle != null) {
                shadowAngle = model.prevShadowAngle;
            }

            if (model.prevShadowOpacity != null) {
                shadowOpacity = model.prevShadowOpacity;
            }

            if (model.strokeSize != null || model.prevStrokeSize != null) {
                strokeSize = model.prevStrokeSize;
            }

            if (model.prevErasedData != null) {
                erasedData = model.prevErasedData;
            }

            if (model.prevStrokeOpacity != null) {
                strokeOpacity = model.prevStrokeOpacity;
            }

            if (model.prevStrokeColor != null) {
                strokeColor = model.prevStrokeColor;
            }

            // fontId must be updated before the lookup below. A change of style alone also
            // triggers the lookup, because the font item is fetched again for the current fontId.
            if (model.prevFontId != null) {
                fontId = model.prevFontId;
            }

            if (model.prevFontSize != null) {
                fontSize = model.prevFontSize;
            }

            if (model.prevStyle != null) {
                style = model.prevStyle;
            }

            if (model.prevStyle != null || model.prevFontId != null) {
                // Rebuilds fontitem from fontId; fontitem itself is not carried in the model.
                fontitem = TextFontDatasource.getInst().getFontItem(fontId);
            }

            if (model.prevAlignment != null) {
                alignment = model.prevAlignment;
            }

            if (model.prevColor != null) {
                color = model.prevColor;
            }

            if (model.prevBackgroundColor != null) {
                backgroundColor = model.prevBackgroundColor;
            }

            if (model.prevBackgroundColorOpacity != null) {
                backgroundOpacity = model.prevBackgroundColorOpacity;
            }

            if (model.prevCornerRadius != null) {
                cornerRadius = model.prevCornerRadius;
            }

            if (model.prevOpacity != null) {
                opacity = model.prevOpacity;
            }

            if (model.prevFlipHorizontally != null) {
                flipHorizontally = model.prevFlipHorizontally;
            }

            if (model.prevFlipVertically != null) {
                flipVertically = model.prevFlipVertically;
            }
        }

        /**
         * Forward version of loadPrevFrom: each field is applied only when the model holds a
         * non-null new value.
         */
        private void loadFrom(TexturePropertiesModel model) {
            if (model.text != null) {
                text = new String(model.text); //defensive copy
            }

            if (model.imagePath != null) {
                imagePath = model.imagePath;
            }

            if (model.pos != null) {
                pos = new PointF(model.pos.x, model.pos.y);
            }

            if (model.rotation != null) {
                rotation = model.rotation;
            }

            if (model.shadowSize != null) {
                shadowSize = model.shadowSize;
            }

            if (model.shadowAngle != null) {
                shadowAngle = model.shadowAngle;
            }

            if (model.shadowOpacity != null) {
                shadowOpacity = model.shadowOpacity;
            }

            if (model.strokeSize != null) {
                strokeSize = model.strokeSize;
            }

            if (model.strokeOpacity != null) {
                strokeOpacity = model.strokeOpacity;
            }

            if (model.strokeColor != null) {
                strokeColor = model.strokeColor;
            }

            if (model.fontId != null) {
                fontId = model.fontId;
            }

            if (model.fontSize != null) {
                fontSize = model.fontSize;
            }

            if (model.style != null) {
                style = model.style;
            }

            // As in loadPrevFrom, the font item is looked up again from the already-updated fontId
            // whenever the font or the style changed.
            if (model.style != null || model.fontId != null) {
                fontitem = TextFontDatasource.getInst().getFontItem(fontId);
            }

            if (model.erasedData != null) {
                erasedData = model.erasedData;
            }

            if (model.constraint != null) {
                constraint = model.constraint;
            }

            if (model.alignment != null) {
                alignment = model.alignment;
            }

            if (model.color != null) {
                color = model.color;
            }

            if (model.backgroundColor != null) {
                backgroundColor = model.backgroundColor;
            }

            if (model.backgroundColorOpacity != null) {
                backgroundOpacity = model.backgroundColorOpacity;
            }

            if (model.cornerRadius != null) {
                cornerRadius = model.cornerRadius;
            }

            if (model.opacity != null) {
                opacity = model.opacity;
            }

            if (model.flipHorizontally != null) {
                flipHorizontally = model.flipHorizontally;
            }

            if (model.flipVertically != null) {
                flipVertically = model.flipVertically;
            }
        }

        boolean flipHorizontally;
        boolean flipVertically;
    }


    /**
     * Values shown to the UI while changes are still queued. changeProperty updates them at once,
     * before the render thread applies them to props. updateVisualProps refreshes only part of
     * them; the background and corner fields change only through changeProperty.
     */
    public static class VisualProps {
        public int alignment;
        public int color;
        public int backgroundColor;
        public int backgroundColorOpacity;
        public int cornerRadius;
        public int style;
        public String fontId;
        public float fontSize;
        public int constraint;
    }


    /**
     * props is the applied state that the render thread changes; prevProps is the committed
     * baseline for diffing and for cancelPropertyChanges.
     */
    public Props props;
    public Props prevProps;
    public VisualProps visualProps;

    /**
     * Size of the overlay in image-fraction units, set in draw from the bitmap size through
     * sizeF2I. It is zero until the first dirty draw, so iArea has no extent before then.
     */
    private float width;
    private float height;
    /**
     * Ratio of the logical font size to the size the Paints render at. Bitmap dimensions are
     * multiplied by it to get the displayed size.
     */
    private float fontScale;

    /**
     * strokePaint draws the outline over the normalPaint fill; backgroundPaint fills the rounded
     * rectangle behind text.
     */
    private Paint strokePaint;
    private Paint normalPaint;
    private Paint backgroundPaint;

    /**
     * Created on first draw in initTextRect and null before then; many methods check for null or
     * assume the object has been drawn.
     */
    private TexturedRectangle texRect;
    private ColorFrame frame;
    /**
     * Button textures are created when first needed in drawFrameAndButtons.
     */
    private TexturedRectangle deleteBtn;
    private TexturedRectangle resizeBtn;
    private TexturedRectangle rotateBtn;

    private TextureObjHandler handler;

    /**
     * Overlay bounds in image-fraction coordinates, centred on props.pos.
     * updateImageSpaceCoordinates replaces this rectangle with a new one each time.
     */
    private RectF iArea;
    /**
     * Screen position of the centre when a drag began; translate adds the total drag offset to it.
     */
    private float origCX;
    private float origCY;
    private float origWidth;
    private float origHeight;
    /**
     * Last pointer position seen by the rotate gesture, updated on each move.
     */
    private float rotateX;
    private float rotateY;
    /**
     * Font size and pointer-to-centre distance captured at beginResize; resize scales the first by
     * the change in the second.
     */
    private float origFontSize;
    private float resizeDist;

    /**
     * When set, draw only applies queued changes and renders nothing.
     */
    private boolean disableDrawing;

    /**
     * Width of the selection frame line, 2dp in pixels.
     */
    private int lineWidthPx;

    /**
     * Turns a pointer movement in pixels into degrees of rotation; 10 px gives about 2.86 degrees.
     */
    private static float ROTATION_SPEED_FACTOR = 0.286479f;

    /**
     * Offscreen target for text rendering, or the decoded image for stickers. dirty asks draw to
     * rebuild it, and widthCached/heightCached decide whether the bitmap must be reallocated.
     */
    private Canvas offscreenCanvas;
    private Bitmap offscreenImage;
    private boolean dirty;
    private float widthCached;
    private float heightCached;

    /**
     * eraseData holds the positions of the current erase session that are not yet committed.
     * savedData holds positions waiting for texRect to exist, and initTextRect moves them into its
     * touch-up tool.
     */
    private final ArrayList<TouchupPosition> eraseData = new ArrayList<>();
    private final ArrayList<TouchupPosition> savedData = new ArrayList<>();

    /**
     * While true, draw and drawFrameAndButtons return at once and the queue is not drained. Being
     * transient, the field is skipped by Java serialisation and by Gson's default settings.
     */
    public transient boolean justAdded = false;

    /**
     * One pending property change: the property and its boxed value. The value's runtime type must
     * match the cast in processPropTuple.
     */
    private static class PropTuple {
        TextureProperty prop;
        Object val;

        PropTuple(TextureProperty prop, Object val) {
            this.prop = prop;
            this.val = val;
        }
    }

    /**
     * Passes changes from the UI thread to the render thread: changeProperty adds to it, and draw
     * takes from it.
     */
    private ConcurrentLinkedQueue<PropTuple> glQueue;

    private final TextureType textureType;

    private int colorCached = Color.WHITE;

    private int cornerRadiusCached = 0;

    private int backgroundOpacityCached = 0;

    /**
     * Records erase positions for back and forward stepping and calls
     * onPreviousPayLoad/onNextPayLoad on this object.
     */
    private final EraseNavigationManager eraseNavigationManager = new EraseNavigationManager(this);

    private static String TAG = "TextureObj";


    /**
     * Creates a copy of another overlay. The copy keeps the source's objId instead of getting a
     * new one. For stickers, the source's touch-up positions go into savedData, because this
     * object's texRect does not exist until it is drawn.
     */
    public TextureObj(TextureType textureType, TextureObjHandler handler, TextureObj textureObj) {
        this.textureType = textureType;
        Log.d(TAG, "create TextureObj with TextureObj = " + textureObj);
        setup(handler);
        if (textureObj.textureType == TextureType.STICKERS) {
            if (textureObj.getTouchUpTool() != null) {
                savedData.addAll(textureObj.getTouchUpTool().getAllPositions());
            }
        }
        // Props must be set before updateAllProperties, which reads every field.
        this.props = new Props(textureObj.props);
        updateAllProperties();
        updateVisualProps();
        // The starting state becomes the baseline, so the first getPropertyChangesModel reports
        // only later edits.
        prevProps = new Props(props);
    }

    /**
     * Creates a new overlay at a screen point; note that cy comes before cx. Exactly one extra
     * parameter is taken as the sticker image path; any other count is ignored.
     */
    public TextureObj(TextureType textureType, float cy, float cx, TextureObjHandler handler, Object... params) {
        this.textureType = textureType;
        Log.d(TAG, "create TextureObj with cx, cy " + cx + " " + cy);
        setup(handler);
        if (textureType == TextureType.TEXT) {
            props = Props.getTextDefault();
        } else {
            props = Props.getStickerDefault();
        }
        // First id is 0, since sLastId starts at -1 and generateId pre-increments.
        props.objId = generateId();

        if (params != null && params.length > 0 && params.length < 2) {
            props.imagePath = (String) params[0];
        }

        if (textureType == TextureType.TEXT) {
            // Font size is 7% of the longer image edge, clamped. For example, a 2000x1500 image
            // gives 140, a 100x100 image gives 7, raised to 12, and a 10000-pixel edge gives 700,
            // capped at 512.
            props.fontSize = Math.min(Math.max(Math.max(handler.imageContract.getImageSize().getHeight(), handler.imageContract.getImageSize().getWidth()) * 0.07f, MIN_FONT_SIZE), MAX_FONT_SIZE);
        } else {
            // Same rule with the sticker minimum: a 100x100 image gives 7, raised to 50.
            props.fontSize = Math.min(Math.max(Math.max(handler.imageContract.getImageSize().getHeight(), handler.imageContract.getImageSize().getWidth()) * 0.07f, MIN_STICKER_SIZE), MAX_FONT_SIZE);
        }
        // Applied directly rather than queued, converting the screen point to image fractions
        // before the properties are built.
        changePosTo(new PointF(cx, cy), true);
        updateAllProperties();
        updateVisualProps();
        prevProps = new Props(props);
    }

    /**
     * Rebuilds an overlay from a stored model. ignore_add is passed on as set()'s prev flag, so
     * true loads the model's previous values.
     */
    public TextureObj(TextureType textureType, boolean ignore_add, TextureObjHandler handler, TexturePropertiesModel propertiesModel) {
        this.textureType = textureType;
        Log.d(TAG, "create TextureObj with model = " + propertiesModel);
        setup(handler);
        props = new Props();
        props.set(propertiesModel, ignore_add);
        // Raises the id counter past this loaded id, so later generateId calls cannot reuse it.
        markId(props.objId);
        updateAllProperties();
        updateVisualProps();
        prevProps = new Props(props);
    }

    /**
     * Shared setup for all constructors. It must run before props is touched, because the update
     * methods use the Paints and visualProps it creates. Starting dirty makes the first draw
     * render the bitmap.
     */
    private void setup(TextureObjHandler handler) {
        BUTTON_SIZE = ConfigUtils.dpTopx(30);
        lineWidthPx = ConfigUtils.dpTopx(2);
        this.handler = handler;

        visualProps = new VisualProps();

        height = 0;
        width = 0;

        fontScale = 1.0f;

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        offscreenCanvas = new Canvas();
        glQueue = new ConcurrentLinkedQueue<PropTuple>();

        setDirty(true);
    }

    /**
     * Pushes every prop into the derived state directly, without the queue. changeFontSizeTo sets
     * the paint size and fontScale before the text is next rendered; the final dirty flag makes
     * the next draw redraw it.
     */
    private void updateAllProperties() {
        updateImageSpaceCoordinates();
        updateShadow();
        updateStroke();
        updateAlphaBlending();
        changeFontSizeTo(props.fontSize);
        updateFont();
        updateTextColor();
        updateTextBackgroundColor();
        setDirty(true);
    }

    /**
     * Copies the applied props into the UI-facing values, for example after construction or after
     * a model is applied.
     */
    private void updateVisualProps() {
        visualProps.fontSize = props.fontSize;
        visualProps.alignment = props.alignment;
        visualProps.color = props.color;
        visualProps.style = props.style;
        visualProps.fontId = props.fontId;
        visualProps.constraint = props.constraint;
    }

    /**
     * Applies an undo/redo model straight to props and makes prevProps equal to the result, so no
     * pending diff remains. For stickers whose texRect does not yet exist, erased positions are
     * kept in savedData. Otherwise ignore_add=true removes them from the touch-up tool and false
     * adds them.
     */
    public void updatePropsWithModel(TexturePropertiesModel propertiesModel, boolean ignore_add) {
        Log.d(TAG, "updatePropsWithModel = " + propertiesModel);
        props.set(propertiesModel, ignore_add);
        prevProps.set(props);

        if (propertiesModel.erasedData != null && textureType == TextureType.STICKERS) {
            if (texRect == null) {
                savedData.addAll(propertiesModel.erasedData.getAllPositions());
            } else {
                if (ignore_add) {
                    texRect.getTouchUpTool().removeAll(propertiesModel.erasedData.getAllPositions());
                } else {
                    texRect.getTouchUpTool().addAll(propertiesModel.erasedData.getAllPositions());
                }
            }
        }


        updateVisualProps();
        updateAllProperties();
    }

    /**
     * Forces the next draw to re-render the bitmap.
     */
    public void invalidate() {
        setDirty(true);
    }


    /**
     * Records the full current state as new values with no previous values, as one action of the
     * given type, for example when an overlay is added or removed. Erased data is not included.
     */
    public void addTextToUndoRedo(TextureActionModel.Type type) {
        TexturePropertiesModel model = new TexturePropertiesModel(props.objId, textureType);
        model.setText(null, props.text);
        model.setImagePath(null, props.imagePath);

        model.setPos(null, props.pos);
        model.setRotation(null, props.rotation);

        model.setShadowSize(null, props.shadowSize);
        model.setShadowAngle(null, props.shadowAngle);
        model.setShadowOpacity(null, props.shadowOpacity);

        model.setStrokeSize(null, props.strokeSize);
        model.setStrokeOpacity(null, props.strokeOpacity);
        model.setStrokeColor(null, props.strokeColor);

        model.setFontSize(null, props.fontSize);
        model.setFontId(null, props.fontId);
        model.setStyle(null, props.style);

        model.setAlignment(null, props.alignment);
        model.setColor(null, props.color);

        model.setBackgroundColor(null, props.backgroundColor);
        model.setBackgroundColorOpacity(null, props.backgroundOpacity);
        model.setCornerRadius(null, props.cornerRadius);
        model.setConstraint(null, props.constraint);

        model.setOpacity(null, props.opacity);

        model.setFlipHorizontally(null, props.flipHorizontally);
        model.setFlipVertically(null, props.flipVertically);

        TextureActionModel actionModel = new TextureActionModel(type);
        actionModel.add(model);

        notifyUndoRedo(actionModel);
    }

    /**
     * Entry point for UI-thread edits. The change is queued for the render thread and a frame is
     * requested. Only the properties in the switch are mirrored into visualProps at once; the
     * others, such as position, rotation, text, shadow and stroke, appear only after draw applies
     * them. val must be a Float for Size, an Integer for the int properties and a TextFontItem for
     * Font, or the casts fail.
     */
    public void changeProperty(TextureProperty prop, Object val) {
        glQueue.add(new PropTuple(prop, val));
        handler.renderingCallback.requestRender();

        switch (prop) {
            case Size:
                visualProps.fontSize = (float) val;
                break;
            case Alignment:
                visualProps.alignment = (int) val;
                break;
            case Color:
                visualProps.color = (int) val;
                break;
            case BackgroundColor:
                visualProps.backgroundColor = (int) val;
                break;
            case BackgroundColorOpacity:
                visualProps.backgroundColorOpacity = (int) val;
                break;
            case CornerRadius:
                visualProps.cornerRadius = (int) val;
                break;
            case Style:
                visualProps.style = (int) val;
                break;
            case Font:
                visualProps.fontId = ((TextFontItem) val).getId();
                break;
            case Constraint:
                visualProps.constraint = (int) val;
                break;
        }
    }

    /**
     * Works from prevProps rather than props, so calling it again for the same base state does not
     * add up. A flip mirrors the position across the centre, so a width flip turns x 0.2 into 0.8,
     * and toggles the flip flag. The point is then rotated about the image centre, and angle is
     * added to the stored rotation: for example 10 + 90 = 100.
     */
    public void changePropertiesDuetoRotate(int angle, int widthFlipped, int heightFlipped) {
        //convert reference system to props' reference
        PointF pos = new PointF(prevProps.pos.x, prevProps.pos.y);
        boolean hFlipped = prevProps.flipHorizontally;
        boolean vFlipped = prevProps.flipVertically;

        if (widthFlipped != 0) {
            pos.x = 1.0f - pos.x;
            hFlipped = !hFlipped;
        }

        if (heightFlipped != 0) {
            pos.y = 1.0f - pos.y;
            vFlipped = !vFlipped;
        }

        pos = RBMath.rotate(pos.x, pos.y, 0.5f, 0.5f, angle);
        changeProperty(TextureProperty.PosInImage, pos);
        changeProperty(TextureProperty.Rotation, (float) angle + prevProps.rotation);

        changeProperty(TextureProperty.FlipHorizontally, hFlipped);
        changeProperty(TextureProperty.FlipVertically, vFlipped);
    }

    /**
     * Scales the font size by the smaller of the width and height ratios. For example, a font of
     * 80 when 1000x800 becomes 500x800 gives min(40, 80) = 40.
     */
    public void changePropertiesDuetoResize(int newWidth, int newHeight, SizeF oldSizeF) {

        float oldFontSize = prevProps.fontSize;

        //consider only the smaller edge
        float scale = Math.min(newWidth * oldFontSize / oldSizeF.getWidth(), oldFontSize * newHeight / oldSizeF.getHeight());
        changeProperty(TextureProperty.Size, scale);
    }

    /**
     * Commits pending edits as one undo step. If nothing changed, no entry is added.
     */
    public void applyPropertyChanges() {
        TexturePropertiesModel propertiesModel = getPropertyChangesModel();
        if (propertiesModel == null) {
            return;
        }

        TextureActionModel actionModel = new TextureActionModel(TextureActionModel.Type.Action);
        actionModel.add(propertiesModel);
        notifyUndoRedo(actionModel);
    }

    /**
     * Spins until glQueue is empty, relying on draw on the render thread to take each tuple only
     * after applying it, so props holds every queued change. It then compares props with prevProps
     * field by field, moves the session's erase positions into the model, resets prevProps to the
     * current props whether or not anything changed, and returns null when the model has no
     * changes.
     */
    public TexturePropertiesModel getPropertyChangesModel() {
        while (!glQueue.isEmpty()) {
            Log.d(TAG, "empty");
        } //wait for gl queue to empty - otherwise prop changes not yet applied might register
        Props tmp = new Props(props);

        TexturePropertiesModel propertiesModel = new TexturePropertiesModel(props.objId, textureType);

        // Erase positions are handed to the model once and then cleared, so the next commit does
        // not record them again.
        if (eraseData.size() > 0) {
            TouchUpData touchUpData = new TouchUpData();
            touchUpData.getAllPositions().addAll(eraseData);
            propertiesModel.setErasedData(null, touchUpData);
            eraseData.clear();
        } else {
            propertiesModel.setErasedData(null, null);
        }

        //gather prop changes
        if (!RBMath.fequal(prevProps.pos.x, tmp.pos.x) || !RBMath.fequal(prevProps.pos.y, tmp.pos.y)) {
            propertiesModel.setPos(prevProps.pos, tmp.pos);
            Log.d(TAG, "prevProps.pos = " + prevProps.pos + " tmp.pos = " + tmp.pos);
        }

        if (!RBMath.fequal(prevProps.rotation, tmp.rotation)) {
            propertiesModel.setRotation(prevProps.rotation, tmp.rotation);
            Log.d(TAG, "prevProps.rotation = " + prevProps.rotation + " tmp.rotation = " + tmp.rotation);
        }

        if (!prevProps.text.equals(tmp.text)) {
            propertiesModel.setText(prevProps.text, tmp.text);
            Log.d(TAG, "prevProps.text = " + prevProps.text + " tmp.text = " + tmp.text);
        }

        // Compared only when a previous path exists.
        if (prevProps.imagePath != null && !prevProps.imagePath.equals(tmp.imagePath)) {
            propertiesModel.setImagePath(prevProps.imagePath, tmp.imagePath);
        }

        // Null-aware comparison: turning a shadow on or off (null on one side) counts as a change,
        // as does a size change.
        if ((prevProps.shadowSize != null && tmp.shadowSize == null) || (prevProps.shadowSize == null && tmp.shadowSize != null) || (prevProps.shadowSize != null && tmp.shadowSize != null && !prevProps.shadowSize.equals(tmp.shadowSize))) {
            propertiesModel.setShadowSize(prevProps.shadowSize, tmp.shadowSize);
            Log.d(TAG, "prevProps.shadowSize = " + prevProps.shadowSize + " tmp.shadowSize = " + tmp.shadowSize);
        }

        if (prevProps.shadowAngle != tmp.shadowAngle) {
            propertiesModel.setShadowAngle(prevProps.shadowAngle, tmp.shadowAngle);
            Log.d(TAG, "prevProps.shadowAngle = " + prevProps.shadowAngle + " tmp.shadowAngle = " + tmp.shadowAngle);
        }

        if (prevProps.shadowOpacity != tmp.shadowOpacity) {
            propertiesModel.setShadowOpacity(prevProps.shadowOpacity, tmp.shadowOpacity);
            Log.d(TAG, "prevProps.shadowOpacity = " + prevProps.shadowOpacity + " tmp.shadowOpacity = " + tmp.shadowOpacity);
        }

        // Same null-aware rule for the stroke.
        if ((prevProps.strokeSize != null && tmp.strokeSize == null) || (prevProps.strokeSize == null && tmp.strokeSize != null) || (prevProps.strokeSize != null && tmp.strokeSize != null && !prevProps.strokeSize.equals(tmp.strokeSize))) {
            propertiesModel.setStrokeSize(prevProps.strokeSize, tmp.strokeSize);
            Log.d(TAG, "prevProps.strokeSize = " + prevProps.strokeSize + " tmp.strokeSize = " + tmp.strokeSize);
        }

        if (prevProps.strokeOpacity != tmp.strokeOpacity) {
            propertiesModel.setStrokeOpacity(prevProps.strokeOpacity, tmp.strokeOpacity);
            Log.d(TAG, "prevProps.strokeOpacity = " + prevProps.strokeOpacity + " tmp.strokeOpacity = " + tmp.strokeOpacity);
        }

        if (prevProps.strokeColor != tmp.strokeColor) {
            propertiesModel.setStrokeColor(prevProps.strokeColor, tmp.strokeColor);
            Log.d(TAG, "prevProps.strokeColor = " + prevProps.strokeColor + " tmp.strokeColor = " + tmp.strokeColor);
        }

        // Floats are compared with RBMath.fequal rather than ==, as with position and rotation
        // above.
        if (!RBMath.fequal(prevProps.fontSize, tmp.fontSize)) {
            propertiesModel.setFontSize(prevProps.fontSize, tmp.fontSize);
            Log.d(TAG, "prevProps.fontSize = " + prevProps.fontSize + " tmp.fontSize = " + tmp.fontSize);
        }

        if (prevProps.fontId != null && !prevProps.fontId.equals(tmp.fontId)) {
            propertiesModel.setFontId(prevProps.fontId, tmp.fontId);
            Log.d(TAG, "prevProps.fontId = " + prevProps.fontId + " tmp.fontId = " + tmp.fontId);
        }

        Log.d(TAG, "prev prevProps.style = " + prevProps.style + " tmp.style = " + tmp.style);
        if (prevProps.style != tmp.style) {
            propertiesModel.setStyle(prevProps.style, tmp.style);
            Log.d(TAG, "prevProps.style = " + prevProps.style + " tmp.style = " + tmp.style);
        }

        if (prevProps.alignment != tmp.alignment) {
            propertiesModel.setAlignment(prevProps.alignment, tmp.alignment);
            Log.d(TAG, "prevProps.alignment = " + prevProps.alignment + " tmp.alignment = " + tmp.alignment);
        }

        if (prevProps.color != tmp.color) {
            propertiesModel.setColor(prevProps.color, tmp.color);
            Log.d(TAG, "prevProps.color = " + prevProps.color + " tmp.color = " + tmp.color);
        }

        if (prevProps.backgroundColor != tmp.backgroundColor) {
            propertiesModel.setBackgroundColor(prevProps.backgroundColor, tmp.backgroundColor);
            Log.d(TAG, "prevProps.backgroundColor = " + prevProps.backgroundColor + " tmp.backgroundColor = " + tmp.backgroundColor);
        }

        if (prevProps.backgroundOpacity != tmp.backgroundOpacity) {
            propertiesModel.setBackgroundColorOpacity(prevProps.backgroundOpacity, tmp.backgroundOpacity);
            Log.d(TAG, "prevProps.backgroundOpacity = " + prevProps.backgroundOpacity + " tmp.backgroundOpacity = " + tmp.backgroundOpacity);
        }

        if (prevProps.cornerRadius != tmp.cornerRadius) {
            propertiesModel.setCornerRadius(prevProps.cornerRadius, tmp.cornerRadius);
            Log.d(TAG, "prevProps.cornerRadius = " + prevProps.cornerRadius + " tmp.cornerRadius = " + tmp.cornerRadius);
        }

        if (prevProps.opacity != tmp.opacity) {
            propertiesModel.setOpacity(prevProps.opacity, tmp.opacity);
            Log.d(TAG, "prevProps.opacity = " + prevProps.opacity + " tmp.opacity = " + tmp.opacity);
        }

        if (prevProps.flipHorizontally != tmp.flipHorizontally) {
            propertiesModel.setFlipHorizontally(prevProps.flipHorizontally, tmp.flipHorizontally);
            Log.d(TAG, "prevProps.flipHorizontally = " + prevProps.flipHorizontally + " tmp.flipHorizontally = " + tmp.flipHorizontally);
        }

        if (prevProps.flipVertically != tmp.flipVertically) {
            propertiesModel.setFlipVertically(prevProps.flipVertically, tmp.flipVertically);
            Log.d(TAG, "prevProps.flipVertically = " + prevProps.flipVertically + " tmp.flipVertically = " + tmp.flipVertically);
        }


        if (prevProps.constraint != tmp.constraint) {
            propertiesModel.setConstraint(prevProps.constraint, tmp.constraint);
            Log.d(TAG, "prevProps.constraint = " + prevProps.flipVertically + " tmp.constraint = " + tmp.flipVertically);
        }


        // New baseline, so the next call reports only edits made after this point.
        prevProps.set(props);

        if (!propertiesModel.hasChanges()) {
            return null;
        }

        return propertiesModel;
    }

    /**
     * Queues a return of every property to the committed baseline. Position is turned back into
     * screen coordinates because the Pos case converts screen to image fractions when applied.
     * ErasedData only resets props.erasedData; the touch-up tool's positions are left as they are.
     */
    public void cancelPropertyChanges() {
        //change back props
        PointF imagePointF = handler.imageContract.posF2S(prevProps.pos.x, prevProps.pos.y);
        changeProperty(TextureProperty.Pos, imagePointF);
        changeProperty(TextureProperty.Rotation, prevProps.rotation);
        changeProperty(TextureProperty.Text, prevProps.text);
        changeProperty(TextureProperty.ShadowSize, prevProps.shadowSize);
        changeProperty(TextureProperty.ShadowAngle, prevProps.shadowAngle);
        changeProperty(TextureProperty.ShadowOpacity, prevProps.shadowOpacity);
        changeProperty(TextureProperty.StrokeSize, prevProps.strokeSize);
        changeProperty(TextureProperty.StrokeOpacity, prevProps.strokeOpacity);
        changeProperty(TextureProperty.StrokeColor, prevProps.strokeColor);
        changeProperty(TextureProperty.Size, prevProps.fontSize);
        changeProperty(TextureProperty.Font, prevProps.fontitem);
        changeProperty(TextureProperty.Style, prevProps.style);
        changeProperty(TextureProperty.Alignment, prevProps.alignment);
        changeProperty(TextureProperty.Color, prevProps.color);
        changeProperty(TextureProperty.BackgroundColor, prevProps.backgroundColor);
        changeProperty(TextureProperty.CornerRadius, prevProps.cornerRadius);
        changeProperty(TextureProperty.ErasedData, prevProps.erasedData);
        changeProperty(TextureProperty.Opacity, prevProps.opacity);
        changeProperty(TextureProperty.FlipHorizontally, prevProps.flipHorizontally);
        changeProperty(TextureProperty.FlipVertically, prevProps.flipVertically);
        changeProperty(TextureProperty.Constraint, prevProps.constraint);
        changeProperty(TextureProperty.BackgroundColorOpacity, prevProps.backgroundOpacity);
    }

    /**
     * Turns the action into a frame on the current edit project's history, then refreshes the
     * undo/redo UI state.
     */
    private void notifyUndoRedo(final TextureActionModel actionModel) {
        BaseProject.getCurrentEditProject().addToFrames(Frame.Companion.getFrameFromActionModel(actionModel), null);

        handler.undoRedoContract.updateUndoRedoState();
    }

    /**
     * Runs on the render thread while draw drains the queue. Any change to a text overlay marks it
     * dirty, since nearly every property affects the bitmap. Stickers become dirty only for size,
     * background colour and opacity, and corner radius.
     */
    private void processPropTuple(PropTuple proptup) {
        Log.d(TAG, "processPropTuple " + proptup.prop + ' ' + proptup.val);
        if (textureType == TextureType.TEXT) {
            setDirty(true);
        }
        switch (proptup.prop) {
            case Size:
                changeFontSizeTo((float) proptup.val);
                setDirty(true);
                break;
            case Alignment:
                changeAlignmentTo((int) proptup.val);
                break;
            case Color:
                changeColorTo((int) proptup.val);
                break;
            case BackgroundColor:
                changeBackgroundColorTo((int) proptup.val);
                setDirty(true);
                break;
            case BackgroundColorOpacity:
                changeBackgroundOpacityTo((int) proptup.val);
                setDirty(true);
                break;
            case CornerRadius:
                changeCornerRadius((int) proptup.val);
                setDirty(true);
                break;
            case Style:
                changeFontStyleTo((int) proptup.val);
                break;
            case Font:
                changeFontTo((TextFontItem) proptup.val);
                break;
            case Constraint:
                changeConstraintTo((int) proptup.val);
                break;
            case ErasedData:
                changeTouchUpData((TouchUpData) proptup.val);
                break;
            case Pos:
                changePosTo((PointF) proptup.val, true);
                break;
            case PosInImage:
                changePosTo((PointF) proptup.val, false);
                break;
            case Rotation:
                changeRotationTo((float) proptup.val);
                break;
            case Text:
                changeTextTo((String) proptup.val);
                break;
            case ShadowSize:
                changeShadowSizeTo((Integer) proptup.val);
                break;
            case ShadowAngle:
                changeShadowAngleTo((int) proptup.val);
                break;
            case ShadowOpacity:
                changeShadowOpacityTo((int) proptup.val);
                break;
            case StrokeSize:
                changeStrokeSizeTo((Integer) proptup.val);
                break;
            case StrokeOpacity:
                changeStrokeOpacityTo((int) proptup.val);
                break;
            case StrokeColor:
                changeStrokeColorTo((int) proptup.val);
                break;
            case Opacity:
                changeOpacityTo((int) proptup.val);
                break;
            case FlipHorizontally:
                changeFlipHorizontallyTo((boolean) proptup.val);
                break;
            case FlipVertically:
                changeFlipVerticallyTo((boolean) proptup.val);
                break;
        }
    }

    /**
     * Text only: turns the percent into the background paint's alpha.
     */
    private void changeBackgroundOpacityTo(int val) {
        props.backgroundOpacity = val;
        updateTextBackgroundColor();
    }

    /**
     * The blend mode is applied to texRect once it exists; draw applies it again every frame.
     */
    private void changeConstraintTo(int val) {
        props.constraint = val;
        updateConstraints();
    }

    /**
     * Only the stored data changes; the touch-up tool's positions are not touched here.
     */
    private void changeTouchUpData(TouchUpData val) {
        props.erasedData = val;
    }

    /**
     * Adds the position to the current erase session and to the navigation history, so it can be
     * stepped back or cancelled.
     */
    private void handleTouchUpPosition(TouchupPosition pointData) {
        if (pointData == null) {
            return;
        }

        eraseData.add(pointData);
        eraseNavigationManager.onNewTouchupPosition(pointData);
    }

    private void updateConstraints() {
        if (texRect != null) {
            texRect.setBlendToolMode(getCurrentBlendMode());
        }
    }

    /**
     * constraint is used as the enum's ordinal, so it must be non-null and within
     * 0..values().length-1.
     */
    private TextureColorTool.BlendMode getCurrentBlendMode() {
        return TextureColorTool.BlendMode.values()[props.constraint];
    }

    /**
     * Pos values come in screen coordinates and are converted with posS2F; PosInImage values are
     * already image fractions. set copies into the existing PointF, so callers holding getPos()
     * see the new value. iArea is then rebuilt around it.
     */
    private void changePosTo(PointF val, boolean fromScreen) {
        PointF pos;
        if (fromScreen) {
            pos = handler.imageContract.posS2F(val.x, val.y);
        } else {
            pos = val;
        }
        props.pos.set(pos);

        updateImageSpaceCoordinates();
    }

    /**
     * Rotation and text do not mark the overlay dirty themselves; processPropTuple does so for
     * text overlays.
     */
    private void changeRotationTo(float val) {
        props.rotation = val;
    }

    private void changeTextTo(String val) {
        props.text = val;
    }

    /**
     * Passing null turns the shadow off through updateShadow.
     */
    private void changeShadowSizeTo(Integer val) {
        props.shadowSize = val;
        updateShadow();
    }

    private void changeShadowAngleTo(int val) {
        props.shadowAngle = val;
        updateShadow();
    }

    private void changeShadowOpacityTo(int val) {
        props.shadowOpacity = val;
        updateShadow();
    }

    /**
     * Passing null leaves the stroke paint as it is, and renderToBitmapText then skips the stroke
     * pass.
     */
    private void changeStrokeSizeTo(Integer val) {
        props.strokeSize = val;
        updateStroke();
    }

    private void changeStrokeOpacityTo(int val) {
        props.strokeOpacity = val;
        updateStroke();
    }

    private void changeStrokeColorTo(int val) {
        props.strokeColor = val;
        updateStroke();
    }

    /**
     * For text, paint size is capped at the threshold and fontScale makes up the rest: 80 gives
     * paint 80 and scale 1, while 300 gives paint 200 and scale 1.5. For stickers, fontScale is
     * fontSize / 256, so 128 gives 0.5, and the paint size works out to 256; draw multiplies the
     * bitmap dimensions by fontScale to get the displayed size.
     */
    private void changeFontSizeTo(float val) {
        if (textureType == TextureType.TEXT) {
            props.fontSize = val;

            // text is rendered at no more than the threshold size and scaled up afterwards
            if (val > FONT_SIZE_SCALE_THRESHOLD) {
                val = FONT_SIZE_SCALE_THRESHOLD;
            }

            fontScale = props.fontSize / val;

            Log.d(TAG, "Val: " + val + ", porps.fontSize: " + props.fontSize + ", fontScale: " + fontScale);
            strokePaint.setTextSize(props.fontSize / fontScale);
            normalPaint.setTextSize(props.fontSize / fontScale);
        } else {
            props.fontSize = val;

            fontScale = props.fontSize / 256;

            Log.d(TAG, "Val: " + val + ", porps.fontSize: " + props.fontSize + ", fontScale: " + fontScale);
            strokePaint.setTextSize(props.fontSize / fontScale);
            normalPaint.setTextSize(props.fontSize / fontScale);
        }
    }

    /**
     * fontId follows the new item before the typeface is resolved again.
     */
    private void changeFontTo(TextFontItem val) {
        props.fontitem = val;
        props.updateFontId();
        updateFont();
    }

    /**
     * The style is resolved against the current font item in updateFont.
     */
    private void changeFontStyleTo(int val) {
        props.style = val;
        updateFont();
    }

    private void changeAlignmentTo(int val) {
        props.alignment = val;
    }

    private void changeColorTo(int val) {
        props.color = val;
        updateTextColor();
    }

    private void changeBackgroundColorTo(int val) {
        props.backgroundColor = val;
        updateTextBackgroundColor();
    }

    /**
     * Stickers have no background paint, so only text overlays take this path.
     */
    private void updateTextBackgroundColor() {
        if (textureType == TextureType.TEXT) {
            backgroundPaint.setColor(props.backgroundColor);

            backgroundPaint.setAlpha((int)(props.backgroundOpacity / 100.0f * 255.0f));
        }
    }

    private void updateTextCornerRadius() {

    }

    /**
     * The radius is read from props when the text bitmap is drawn, so the dirty flag set in
     * processPropTuple is what shows the change.
     */
    private void changeCornerRadius(int val) {
        props.cornerRadius = val;
        updateTextCornerRadius();
    }

    /**
     * Opacity applies to the rendered texture through texRect; the text colour is refreshed with
     * it.
     */
    private void changeOpacityTo(int val) {
        props.opacity = val;
        updateAlphaBlending();
        updateTextColor();
    }

    /**
     * Does nothing until texRect exists; draw applies it again every frame.
     */
    private void updateAlphaBlending() {
        if (texRect != null) {
            texRect.setOpacity(props.opacity);
        }
    }

    private void changeFlipHorizontallyTo(boolean val) {
        props.flipHorizontally = val;
    }

    private void changeFlipVerticallyTo(boolean val) {
        props.flipVertically = val;
    }


    public PointF getPos() {
        return props.pos;
    }

    public float getRotation() {
        return props.rotation;
    }

    /**
     * Reports DEFAULT_SHADOW_SIZE when the shadow is off, so the UI always has a number to show.
     */
    public int getShadowSize() {
        return props.shadowSize == null ? DEFAULT_SHADOW_SIZE : props.shadowSize;
    }

    public int getShadowAngle() {
        return props.shadowAngle;
    }

    public int getShadowOpacity() {
        return props.shadowOpacity;
    }

    /**
     * Reports DEFAULT_STROKE_SIZE when the stroke is off.
     */
    public int getStrokeSize() {
        return props.strokeSize == null ? DEFAULT_STROKE_SIZE : props.strokeSize;
    }

    public int getStrokeOpacity() {
        return props.strokeOpacity;
    }

    public int getStrokeColor() {
        return props.strokeColor;
    }

    public TextFontItem getFontItem() {
        return props.fontitem;
    }

    /**
     * Truncates the float size, so 80.9 reads as 80.
     */
    public int getFontSize() {
        return (int) props.fontSize;
    }

    public String getFontId() {
        return props.fontId;
    }

    public int getStyle() {
        return props.style;
    }

    /**
     * The getVisual* methods return the values last set through changeProperty, which may still be
     * waiting in the queue.
     */
    public int getVisualStyle() {
        return visualProps.style;
    }

    public String getVisualFontId() { return visualProps.fontId; }

    public int getAlignment() {
        return props.alignment;
    }

    public int getColor() {
        return props.color;
    }

    public int getOpacity() {
        return props.opacity;
    }

    public boolean getFlipHorizontally() {
        return props.flipHorizontally;
    }

    public boolean getFlipVertically() {
        return props.flipVertically;
    }

    public int getVisualAlignment() {
        return visualProps.alignment;
    }

    public int getVisualFontSize() {
        return (int)visualProps.fontSize;
    }

    public int getVisualColor() {
        return visualProps.color;
    }

    /**
     * Text takes its colour through normalPaint before rendering; stickers are tinted on the
     * texture, which needs texRect to exist.
     */
    private void updateTextColor() {
        if (textureType == TextureType.TEXT) {
            normalPaint.setColor(props.color);
        } else {
            if (texRect != null) {
                texRect.setTintColor(getColor());
            }
        }
    }

    private void updateShadow() {
        // null shadowSize means no shadow; the shadow layers of both paints are cleared here.
        if (props.shadowSize == null) {
            normalPaint.clearShadowLayer();
            strokePaint.clearShadowLayer();
            return;
        }

        // Shadow offset is a fixed distance of 4 in the direction of shadowAngle degrees. For
        // example, 0 gives (4, 0) and 90 gives about (0, 4).
        int color = getColorWithAlpha(props.shadowOpacity, Color.BLACK);
        float rad = (float) (props.shadowAngle * Math.PI / 180);
        float dx = 4.0f * (float) Math.cos(rad);
        float dy = 4.0f * (float) Math.sin(rad);

        normalPaint.setShadowLayer(props.shadowSize, dx, dy, color);
        strokePaint.setShadowLayer(props.shadowSize, dx, dy, color);
    }

    /**
     * A null size leaves the paint unchanged; the stroke is drawn only when strokeSize is greater
     * than 0.
     */
    private void updateStroke() {
        if (props.strokeSize == null) {
            return;
        }

        strokePaint.setColor(getColorWithAlpha(props.strokeOpacity, props.strokeColor));
        strokePaint.setStrokeWidth(props.strokeSize);
    }

    /**
     * Turns a percentage into an alpha byte, rounding: 50 gives round(127.5) = 128, while 100
     * gives 255.
     */
    public static int getColorWithAlpha(int opacity, int color) {
        return Color.argb(Math.round(opacity / 100.0f * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Both paints share one typeface, so the outline matches the fill.
     */
    private void updateFont() {
        Typeface typeface = TextFontDatasource.getInst().getTypeface(props.fontitem, props.style);
        strokePaint.setTypeface(typeface);
        normalPaint.setTypeface(typeface);
    }

    /**
     * Stepping back through an erase session removes the payload positions from the session and
     * from the texture's touch-up tool.
     */
    @Override
    public void onPreviousPayLoad(List<TouchupPosition> payloads) {
        if (payloads == null || payloads.size() <= 0) {
            return;
        }

        eraseData.removeAll(payloads);
        getTouchUpTool().removeAll(payloads);
    }

    /**
     * Stepping forward puts the positions back in both places.
     */
    @Override
    public void onNextPayLoad(List<TouchupPosition> payloads) {
        if (payloads == null || payloads.size() <= 0) {
            return;
        }

        eraseData.addAll(payloads);
        getTouchUpTool().addAll(payloads);
    }

    public int getBackgroundColor() {
        return props.backgroundColor;
    }

    public int getCornerRadius() {
        return props.cornerRadius;
    }

    public int getBackgroundColorOpacity() {
        return props.backgroundOpacity;
    }


    /**
     * Returns the widest line, measured with the given paint, plus padding on both sides; the
     * caller clamps the result to at least 1.
     */
    private static float getTextMaxWidth(String text, Paint paint, int padding) {
        String[] lines = text.split("\n");
        float width = -1;
        for (String line : lines) {
            float lineWidth = paint.measureText(line) + padding * 2.0f;
            if (width < lineWidth) {
                width = lineWidth;
            }
        }
        return width;
    }

    /**
     * Counts newlines plus one. For example, "a\nb\nc" gives 3. A trailing newline adds a line
     * here, while split drops the trailing empty piece, so the bitmap gets a blank line at the
     * bottom.
     */
    private static int getTextLinesNo(String text) {
        return text.length() - text.replace("\n", "").length() + 1;
    }

    /**
     * Draws the text with its background into the offscreen bitmap at paint size; draw enlarges it
     * afterwards by fontScale.
     */
    private void renderToBitmapText() {

        Paint.FontMetrics metrics = normalPaint.getFontMetrics();
        float lineHeight = metrics.bottom - metrics.top;

        // Padding is 5% of the line height. For a line height of 100, padding is 5, so two lines
        // give a height of 2 * 100 + 10 = 210.
        int padding = (int) (lineHeight * 0.05f);
        float txtHeight = getTextLinesNo(props.text) * lineHeight + 2 * padding;
        float txtWidth = getTextMaxWidth(props.text, normalPaint, padding);

        if (txtWidth < 1) {
            txtWidth = 1;
        }

        if (txtHeight < 1) {
            txtHeight = 1;
        }

        // Both sides are clamped to between 1 and the largest texture size the GL side allows.
        if (txtWidth > Texture.maxSize) {
            txtWidth = Texture.maxSize;
        }

        if (txtHeight > Texture.maxSize) {
            txtHeight = Texture.maxSize;
        }

        // The bitmap is reallocated only when the measured size changes; otherwise it is cleared
        // and reused.
        if (offscreenCanvas == null || !RBMath.fequal(txtWidth, widthCached) || !RBMath.fequal(txtHeight, heightCached)) {

            offscreenImage = Bitmap.createBitmap((int) txtWidth, (int)txtHeight, Bitmap.Config.ARGB_8888);

            offscreenCanvas.setBitmap(offscreenImage);

            widthCached = txtWidth;
            heightCached = txtHeight;
        }

        offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        RectF backgroundRect = new RectF(0, 0, txtWidth, txtHeight);

        // cornerRadius is a percentage of half the shorter side. For 100 on a 400x210 bitmap, that
        // is 105, which rounds the ends fully.
        float cornerRadius = (Math.min(txtWidth, txtHeight) / 2.0f) * props.cornerRadius / 100.0f;
        offscreenCanvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        float left = padding;
        // Text is drawn from its baseline, so the first line starts at -metrics.top below the top
        // padding.
        float y = -metrics.top + padding;
        float x = padding;

        String[] lines = props.text.split("\n");
        if (lines == null || lines.length <= 0) {
            return;
        }
        for (String line : lines) {
            switch (props.alignment) {
                case RENDERED_TEXT_ALIGN_CENTER:
                    // Centred x is (width - lineWidth + 0.5) / 2; right-aligned x leaves the
                    // padding on the right.
                    x = (txtWidth - normalPaint.measureText(line) + 0.5f) / 2.0f;
                    break;
                case RENDERED_TEXT_ALIGN_LEFT:
                    x = left;
                    break;
                case RENDERED_TEXT_ALIGN_RIGHT:
                    x = txtWidth - normalPaint.measureText(line) + 0.5f - padding;
                    break;
            }

            offscreenCanvas.drawText(line, x, y, normalPaint);
            // The outline goes over the fill of the same line, so it sits on top.
            if (props.strokeSize != null && props.strokeSize > 0) {
                offscreenCanvas.drawText(line, x, y, strokePaint);
            }
            y += lineHeight;
        }
    }

    /**
     * Decodes the sticker image, sized to the current project image or, if none can be measured,
     * to the given width and height. widthCached and heightCached are then set to 300, so later
     * dirty draws skip the decode.
     */
    private void renderToBitmapSticker(int defaultWidth, int defaultHeight) {
        if (offscreenCanvas == null || !RBMath.fequal(300.0f, widthCached) || !RBMath.fequal(300.0f, heightCached)) {

            offscreenCanvas = new Canvas();
            offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Pair<Integer, Integer> imageDimen = BaseProject.getCurrentEditProject().measureCurrentImage();
            if (imageDimen == null) {
                imageDimen = new Pair<Integer, Integer>(defaultWidth,defaultHeight);
            }
            offscreenImage = ImageUtils.resizeStickerBitmap(ModuleApp.context, props.imagePath, imageDimen.first, imageDimen.second);
            offscreenCanvas.setBitmap(offscreenImage);

            widthCached = 300;
            heightCached = 300;
        }
    }

    /**
     * Per-frame render, on the render thread. With drawing disabled, queued changes are still
     * applied but nothing is shown; while justAdded is set, the queue is left untouched.
     */
    public void draw(int width, int height) {
        if (disableDrawing || justAdded) {
            if (disableDrawing) {
                while (true) {
                    PropTuple proptup = glQueue.peek();
                    if (proptup == null) {
                        break;
                    }

                    processPropTuple(proptup);
                    glQueue.poll();
                }
            }
            return;
        }

        // texRect must exist before the queue is drained, because some changes act on it directly.
        initTextRect();
        while (true) {
            PropTuple proptup = glQueue.peek();
            if (proptup == null) {
                break;
            }

            // Each tuple is removed only after it has been processed, so getPropertyChangesModel's
            // wait for an empty queue ends only once every change has been applied.
            processPropTuple(proptup);
            glQueue.remove(proptup);
        }
        handler.requestLayout();
        if (dirty) {
            if (textureType == TextureType.TEXT) {
                renderToBitmapText();
            } else {
                renderToBitmapSticker(width, height);
            }

            if (textureType == TextureType.TEXT) {
                if (offscreenImage != null && !offscreenImage.isRecycled()) {
                    // The text bitmap is reused on later renders, so texRect is told not to
                    // recycle it; release frees it instead.
                    texRect.setImg(offscreenImage);
                    texRect.setShouldRecycleImage(false);

                    // Displayed size is bitmap pixels times fontScale, converted to image
                    // fractions. For example, a 400-pixel-wide bitmap at scale 1.5 covers 600
                    // image pixels.
                    SizeF sf = handler.imageContract.sizeF2I(offscreenImage.getWidth() * fontScale, offscreenImage.getHeight() * fontScale);
                    if (sf != null) {
                        this.width = sf.getWidth();
                        this.height = sf.getHeight();
                    }
                }
            } else {
                if (offscreenImage != null && !offscreenImage.isRecycled()) {
                    texRect.setImg(offscreenImage);
                    // A sticker's bitmap is handed over to texRect to recycle. After that, the
                    // texture's own size is used for the measurement.
                    texRect.setShouldRecycleImage(true);

                    SizeF sf = handler.imageContract.sizeF2I(offscreenImage.getWidth() * fontScale, offscreenImage.getHeight() * fontScale);
                    if (sf != null) {
                        this.width = sf.getWidth();
                        this.height = sf.getHeight();
                    }
                } else {
                    SizeF sf = handler.imageContract.sizeF2I(texRect.getTex().getWidth() * fontScale, texRect.getTex().getHeight() * fontScale);
                    if (sf != null) {
                        this.width = sf.getWidth();
                        this.height = sf.getHeight();
                    }
                }
            }

            dirty = false;

            // iArea is rebuilt now that width and height reflect the new bitmap.
            updateImageSpaceCoordinates();
        }

        Texture tex = GLState.getTexture(0); //just to take the size of the screen

        RectF scrArea = new RectF();
        // Image fractions are shifted so the centre becomes 0 and scaled by the screen texture
        // size. For example, left 0.25 on a 1000-wide texture gives -250.
        scrArea.left = (iArea.left - 0.5f) * tex.getWidth();
        scrArea.right = (iArea.right - 0.5f) * tex.getWidth();
        scrArea.top = (iArea.top - 0.5f) * tex.getHeight();
        scrArea.bottom = (iArea.bottom - 0.5f) * tex.getHeight();

        texRect.setSize(scrArea.width(), scrArea.height());
        texRect.setPos(scrArea.centerX(), scrArea.centerY());
        texRect.setRotation(props.rotation, scrArea.centerX(), scrArea.centerY());
        texRect.setFlipX(props.flipHorizontally);
        // The vertical flip flag is passed inverted, so an unflipped overlay passes true.
        texRect.setFlipY(!props.flipVertically);
        updateTextColor();
        // Colour, opacity and blend mode are applied again on every frame, and the listener is
        // told the colour each time.
        if (handler != null && handler.getTexturePropertyListener() != null) {
            handler.getTexturePropertyListener().onPropertyChanged(TextureProperty.Color, props.color);
        }
        updateAlphaBlending();
        updateConstraints();

        try {
            texRect.show();
        } catch (final Exception e) {
            e.printStackTrace();
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                TextureObj.this.handler.contract.onError();
                TextureObj.this.handler.contract.onCancelTexturePopUp();
            });
        }
    }

    /**
     * Creates the texture quad with the current blend mode on first draw and moves any waiting
     * erase positions into its touch-up tool.
     */
    private void initTextRect() {
        if (texRect == null) {
            TextureColorTool.BlendMode blendMode = getCurrentBlendMode();
            texRect = new TexturedRectangle(null, blendMode, false);
            if (savedData != null && !savedData.isEmpty()) {
                texRect.getTouchUpTool().getAllPositions().addAll(savedData);
                savedData.clear();
            }
        }
    }

    /**
     * Draws the selection frame and the delete, resize and rotate buttons, only for the selected
     * overlay. Positions come from iArea converted to screen space and then to GL space.
     * Everything rotates about the overlay's centre, with delete at the bottom-left corner, resize
     * at the bottom-right and rotate at the top-right.
     */
    public void drawFrameAndButtons() {
        if (disableDrawing || justAdded) {
            return;
        }
        if (this != handler.getSelected()) {
            return; //only for the selected one
        }
        initTextRect();

        Viewport viewport = GLState.getViewport();

        RectF scrArea = handler.imageContract.areaF2S(iArea);
        Log.d(TAG, "scrArea = " + scrArea);
        Point center = new Point(scrArea.centerX(), scrArea.centerY());
        float width = scrArea.width();
        float height = scrArea.height();

        Point glCenter = viewport.pToGL(center.x, center.y);

        // Places texRect in GL coordinates from the screen rectangle, using the same centre and
        // rotation as the frame.
        texRect.setSize(width, height);
        texRect.setPos(glCenter.x, glCenter.y);
        texRect.setRotation(props.rotation, glCenter.x, glCenter.y);

        if (frame == null) {
            frame = new ColorFrame(lineWidthPx, 1, 1, 1, 0.7f);
        }
        frame.setSize(scrArea.width(), scrArea.height());
        frame.setPos(center.x, center.y);
        frame.setRotation(props.rotation, glCenter.x, glCenter.y);
        frame.draw(viewport);


        if (deleteBtn == null) {
            deleteBtn = new TexturedRectangle(IOUtils.rawResourceAsBitmap(R.raw.txt_text_delete));
            deleteBtn.setSize(BUTTON_SIZE, BUTTON_SIZE);
        }
        Point p = viewport.pToGL(scrArea.left, scrArea.bottom);
        deleteBtn.setPos(p.x, p.y);
        deleteBtn.setRotation(props.rotation, glCenter.x, glCenter.y);
        deleteBtn.draw();


        if (resizeBtn == null) {
            resizeBtn = new TexturedRectangle(IOUtils.rawResourceAsBitmap(R.raw.txt_text_resize));
            resizeBtn.setSize(BUTTON_SIZE, BUTTON_SIZE);
        }
        p = viewport.pToGL(scrArea.right, scrArea.bottom);
        resizeBtn.setPos(p.x, p.y);
        resizeBtn.setRotation(props.rotation, glCenter.x, glCenter.y);
        resizeBtn.draw();


        if (rotateBtn == null) {
            rotateBtn = new TexturedRectangle(IOUtils.rawResourceAsBitmap(R.raw.txt_text_rotate));
            rotateBtn.setSize(BUTTON_SIZE, BUTTON_SIZE);
        }
        p = viewport.pToGL(scrArea.right, scrArea.top);
        rotateBtn.setPos(p.x, p.y);
        rotateBtn.setRotation(props.rotation, glCenter.x, glCenter.y);
        rotateBtn.draw();
    }

    /**
     * Returns the current rectangle. It is replaced rather than changed in place, so a held
     * reference goes stale after the next update.
     */
    public RectF getArea() {
        return iArea;
    }

    /**
     * Stores the centre's screen position; translate expects the total drag offset since this
     * call, not per-move steps.
     */
    public void beginTranslate() {
        PointF scrPoint = handler.imageContract.posF2S(props.pos.x, props.pos.y);
        origCX = scrPoint.x;
        origCY = scrPoint.y;
    }

    /**
     * For example, a start at (300, 400) dragged by (20, -10) queues (320, 390), which is
     * converted back to image fractions when applied.
     */
    public void translate(float dx, float dy) {
        changeProperty(TextureProperty.Pos, new PointF(origCX + dx, origCY + dy));
    }

    /**
     * The listener's onApply is what commits the gesture; with no listener the change stays
     * pending.
     */
    public void endTranslate() {
        if (handler.texturePropertyListener != null){
            handler.texturePropertyListener.onApply();
        }
    }

    /**
     * The distance from the touch to the centre becomes the base that resize compares against.
     */
    public void beginResize(float x, float y) {
        PointF scrPoint = handler.imageContract.posF2S(props.pos.x, props.pos.y);
        resizeDist = RBMath.dist(x, y, scrPoint.x, scrPoint.y);
        origFontSize = props.fontSize;
    }

    /**
     * Scales the starting font size by the distance ratio: a start at 100 px, now 150 px, with a
     * font of 80 gives 120, then clamped to the type's range. The listener is used when present so
     * the UI sees the value; otherwise the change is queued directly.
     */
    public void resize(float x, float y) {
        PointF scrPoint = handler.imageContract.posF2S(props.pos.x, props.pos.y);
        float newDist = RBMath.dist(x, y, scrPoint.x, scrPoint.y);

        float fontSize = origFontSize * newDist / resizeDist;

        //constrain the value
        fontSize = Math.max(textureType == TextureType.TEXT ? MIN_FONT_SIZE : MIN_STICKER_SIZE, Math.min(MAX_FONT_SIZE, fontSize));

        if (handler.texturePropertyListener != null) {
            handler.texturePropertyListener.onChangeProperty(TextureProperty.Size, fontSize);
        } else {
            changeProperty(TextureProperty.Size, fontSize);
        }
    }

    public void endResize() {
        if (handler.texturePropertyListener != null){
            handler.texturePropertyListener.onApply();
        }
    }

    public void beginTouchUp() {
        Log.d("StickerTouchUp", "Touchup started");
    }

    /**
     * Records an erase point on the texture's touch-up tool, which must already exist. When the
     * brush target size is known, the point gets a transform: it rotates about the area's centre
     * by the negative overlay rotation, then maps the area's pixel rectangle to clip space. This
     * way, brush positions inside the rotated overlay land in its own upright frame.
     */
    public void addTouchUp(TouchupPosition pointData) {
        if (pointData != null) {
            Log.d("StickerTouchUp", "New touchup point: " + pointData.toString());

            float[] rotationMatrix = new float[16];
            float[] imageMatrix = new float[16];

            float renderTargetWidth = texRect.getTouchUpTool().getBrush().renderTargetWidth;
            float renderTargetHeight = texRect.getTouchUpTool().getBrush().renderTargetHeight;

            if (renderTargetWidth != 0 && renderTargetHeight != 0) {
                float left = iArea.left * renderTargetWidth;
                float right = iArea.right * renderTargetWidth;
                float top = iArea.top * renderTargetHeight;
                float bottom = iArea.bottom * renderTargetHeight;
                Matrix.setIdentityM(rotationMatrix, 0);
                float x = left + (right - left) / 2;
                float y = top + (bottom - top) / 2;
                // rotate around the centre of the area
                Matrix.translateM(rotationMatrix, 0, x, y, 0.0f);
                Matrix.rotateM(rotationMatrix, 0, -getRotation(), 0.0f, 0.0f, 1.0f);
                Matrix.translateM(rotationMatrix, 0, x * -1, y * -1, 0.0f);

                // Bottom and top are passed in that order, so the area's top maps to +1 in clip
                // space.
                Matrix.orthoM(imageMatrix, 0,
                        iArea.left * renderTargetWidth,
                        iArea.right * renderTargetWidth,
                        iArea.bottom * renderTargetHeight,
                        iArea.top * renderTargetHeight,
                        -1, 1);

                float[] transform = new float[16];
                // Multiplying in this order applies the rotation first and then the area
                // projection.
                Matrix.multiplyMM(transform, 0, imageMatrix, 0, rotationMatrix, 0);

                pointData.transfm = transform;
                Log.d("RotationXY", "Rotation x : " + rotateX + " , Rotation y : " + rotateY + " , Rotation: " + getRotation());
            }

            texRect.getTouchUpTool().addPosition(pointData);
            handleTouchUpPosition(pointData);
        }
    }

    public void beginRotate(float x, float y) {
        rotateX = x;
        rotateY = y;
    }

    /**
     * Uses the larger axis of movement since the last event. Its sign depends on which side of the
     * centre the pointer is on, so circling the centre keeps turning one way. For example, moving
     * 10 px right above the centre adds about 2.86 degrees. The reference point moves with each
     * call, so the deltas are per-event.
     */
    public void rotate(float x, float y) {
        float dx = x - rotateX;
        float dy = y - rotateY;

        PointF scr = handler.imageContract.posF2S(props.pos.x, props.pos.y);

        float rot = 0;

        if (Math.abs(dx) > Math.abs(dy)) { //based on x
            rot = dx * (y > scr.y ? -1 : 1);
        } else { //based on y
            rot = dy * (x < scr.x ? -1 : 1);
        }

        float newRot = props.rotation + rot * ROTATION_SPEED_FACTOR;

        rotateX = x;
        rotateY = y;
        Log.d("RotationXY", "Rotation x : " + rotateX + " , Rotation y : " + rotateY + " , Rotation: " + getRotation());
        changeProperty(TextureProperty.Rotation, newRot);
    }

    public void endRotate() {
        if (handler.texturePropertyListener != null) {
            handler.texturePropertyListener.onApply();
        }
    }

    /**
     * Centres the rectangle on pos using the current size. For example, pos (0.5, 0.5) with size
     * 0.2 by 0.1 gives (0.4, 0.45, 0.6, 0.55).
     */
    private void updateImageSpaceCoordinates() {
        float w = width / 2.0f;
        float h = height / 2.0f;

        iArea = new RectF(props.pos.x - w, props.pos.y - h, props.pos.x + w, props.pos.y + h);
    }

    /**
     * Ids come from a static counter shared by all instances; markId keeps loaded ids and new ids
     * apart.
     */
    private static int generateId() {
        return ++sLastId;
    }

    static int sLastId = -1;
    private static void markId(int id) {
        sLastId = Math.max(sLastId, id);
    }

    public boolean isDisableDrawing() {
        return disableDrawing;
    }

    public void setDisableDrawing(boolean disableDrawing) {
        this.disableDrawing = disableDrawing;
    }

    public TextureType getTextureType() {
        return textureType;
    }

    public boolean isJustAdded() {
        return justAdded;
    }

    public void setJustAdded(boolean justAdded) {
        this.justAdded = justAdded;
    }

    /**
     * Returns null until the first draw has created texRect.
     */
    public TouchUpTool getTouchUpTool() {
        if (texRect != null) {
            return texRect.getTouchUpTool();
        }

        return null;
    }

    public TexturedRectangle getTexRect() {
        return texRect;
    }

    /**
     * Starts a new erase session, clearing positions not yet committed and the back/forward
     * history.
     */
    public void beginErase() {
        eraseData.clear();
        eraseNavigationManager.reset();
    }

    public EraseNavigationManager getEraseNavigationManager() {
        return eraseNavigationManager;
    }

    /**
     * Removes this session's positions from the touch-up tool, so the overlay looks as it did
     * before the session.
     */
    public void cancelErase() {
        if (eraseData.size() > 0) {
            getTouchUpTool().removeAll(eraseData);
            eraseData.clear();
        }

        eraseNavigationManager.reset();
    }

    private void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Frees the GL quad and the offscreen bitmap. The recycled check is needed because texRect may
     * already have recycled a sticker's bitmap.
     */
    public void release(){
        if (texRect != null){
            texRect.release();
        }
        if (offscreenImage != null && !offscreenImage.isRecycled()) {
            offscreenImage.recycle();
        }
    }


}
