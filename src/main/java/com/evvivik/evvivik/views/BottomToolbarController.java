/*
 * A FrameLayout that shows one bottom panel at a time: the text toolbar, the sticker toolbar, or a
 * sticker-eraser panel. Each load method goes through addNewView, which clears the frame (also
 * resetting the text toolbar) and adds the panel at full width, unless that panel is already
 * attached. The text and sticker toolbars are created once per controller and reused. The eraser
 * panel and its TouchUpEffectView are rebuilt on every loadStickerEraser. Both toolbars are
 * exposed as TexturePropertyListener so that property changes can be pushed to them.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TexturePropertyListener;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;
import com.evvivik.evvivik.ui.effects.TouchUpEffectView;
import com.evvivik.evvivik.views.effect_toolbars.StickerToolbar;
import com.evvivik.evvivik.views.effect_toolbars.TextToolbar;
import com.evvivik.evvivik.views.effects.components.EffectToolbarView;

public class BottomToolbarController extends FrameLayout {
    private final TextToolbar textToolbar;
    private final StickerToolbar stickerToolbar;

    private TouchUpEffectView textureBrushingView;
    private EffectToolbarView effectToolbarView;

    /**
     * Only this constructor creates a TouchUpEffectView up front. initTextureEraserView replaces
     * it whenever the eraser loads.
     */
    public BottomToolbarController(Context context) {
        super(context);
        textToolbar = new TextToolbar(context);
        stickerToolbar = new StickerToolbar(context);

        textureBrushingView = new TouchUpEffectView(context);
    }

    /**
     * With this constructor, getTextureBrushingView returns null until loadStickerEraser has run.
     */
    public BottomToolbarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        textToolbar = new TextToolbar(context);
        stickerToolbar = new StickerToolbar(context);
    }

    /**
     * Container and handler are set before addNewView attaches the text toolbar.
     * loadStickerToolbar does it the other way round, attaching first and configuring afterwards.
     */
    public void loadTextToolbar(ViewGroup container, TextureObjHandler handler) {
        textToolbar.setPopupContainer(container);
        textToolbar.setTextureObjHandler(handler);
        addNewView(textToolbar);
    }

    public boolean isTextPopUpVisible () {
        // The popup may not exist yet, so the null check comes before the visibility check.
        return (textToolbar.getTextPopup() != null && textToolbar.getTextPopup().isVisible());
    }

    public void removeTextPopUp (boolean keepChanges) {
        if (isTextPopUpVisible()) {
            // keepChanges is passed straight to the popup's removeSelf. Nothing happens when no
            // popup is visible.
            textToolbar.getTextPopup().removeSelf(keepChanges);
        }
    }

    public void loadStickerToolbar(ViewGroup container, TextureObjHandler handler) {
        addNewView(stickerToolbar);
        stickerToolbar.setPopUpContainer(container);
        stickerToolbar.setTextureObjHandler(handler);
    }

    /**
     * Stacks a fresh eraser view above an EffectToolbarView bound to EditMenuItem.WATERMARK. The
     * new LinearLayout is never already attached, so addNewView always replaces whatever the frame
     * showed.
     */
    public void loadStickerEraser(EffectToolbarView.ActionListener listener) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        effectToolbarView = new EffectToolbarView(getContext());
        effectToolbarView.setActionListener(listener);

        linearLayout.addView(initTextureEraserView());
        linearLayout.addView(effectToolbarView);

        effectToolbarView.bindMenuItem(EditMenuItem.WATERMARK);

        addNewView(linearLayout);
    }

    public TouchUpEffectView initTextureEraserView() {
        // Each call replaces the stored field, so getTextureBrushingView returns the most recently
        // built view.
        textureBrushingView = new TouchUpEffectView(getContext());
        textureBrushingView.setBackgroundColor(getResources().getColor(R.color.transparentColorPrimary));
        textureBrushingView.setBrushableMode();

        return textureBrushingView;
    }

    public TouchUpEffectView getTextureBrushingView() {
        return textureBrushingView;
    }

    public void clear() {
        removeAllViews();
        // The text toolbar is reset even when the frame was showing a different panel.
        textToolbar.reset();
    }

    public void addNewView(View view) {
        // Reloading a panel that is already attached, such as the text toolbar while it is
        // showing, clears and re-adds nothing, so its current state survives.
        if (!view.isAttachedToWindow()) {
            clear();
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public TexturePropertyListener getTextListener() {
        return textToolbar;
    }

    public TexturePropertyListener getStickerListener() {
        return stickerToolbar;
    }

    public void updateTextToolbar() {
        textToolbar.update();
    }

    public void updateStickerToolbar() {
        stickerToolbar.update();
    }

    public TextToolbar getTextToolbar() {
        return textToolbar;
    }

    public StickerToolbar getStickerToolbar() {
        return stickerToolbar;
    }

    public EffectToolbarView getEffectToolbarView() {
        return effectToolbarView;
    }

    public enum TYPE {
        TEXT,
        STICKER,
        STICKER_ERASE,
        CLEAR
    }
}
