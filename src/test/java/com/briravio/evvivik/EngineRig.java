package com.briravio.evvivik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.view.EffectsView;
import com.briravio.evvivik.graphics.view.EffectsViewContract;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.touchstatemachine.TextureObjContract;
import com.briravio.evvivik.util.SizeF;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.reactivex.disposables.Disposable;

import org.robolectric.RuntimeEnvironment;

/**
 * The graphics engine joined the way the edit screen joins it: an EffectsView with its contract, a
 * TextureObjHandler drawing through the view's preview, and the current EditProject. The view's
 * renderer calls (onSurfaceChanged, onDrawFrame) are made here, as GLSurfaceView's thread would.
 */
public class EngineRig implements EffectsViewContract, TextureObjContract {

    public final Application app = RuntimeEnvironment.getApplication();
    public final EffectsView view = new EffectsView(app);
    public final TextureObjHandler handler;
    public int applied;
    public int undoRedoUpdates;
    public Throwable error;

    public EngineRig() {
        view.setContract(this);
        handler = new TextureObjHandler(this, view.previewEffect, this, null, () -> undoRedoUpdates++);
        view.setTextureObjHandler(handler);
    }

    /** A w x h photo, the left half red and the right half blue. */
    public static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.BLUE);
        return b;
    }

    /** Opens the project as the edit screen does (made current, then init), and draws a frame. */
    public EditProject open(EditProject project) {
        BaseProject.setEditProject(project);
        project.init(view, handler).blockingAwait();
        drawFrame();
        return project;
    }

    public void drawFrame() {
        view.onSurfaceChanged(null, 360, 640);
        view.onDrawFrame(null);
    }

    /** Previews the named effect (drawn once), sets it up, and applies it: baked into a new frame. */
    public void applyEffect(String name, Consumer<Effect> setup) {
        int before = applied;
        view.addEffect(name);
        drawFrame();
        setup.accept(view.getCurrentPreviewingEffect());
        view.apply();
        await(() -> applied > before || error != null);
        assertTrue(String.valueOf(error), error == null);
    }

    /** Waits for Rx and save threads while running the main looper. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override public void requestRender() { }
    @Override public void onEffectsViewSubscribeOperation(Disposable disposable) { }
    @Override public void onEffectsViewCompleteOperation() { }
    @Override public void onEffectsViewErrorOperation(Throwable e) { error = e; }
    @Override public void onEffetApplied() { applied++; }
    @Override public SizeF getInputImageSize() { return view.getInputImageSize(); }
    @Override public void onImageAreaChanged(SizeF inputImageSize, RectF sourceArea, float[] matrix) { }
    @Override public void onEditSelectedTexture(TextureObj obj) { }
    @Override public void onUpdateTextureToolbar() { }
    @Override public void onTextureObjSelected(TextureObj obj) { }
    @Override public void onInitTextureText() { }
    @Override public void onError() { }
    @Override public void onCancelTexturePopUp() { }
    @Override public void onEnterEraseMode() { }
    @Override public void onExitEraseMode() { }
}
