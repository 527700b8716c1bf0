/*
 * Draws the current edit project's image on an OpenGL ES 2.0 surface, through a previewed effect,
 * with texture objects and interactive overlays on top, and then commits or discards that preview.
 * addEffect wraps a registry effect in a preview Frame. Each draw on the GL thread paints the
 * background, then the original or rasterized image through that effect, then the crop,
 * rotate-grid, spotlight, text-object and pipette overlays. apply renders the effect off-screen on
 * a computation thread and hands the frame to the project, while cancel drops it; addEffect, apply
 * and cancel all park the old effect in prevEffect, and the next draw releases it. Touch strokes
 * become image-relative touch-ups for the effect or a selected sticker, and clone strokes keep a
 * source offset from one stroke to the next.
 */
package com.briravio.evvivik.graphics.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.EffectRegistry;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.MultiEffect;
import com.briravio.evvivik.graphics.implementation.effects.AutoFix;
import com.briravio.evvivik.graphics.implementation.effects.Clone;
import com.briravio.evvivik.graphics.implementation.effects.Crop;
import com.briravio.evvivik.graphics.implementation.effects.DefaultEffect;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.InstaThin;
import com.briravio.evvivik.graphics.implementation.effects.PreviewEffect;
import com.briravio.evvivik.graphics.implementation.effects.Resize;
import com.briravio.evvivik.graphics.implementation.effects.Rotate;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.briravio.evvivik.graphics.implementation.objects.ColorRect;
import com.briravio.evvivik.graphics.implementation.objects.CropOverlay;
import com.briravio.evvivik.graphics.implementation.objects.Grid;
import com.briravio.evvivik.graphics.implementation.objects.TexturedRectangle;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.RenderingContext;
import com.briravio.evvivik.graphics.opengl.Texture;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.project.edit.Frame;
import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureType;
import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.IOUtils;
import com.briravio.evvivik.util.Point;
import com.briravio.evvivik.util.RBMath;
import com.briravio.evvivik.util.RunnableBool;
import com.briravio.evvivik.util.Size;
import com.briravio.evvivik.util.SizeF;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import evvivik.loadingindicator.EventUtils;

/**
 * Acts as both the surface and its own renderer, so onDrawFrame and the on* surface callbacks run
 * on the GLSurfaceView render thread while the public API is called from the UI thread; the
 * synchronized methods share this object's lock across both.
 */
public class EffectsView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static String TAG = "EffectsView";
	
	public PreviewEffect previewEffect;
	
	/**
	 * Holds the effect being previewed but not yet applied; null means the plain project image (or
	 * a selected texture object's effect) is shown.
	 */
	private Frame previewFrame;
	private Grid rotateOverlay;
	private CropOverlay cropOverlay;
	private ColorRect pipetteOverlay;
	/**
	 * Static and filled in by showPipette, so the width in pixels is shared by every instance.
	 */
	private static float pipetteWidthPx;

	/**
	 * Set once the blend state has been configured on the GL thread at the first draw.
	 */
	private boolean GLalreadySetup;
	private EffectRegistry effectRegistry;
	private TexturedRectangle bg;
	private boolean isRasterizing=false;

	/**
	 * activeTexture is a cached upload of activeImg; render recreates it only when the chosen
	 * bitmap object changes, by identity rather than by content.
	 */
	private Texture activeTexture;
	private Bitmap activeImg;
	
	private List<Listener> listeners = new LinkedList<>();
	private TextureObjHandler textureObjHandler;
	private boolean showGridRotate;
	private SpotlightManager spotlightManager;
    private SpotlightManager spotlightSourceManager;
	private Handler spotlightHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Posted with a delay by the spotlight-size methods so the brush preview disappears after a
	 * short pause; releaseResources runs it directly.
	 */
	private Runnable spotlightRunnable = new Runnable() {
		@Override
		public void run() {
			hideSpotlight();
		}
	};

	/**
	 * True from brushStart until the first touch-up of the stroke has been emitted, so only that
	 * first point carries touchBegan.
	 */
	private boolean brushStarted;

	/**
	 * Effect waiting to be released; render releases and clears it on the GL thread, where its GL
	 * objects can be freed.
	 */
	private  Effect prevEffect;



	public interface Listener {
		void onImageSizeChange(int W, int H);

		void onIoCompletion();
	}

    private boolean showsPipette;
    private Point pipettePos;
    private int pipetteColor;

	public void setContract(EffectsViewContract contract) {
		this.contract = contract;
	}

	private EffectsViewContract contract;
	/**
	 * True while initialize is loading; overlays are not drawn during that time, and ioCompletion
	 * clears the flag.
	 */
	private boolean initializing;
	/**
	 * Clone stroke state: null means no source has been marked yet, (0,0) means a source is marked
	 * and the offset is measured on the next stroke, and any other value is the offset as a
	 * fraction of the full image area size.
	 */
	private PointF sourceOffset;
	private Runnable onCloneStateChanged;


	public EffectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	public EffectsView(Context context) {
		super(context);
		setup();
	}

	/**
	 * Called from both constructors. The GL configuration calls must come before setRenderer,
	 * which GLSurfaceView requires, and setRenderMode must come after it; WHEN_DIRTY means a frame
	 * is drawn only after requestRender.
	 */
	private void setup() {
		initSpotlightManagers();

		effectRegistry = EffectRegistry.getInstance(getContext());

		setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        // Asks for 8-bit RGBA with no depth or stencil buffer, since everything is drawn as flat
        // 2D layers.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		previewEffect = new PreviewEffect();
	}

	/**
	 * Two spotlight managers share the canvas size and preview scale: one follows the brush and
	 * the other marks the clone source. Each reports itself as gray whenever its own state is
	 * anything but SHOW_SPOTLIGHT.
	 */
	private void initSpotlightManagers() {
		spotlightManager = new SpotlightManager(new SpotlightManager.Provider() {
			@Override
			public float getCanvasWidth() {
				return getWidth();
			}

			@Override
			public float getCanvasHeight() {
				return getHeight();
			}

			@Override
			public PointF getScale() {
				if (previewEffect != null) {
					return new PointF(previewEffect.getScale()[0], previewEffect.getScale()[1]);
				} else {
					return new PointF(1, 1);
				}
			}

			@Override
			public boolean isGray() {
				Log.d(TAG, "SpotlightManager gets " + spotlightManager.getState());
				return spotlightManager.getState() != SpotlightManager.STATE.SHOW_SPOTLIGHT;
			}
		});

        spotlightSourceManager = new SpotlightManager(new SpotlightManager.Provider() {
            @Override
            public float getCanvasWidth() {
                return getWidth();
            }

            @Override
            public float getCanvasHeight() {
                return getHeight();
            }

            @Override
            public PointF getScale() {
                if (previewEffect != null) {
                    return new PointF(previewEffect.getScale()[0], previewEffect.getScale()[1]);
                } else {
                    return new PointF(0, 0);
                }
            }

            @Override
            public boolean isGray() {
                Log.d(TAG, "SpotlightManager gets " + spotlightSourceManager.getState());
                return spotlightSourceManager.getState() != SpotlightManager.STATE.SHOW_SPOTLIGHT;
            }
        });
	}
	
	/**
	 * GL calls need a current context, so this setup waits for the first onDrawFrame instead of
	 * the constructor, and the flag keeps it from repeating.
	 */
	private void trySetupGL() {
		if (GLalreadySetup)
			return;

		GLalreadySetup = true;

		setGLState();
	}

	/**
	 * Premultiplied-alpha blending (source weight one, destination weight one minus source alpha).
	 * The off-screen renders call this again because they draw into their own rendering context.
	 */
	private void setGLState() {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Replaces the preview frame with a fresh instance of the named effect. Any earlier preview is
	 * torn down first: its image and the active frame's rasterized image are released, and if the
	 * old effect rasterized, the texture objects it disabled are enabled again.
	 */
	public synchronized void addEffect(String effectName) {
		if (previewFrame != null) {
			// Kept in prevEffect so the next render call releases it on the GL thread instead of
			// here.
			prevEffect = previewFrame.getEffect();
			if (prevEffect != null && prevEffect.shouldRasterize() && getActiveFrame() != null) {
			    if (BaseProject.getCurrentEditProject().activeFrame.getEffect() == null) {
			        if (previewFrame != null){
                        previewFrame.enableDisabledTOs();
                    }
			        else {
                        BaseProject.getCurrentEditProject().activeFrame.enableDisabledTOs();
                    }
                }
			    else {
                    BaseProject.getCurrentEditProject().activeFrame.enableDisabledTOs();
                }
			}

			previewFrame.releaseImage();
			if (BaseProject.getCurrentEditProject().getActiveFrameWithImage() != null) {
                BaseProject.getCurrentEditProject().getActiveFrameWithImage().releaseRasterizedImage();
            }
		}

		final Effect e = effectRegistry.newEffect(effectName);
		previewFrame = new Frame(e);

		// A new Resize starts from the current image, so its parameters describe the image being
		// edited.
		if (e instanceof Resize) {
			final Resize re = (Resize)e;
			re.updateParametersWith(getImage());
		}

		Log.d(TAG, "addEffect " + e);
	}

	/**
	 * Returns null when there is neither a preview effect nor a selected texture object, so
	 * callers must handle a missing size.
	 */
	public Size getOutputImageSize() {
		Effect e = getCurrentPreviewingEffect();
		if (e != null) {
			Bitmap image = getImage();
			return e.getOutputImageSize(image);
		} else {
			return null;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		final Viewport vp = GLState.getViewport();
		vp.updateScreen(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		trySetupGL();
		tryPrepareLayers();

		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		GLState.getViewport().useScreen();

		renderBackground();
		render();
        if (!initializing) {
            tryRenderLayers();
        }
	}

    public EffectRegistry getEffectRegistry() {
		return effectRegistry;
	}

	public void addListener(Listener l) {
		listeners.add(l);
	}

	public void removeListener(Listener l) {
		listeners.remove(l);
	}


	/**
	 * Initializes the project, then loads it only if the active frame still has no image. The
	 * check sits inside defer so it runs after init has completed, not when the chain is built.
	 * Work runs on a computation thread and the callbacks on the main thread, and ioCompletion
	 * ends the loading state. Errors reach the contract and are then only printed.
	 */
	public void initialize() {
		initializing = true;
		BaseProject.getCurrentEditProject()
				.init(this, textureObjHandler)
				.andThen(Completable.defer(() -> {
					if (BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage()==null) {
						return BaseProject.getCurrentEditProject().load(this, textureObjHandler);

					} else {
						return Completable.complete();
					}
				}))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> contract.onEffectsViewSubscribeOperation(disposable))
				.doOnComplete(() -> contract.onEffectsViewCompleteOperation())
				.doOnError(e -> contract.onEffectsViewErrorOperation(e))
				.subscribe(
						() -> ioCompletion.run(),
						e -> e.printStackTrace());
	}
	
	/**
	 * Shared completion step for initialize, rasterize and addToFrames: it re-enables overlay
	 * drawing, hides the progress indicator and notifies every listener in the order they were
	 * added.
	 */
	public final Runnable ioCompletion = new Runnable() {
		@Override
		public void run() {
			initializing = false;
			EventUtils.hideProgress();
			for (Listener l : listeners) {
				l.onIoCompletion();
			}
		}
	};

	/**
	 * Null-safe read of the original image of the project's active frame; returns null when there
	 * is no project or no frame with an image.
	 */
	private Bitmap getImage() {
		EditProject p = BaseProject.getCurrentEditProject();
		return p == null || p.getActiveFrameWithImage() == null ? null : p.getActiveFrameWithImage().getImage();
	}

	/**
	 * Prefers the rasterized image (image flattened with texture objects) and falls back to the
	 * original image when none has been made.
	 */
	private Bitmap getRasterizedImage() {
		EditProject p = BaseProject.getCurrentEditProject();
        return p == null || p.getActiveFrameWithImage() == null ? null : p.getActiveFrameWithImage().getRasterizedImage() != null ? p.getActiveFrameWithImage().getRasterizedImage() : getImage();
	}

	/**
	 * An empty SizeF stands in for "no image" rather than null.
	 */
	public SizeF getInputImageSize() {
		Bitmap img = getImage();

		if (img == null) {
			return new SizeF();
		}

		return new SizeF(img.getWidth(), img.getHeight());
	}

	/**
	 * With no preview frame, the effect of the selected texture object is used, so brush and
	 * intensity controls can act on a sticker. This branch needs the texture object handler to be
	 * set.
	 */
	public Effect getCurrentPreviewingEffect() {
		return previewFrame == null ?
				textureObjHandler.getSelected() != null ? textureObjHandler.getSelected().getTexRect() : null
				: previewFrame.getEffect();
	}

	/**
	 * Commits the preview. The effect is rendered off-screen from the rasterized-or-original image
	 * on a computation thread, the bitmap is stored in the preview frame, and doPostApply then
	 * runs on the main thread. The subscribe error handler is empty because the contract already
	 * gets errors through doOnError.
	 */
	public void apply() {
        if (previewFrame == null)
            return;
        Completable.defer(() -> {
            previewFrame.setImage(renderOffScreen(previewFrame.getEffect(), getRasterizedImage()));
            if (previewFrame.getEffect() != null)
                previewFrame.getEffect().onApply();
            return Completable.complete();
        }).doOnSubscribe(disposable -> contract.onEffectsViewSubscribeOperation(disposable))
                .doOnError(e -> contract.onEffectsViewErrorOperation(e))
                .doOnComplete(() -> contract.onEffectsViewCompleteOperation())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> doPostApply(), e -> { });
    }

    /**
     * Flattens all texture objects onto the original image and stores the result as the active
     * frame's rasterized image. It does nothing if there is no preview frame or no texture
     * objects. The handler is then told which frame was rasterized: the preview frame when the
     * active frame has no effect, otherwise the active frame.
     */
    public void rasterize() {
        if (previewFrame == null)
            return;
        if (textureObjHandler != null && textureObjHandler.textobjs != null && textureObjHandler.textobjs.size() > 0) {
            Completable.defer(() -> {
                final Bitmap bmpOutput = renderOffScreenWithAllLayers(BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage());
                BaseProject.getCurrentEditProject().getActiveFrameWithImage().setRasterizedImage(bmpOutput);
                if (BaseProject.getCurrentEditProject().activeFrame.getEffect() == null)
                    textureObjHandler.onFrameRasterize(previewFrame);
                else
                    textureObjHandler.onFrameRasterize(BaseProject.getCurrentEditProject().activeFrame);
                return Completable.complete();
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // isRasterizing brackets the background work: it is set on subscribe
                            // and cleared on both completion and error.
                            isRasterizing=true;
                            contract.onEffectsViewSubscribeOperation(disposable);
                        }

                        @Override
                        public void onComplete() {
                            contract.onEffectsViewCompleteOperation();
                            ioCompletion.run();
                            isRasterizing=false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            isRasterizing=false;
                            contract.onEffectsViewErrorOperation(e);
                        }
                    });
        }
    }

	/**
	 * Redraws, and for Rotate and Resize copies the new parameters to every texture object so the
	 * objects follow the transformed image.
	 */
	public void onEffectParameterChanged() {
        requestRender();
        if (isEffectActive(Rotate.class)) {
            textureObjHandler.updatePropertiesDueToRotateForAll(previewFrame.getEffect().getParameterValue("Rotation"),
                                                                previewFrame.getEffect().getParameterValue("MirrorH"),
                                                                previewFrame.getEffect().getParameterValue("MirrorV"));
        }
        if (isEffectActive(Resize.class)) {
            textureObjHandler.updatePropertiesDueToResizeForAll(previewFrame.getEffect().getParameterValue("Width"),
                                                                previewFrame.getEffect().getParameterValue("Height"));
        }
	}

    /**
     * Runs on the main thread after apply. The preview frame is cleared before it is added to the
     * project, so the next draw shows the project image. The effect goes to prevEffect so render
     * releases it on the GL thread.
     */
    private synchronized void doPostApply() {
        setSourceOffset(null);
	    // A Frames effect is applied on top of the flattened image, so the old rasterized copy is
	    // no longer valid.
	    if (isFramesEffectActive()) {
	        BaseProject.getCurrentEditProject().getActiveFrameWithImage().releaseRasterizedImage();
        }
        // For Rotate, the texture object changes made during preview are recorded in the frame so
        // they belong to this step.
        if (isEffectWithTextModificationsActive()) {
            previewFrame.setTextureActionModel(textureObjHandler.generateTextActionModelForAll());
        }
	    final Frame f = previewFrame;

		prevEffect = f.getEffect();

		previewFrame = null;

            if (BaseProject.getCurrentEditProject() != null) {
                BaseProject.getCurrentEditProject().addToFrames(f, ioCompletion);
            }

        if (contract != null) {
            contract.onEffetApplied();
        }
    }

	/**
	 * Discards the preview. The clone offset is cleared even if no preview exists. Texture object
	 * property changes made under Rotate are undone, the effect is told it was cancelled, and both
	 * the preview image and the rasterized image are released. An effect that rasterized gets its
	 * disabled texture objects enabled again.
	 */
	public synchronized void cancel() {
        setSourceOffset(null);
		if (previewFrame == null)
			return;

        if (isEffectWithTextModificationsActive()) {
		    textureObjHandler.cancelPropertyChangesForAll();
        }
        if (previewFrame.getEffect() != null)
            previewFrame.getEffect().onCancel();

        final Effect e = previewFrame.getEffect();
        previewFrame.releaseImage();
        if (BaseProject.getCurrentEditProject() != null) {
            BaseProject.getCurrentEditProject().getActiveFrameWithImage().releaseRasterizedImage();
        }
        if (e != null && e.shouldRasterize()) {
            if (BaseProject.getCurrentEditProject().activeFrame.getEffect() == null) {
                if (previewFrame != null){
                    previewFrame.enableDisabledTOs();
                }
                else {
                    BaseProject.getCurrentEditProject().activeFrame.enableDisabledTOs();
                }
            }
            else {
                BaseProject.getCurrentEditProject().activeFrame.enableDisabledTOs();
            }
        }
        // Handed to render for release on the GL thread before the preview is dropped.
        prevEffect = previewFrame.getEffect();
        previewFrame = null;
	}

    /**
     * Saves the project asynchronously and passes the boolean result to r on the main thread. For
     * a collage edit, the project is cleaned up and its folder copied into the collage's
     * edit-projects path before r runs. Errors go only to the contract.
     */
    public void save(Context context, SaveSettings s, RunnableBool r) {
        BaseProject.getCurrentEditProject().saveAsync(s).map(b -> {
            if (BaseProject.getCurrentEditProject().getEditType() == EditProject.TYPE.COLLAGE) {
                BaseProject.getCurrentEditProject().cleanup();
                IOUtils.copyFileToDirectory(
                        new File(BaseProject.getCurrentEditProject().getBasepath()),
                        new File(BaseProject.getCurrentCollageProject().getEditProjectsPath()));
            }
            return b;
        }).doOnSubscribe(disposable -> contract.onEffectsViewSubscribeOperation(disposable))
                .doOnError(e -> contract.onEffectsViewErrorOperation(e))
                .doOnComplete(() -> contract.onEffectsViewCompleteOperation())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> r.run(b), e -> { });
    }

    /**
     * The tiled background bitmap is copied as mutable once and kept in bg. It is drawn as a
     * square whose side is the larger viewport dimension, so a 1080x1920 viewport gets a 1920x1920
     * square covering the whole surface.
     */
    private void renderBackground() {
		if (bg == null) {
			final Bitmap bmp = ((BitmapDrawable)getContext().getResources().getDrawable(R.drawable.background_pattern)).getBitmap();
            final Bitmap resultbmp = bmp.copy(bmp.getConfig(), true);
			bg = new TexturedRectangle(resultbmp);
		}

		final Viewport vp = GLState.getViewport();
		
		final float s = Math.max(vp.getCurrentW(), vp.getCurrentH());
		bg.setSize(s, s);
		bg.draw();
	}

	/**
	 * Draws the image through the preview effect. A rasterizing effect works on the flattened
	 * image and any other effect on the original. prevEffect is released both before and after
	 * drawing, so an effect parked while the frame is drawing is freed by the end of it. When an
	 * image exists, the contract and texture object handler are used without null checks.
	 */
	private synchronized void render() {
		if (getImage() == null)
			return;
		Bitmap img;
        if (prevEffect != null) {
            prevEffect.release();
            prevEffect = null;
        }
		if (previewFrame == null)
			img = getImage();
		else {
		    if (previewFrame.getEffect() != null && previewFrame.getEffect().shouldRasterize())
                img = getRasterizedImage();
		    else
                img = getImage();
        }
		
		// Uploading a bitmap is costly, so a new texture is made only when a different bitmap
		// object is chosen, and the old one is released first.
		if (activeImg != img) {
			if (activeTexture != null)
				activeTexture.release();
			activeTexture = new Texture(img);
			activeImg = img;
		}
		
		// The image is bound to texture unit 0, which the effect and previewEffect read as their
		// input.
		activeTexture.activateForUnit(0);
		
		// The preview effect is flipped in Y, shown, and its auto-fit setting passed on to
		// previewEffect; with no effect, or for AutoFix, the image is fitted to the view.
		if (canRenderFrame()) {
			previewFrame.getEffect().setFlipY(true);
			previewFrame.getEffect().show();
			previewEffect.setAutoFit(previewFrame.getEffect().getAutoFit());
		} else {
			previewEffect.setAutoFit(true); // fit by default
		}

        if (previewEffect != null) {
            // The size is refreshed before texture objects are drawn so they are placed for the
            // current image area; each object gets the source image size, or 0x0 if there is none.
            previewEffect.refreshSize();
            if (previewEffect.getImageSize() != null) {
                try {
                    for (TextureObj t : textureObjHandler.textobjs) {
                        if (img != null)
                            t.draw(img.getWidth(), img.getHeight());
                        else
                            t.draw(0, 0);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
        }

		GLState.getViewport().useScreen();
        previewEffect.setFlipY(false);
        previewEffect.draw();

        // After each draw the contract gets the image size, the on-screen image area and the
        // scale, so UI overlays can line up with the image.
        contract.onImageAreaChanged(previewEffect.getImageSize(), previewEffect.getImageArea(), previewEffect.getScale());
        if (prevEffect != null) {
            prevEffect.release();
            prevEffect=null;
        }
	}

	/**
	 * AutoFix is excluded from the preview path, so while it is selected the plain image is shown
	 * with default fitting.
	 */
	private boolean canRenderFrame() {
		return previewFrame != null && previewFrame.getEffect() != null && !(previewFrame.getEffect() instanceof AutoFix);
	}

	/**
	 * Overlays are created lazily on the GL thread and then kept. When neither brush nor eraser is
	 * on, the spotlight is reset and the clone offset cleared; this happens on every such frame
	 * and fires onCloneStateChanged each time.
	 */
	private void tryPrepareLayers() {
		if (isEffectActive(Crop.class)) {
			if (cropOverlay == null) {
				cropOverlay = new CropOverlay(previewEffect);
			}
		}

		if (isEffectActive(Rotate.class)) {
			if (rotateOverlay == null) {
				rotateOverlay = new Grid(16);

			}
		}
		if (!isBrushOn() && !isEraserOn()) {
            spotlightManager.setState(SpotlightManager.STATE.NONE);
            setSourceOffset(null);
        }

	}

	/**
	 * Overlay order: crop, rotate grid (only if enabled), brush spotlight, clone source spotlight
	 * (only while brushing with Clone), text-object frames and buttons, then the pipette. The
	 * pipette is last so it samples everything drawn before it. Errors while drawing text-object
	 * frames are ignored.
	 */
	private  void tryRenderLayers() {
		if (isEffectActive(Crop.class)) {
			renderCropOverlay();
		}
		
		if (isEffectActive(Rotate.class)) {
			if (showGridRotate) {
				renderRotateOverlay();
			}
		}

		if (isBrushOn() || isEraserOn()) {
            renderSpotlight();
		} 
		if (isEffectActive(Clone.class)) {
            if (isBrushOn())
                renderSpotlightSource();
		}

        try {
            for (TextureObj t : textureObjHandler.textobjs) {
                t.drawFrameAndButtons();
            }
        } catch (Exception e) { }

        if (showsPipette) {
            renderPipetteOverlay();
        }

	}
	
	/**
	 * Categories whose effects react to the intensity control. "Frames" is in this list but not in
	 * the subeffect list below.
	 */
	private ArrayList<String> categoriesWithIntensity = new ArrayList<String>() {{
		add("Colors");add("Exposure");add("Sharpness");add("Filters");add("Color");add("Artistic");add("Frames");
	}};
	
	public boolean isEffectWithIntensityActive() {
		Effect e = getCurrentPreviewingEffect();
		return categoriesWithIntensity.contains(e == null ? null : e.getCategory());
	}

	private ArrayList<String> categoriesWithSubeffect = new ArrayList<String>() {{
		add("Colors");add("Exposure");add("Sharpness");add("Filters");add("Color");add("Artistic");
	}};


	public boolean isSubeffectActive() {
		Effect e = getCurrentPreviewingEffect();
		return categoriesWithSubeffect.contains(e == null ? null : e.getCategory());
	}
	
	public boolean isBrushActive() {
		Effect e = getCurrentPreviewingEffect();
		return e instanceof Brushable;
	}

	public boolean isCloneActive() {
		Effect e = getCurrentPreviewingEffect();
		return e != null && e instanceof Clone;
	}

	/**
	 * Reads the EffectMetadata annotation of the preview effect and returns true for the effects
	 * named "Curves" and "Insta-Thin"; an effect class without the annotation is not handled here.
	 */
	public boolean isNonZoomableEffect(){

        if (previewFrame!=null) {
            if (previewFrame.getEffect() != null && previewFrame.getEffect().getClass() != null) {
                EffectMetadata meta = (EffectMetadata) previewFrame.getEffect().getClass().getAnnotation(EffectMetadata.class);

                if (meta.name().equals("Curves") || meta.name().equals("Insta-Thin")) {
                    return true;
                }
            }
        }

		return false;
    }

    public boolean isFramesEffectActive(){
        if (previewFrame != null) {
            if (previewFrame.getEffect() != null && previewFrame.getEffect().getClass() != null) {
                EffectMetadata meta = (EffectMetadata)previewFrame.getEffect().getClass().getAnnotation(EffectMetadata.class);

                if (meta.category().equals("Frames")) {
                    return true;
                }
            }
        }


        return false;
    }

    public boolean isInstathin(){

        if (previewFrame!=null) {
            if (previewFrame.getEffect() != null && previewFrame.getEffect().getClass() != null) {
                EffectMetadata meta = (EffectMetadata) previewFrame.getEffect().getClass().getAnnotation(EffectMetadata.class);

                if (meta.name().equals("Insta-Thin")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 1 is the weight used when Insta-Thin is not the preview effect.
     */
    public float getInstaThinWeight(){

		if (isInstathin()) {
			return ((InstaThin) previewFrame.getEffect()).getWeight2frac();
		}

		return 1f;
	}
	
	/**
	 * Compares the exact runtime class, so a subclass of the given effect does not count as
	 * active.
	 */
	public boolean isEffectActive(Class<?> clazz) {
		return previewFrame != null && previewFrame.getEffect() != null && previewFrame.getEffect().getClass() == clazz;
	}

	public boolean isEffectActive() {
		return previewFrame != null && previewFrame.getEffect() != null;
	}

	/**
	 * True only after an effect has been committed: there is no preview frame and the project's
	 * active frame holds an effect of exactly this class.
	 */
	public boolean wasEffectActive(Class<?> clazz) {
		Frame f = getActiveFrame();
		return previewFrame == null && f != null && f.getEffect() != null && f.getEffect().getClass() == clazz;
	}
	
	private boolean isEffectWithTextModificationsActive() {
        return isEffectActive(Rotate.class);
	}

	/**
	 * Renders an effect at full output size into its own RenderingContext and returns the pixels
	 * as a bitmap. A new instance is built from the registry and given the preview's
	 * configuration, so the on-screen effect's GL objects stay untouched. The output size comes
	 * from that instance, so Resize, Crop and Rotate can change the dimensions. The bitmap is read
	 * before anything is released, and the context is shut down last.
	 */
	public Bitmap renderOffScreen(Effect effect, Bitmap input) {
		if (effect == null)
			return null;

		final String name = effect.getName();
		Log.d(TAG, "Rendering offscreen effect " + name);
		final Effect e = effectRegistry.newEffect(name);
        e.copyConfigurationFrom(effect);
        e.setApplying(true);
		
		Size outputSize = e.getOutputImageSize(input);
		int w = outputSize.getWidth();
		int h = outputSize.getHeight();

		Log.d(TAG, "Rendering offscreen size " + outputSize);

		final RenderingContext rctx = new RenderingContext(w, h);
		setGLState();

		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// The viewport covers the whole output size so the image fills the buffer one pixel per
		// pixel.
		GLState.getViewport().use(w, h);

		final Texture activeTex = new Texture(input);
		activeTex.activateForUnit(0);

        // The effect is shown first and then drawn through a DefaultEffect without a Y flip.
        final DefaultEffect defEffect = new DefaultEffect();

        e.show();
        defEffect.setFlipY(false);
        defEffect.draw();

		final Bitmap bitmap = rctx.getRenderedBuffer();

		e.release();
        defEffect.release();
		activeTex.release();
		GLState.releaseCurrentState();

		rctx.shutdown();

		return bitmap;
	}

	public Bitmap renderOffScreenWithAllLayers() {
		return renderOffScreenWithAllLayers(getImage());
	}

	/**
	 * Flattens every texture object onto input at its full size and returns the bitmap; input must
	 * not be null. Each object is cloned into a temporary handler whose contract converts between
	 * pixels and fractions of that size. For a 1080-wide image, sizeF2I(540, ...) gives a width of
	 * 0.5 and areaF2S turns left 0.25 into 270.
	 */
	public Bitmap renderOffScreenWithAllLayers(Bitmap input) {
		Log.d(TAG, "Rendering offscreen with all layers");
		int w = input.getWidth();
		int h = input.getHeight();

		Log.d(TAG, "Rendering offscreen wiht all layers size " + w + " " + h);

		final RenderingContext rctx = new RenderingContext(w, h);
		setGLState();

		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		GLState.getViewport().use(w, h);

		final Texture activeTex = new Texture(input);
		activeTex.activateForUnit(0);

		OptionalImageContract o = new OptionalImageContract() {
			@Override
			public SizeF sizeF2I(float fx, float fy) {
				SizeF s = new SizeF();
				s.update(fx / w, fy / h);
				return s;
			}

            @Override
            public RectF areaF2S(RectF area) {
		        RectF r = new RectF();
                r.left=area.left*w;
                r.top=area.top*h;
                r.right=area.right*w;
                r.bottom=area.bottom*h;
                return r;
            }
        };
		TextureObjHandler handler = new TextureObjHandler(null, o, null, null, null);
		List<TextureObj> recreateObjs = new ArrayList<>();
		recreateObjs.addAll(textureObjHandler.textobjs);
		TextureObj previewOverlay = null;
		// Each clone is drawn at full resolution as soon as it is made. The clone before it is
		// released then, so only the last clone is still alive when the final pass is drawn, and
		// it is released after that draw.
		for (TextureObj t : recreateObjs) {
			TextureObj clonePreviewOverlay = new TextureObj(t.getTextureType(), handler, t);
			clonePreviewOverlay.setDisableDrawing(t.isDisableDrawing());
			clonePreviewOverlay.draw(input.getWidth(), input.getHeight());
			handler.remove(t, true);
			if (previewOverlay != null) {
				previewOverlay.release();
			}
			previewOverlay = clonePreviewOverlay;
		}
		recreateObjs.clear();
		final DefaultEffect defEffect = new DefaultEffect();
		defEffect.setFlipY(false);
		defEffect.draw();
		if (previewOverlay != null) {
			previewOverlay.release();
		}
		final Bitmap bitmap = rctx.getRenderedBuffer();

		defEffect.release();
		activeTex.release();

		GLState.releaseCurrentState();
		
		rctx.shutdown();

		return bitmap;
	}

	/**
	 * Null when there is no project or it has no active frame.
	 */
	private Frame getActiveFrame() {
		EditProject p = BaseProject.getCurrentEditProject();
		return p == null || p.activeFrame == null ? null : p.activeFrame;
	}
	

	private void renderCropOverlay() {
		cropOverlay.draw();
	}
	
	/**
	 * Does nothing until the crop overlay exists; it is created on the first draw with Crop
	 * active.
	 */
	public void onCropOverlayAreaChanged(RectF area) {
		if (cropOverlay != null) {
			cropOverlay.setArea(area);
			requestRender();
		}
	}
	
	/**
	 * Converts the crop overlay rectangle from screen coordinates into image pixels. RBMath.map
	 * takes each edge from the full image area's span to the range 0 to the image width or height,
	 * and the result is stored in the preview Crop. Both the preview frame and the crop overlay
	 * must already exist.
	 */
	public void setCurrentCropCoords() {
		SizeF iSize = previewEffect.getImageSize();
		RectF currImageArea = previewEffect.getFullImageArea();
		RectF cropCoordsCoords = cropOverlay.getAreaClone();
		
		RectF cropImageCoords = new RectF();
		cropImageCoords.left = RBMath.map(cropCoordsCoords.left, currImageArea.left, currImageArea.right, 0, iSize.getWidth());
		cropImageCoords.top = RBMath.map(cropCoordsCoords.top, currImageArea.top, currImageArea.bottom, 0, iSize.getHeight());
		cropImageCoords.right = RBMath.map(cropCoordsCoords.right, currImageArea.left, currImageArea.right, 0, iSize.getWidth());
		cropImageCoords.bottom = RBMath.map(cropCoordsCoords.bottom, currImageArea.top, currImageArea.bottom, 0, iSize.getHeight());
		
		((Crop) previewFrame.getEffect()).setArea(cropImageCoords);
	}

	/**
	 * The grid is centered on the origin and spans the current image area, so an 800x600 area
	 * gives a grid from (-400,-300) to (400,300).
	 */
	private void renderRotateOverlay() {
		final float w = previewEffect.getImageArea().width();
		final float h = previewEffect.getImageArea().height();
		
		rotateOverlay.setArea(-w / 2, -h / 2, w / 2, h / 2);
		rotateOverlay.draw();
	}
	
	/**
	 * Turns a gesture delta into a parameter step of diff*100, clamped to the parameter's range:
	 * with diff 0.05, a value of 98 and a maximum of 100, 98+5 = 103 is clamped to 100. A
	 * MultiEffect changes the parameter at the selected constraint's position in its value
	 * collection. Other effects change the annotation's pop-up parameter, or "Intensity" when that
	 * is "None".
	 */
	public void onIntensityChanged(float diff) {
		Effect e = getCurrentPreviewingEffect();
		
		float newValue;
		
		String parameterName;
		
		if(e instanceof MultiEffect) {
			Parameter parentParameter = e.getParameter("Multiparameter");
            Parameter p = (Parameter) parentParameter.multiEffects.values().toArray()[parentParameter.selectedConstraint];
			newValue = RBMath.clamp(p.value.intValue() + (diff * 100), p.minValue.intValue(), p.maxValue.intValue());
			p.value = (int) newValue;

            e.onParameterChanged(p);
		} else {
            Class<?> cl = e.getClass();
            EffectMetadata meta = (EffectMetadata) cl.getAnnotation(EffectMetadata.class);

            if (!meta.popUpParameter().equals("None"))
                    parameterName = meta.popUpParameter();
            else
                parameterName = "Intensity";

            Parameter p = e.getParam(parameterName);
            // A missing parameter gives 0, which is passed to setParameterValue under that name.
            newValue = p != null ? RBMath.clamp(RBMath.clamp(p.value.intValue() + (diff * 100), p.minValue.intValue(), p.maxValue.intValue()), p.minValue.intValue(), p.maxValue.intValue()) : 0;

            Log.d("DEBUG_INTENSITY", "" + diff);

            e.setParameterValue(parameterName, (int) newValue);
        }
		
		requestRender();
	}

	/**
	 * Reads the current "Brush Size" on every draw so the circle follows parameter changes.
	 */
	public synchronized void renderSpotlight() {
		if (spotlightManager != null) {
			spotlightManager.updateBrushSize(getCurrentPreviewingEffect().getParameterValue("Brush Size"));
			spotlightManager.render();
		}
	}

    private synchronized void renderSpotlightSource() {
        if (spotlightManager != null) {
            spotlightSourceManager.updateBrushSize(getCurrentPreviewingEffect().getParameterValue("Brush Size"));
            spotlightSourceManager.render();
        }
    }

    /**
     * Cancels any pending hide, shows the brush size centered on the view, and hides it again 1600
     * ms later through spotlightRunnable on the main looper.
     */
    public synchronized void showSpotlightSize() {
        spotlightHandler.removeCallbacksAndMessages(null);
        spotlightManager.updateBrushSize(getCurrentPreviewingEffect().getParameterValue("Brush Size"));
		spotlightManager.updatePosition(new PointF(getWidth() / 2, getHeight() / 2));
        spotlightManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT_SIZE);

        requestRender();

        spotlightHandler.postDelayed(spotlightRunnable,1600);
	}

    /**
     * Same as showSpotlightSize but keeps the current brush size and hides after 500 ms.
     */
    public synchronized void showSpotlightSizeOnZoom() {
        spotlightHandler.removeCallbacksAndMessages(null);
        spotlightManager.updatePosition(new PointF(getWidth() / 2, getHeight() / 2));
        spotlightManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT_SIZE);
        requestRender();

        spotlightHandler.postDelayed(spotlightRunnable,500);
    }
	
	private synchronized void hideSpotlight() {
        spotlightManager.setState(SpotlightManager.STATE.HIDE_SPOTLIGHT);

        requestRender();
	}

    private synchronized void hideSpotlightSource() {
        spotlightSourceManager.setState(SpotlightManager.STATE.HIDE_SPOTLIGHT);
        requestRender();
    }

    /**
     * Feeds a batch of screen touch points to the active touch-up target; positions must not be
     * empty because the last point positions the spotlight. A pending hide is cancelled so the
     * spotlight stays visible while drawing.
     */
    public synchronized void updateTouchupsAtPositions(ArrayList<PointF> positions) {

        PointF lastPoint = positions.get(positions.size() - 1);
        spotlightHandler.removeCallbacks(spotlightRunnable);
        if (isCloneActive()) {
		 // First Clone stroke with the brush: it only marks the source spot under the finger and
		 // paints nothing.
		 if (sourceOffset == null && !isEraserOn()) {
                spotlightSourceManager.updatePosition(new PointF(lastPoint.x, lastPoint.y));
 			spotlightSourceManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT);
		 }
		else {
		    // At the start of the next stroke the (0,0) offset is replaced by the distance from
		    // the source to the finger, as a fraction of the image area. With the source at x 400,
		    // the finger at 600 and a width of 800, x becomes (600-400)/800 = 0.25.
		    if (sourceOffset != null && sourceOffset.x == 0 && sourceOffset.y == 0 && spotlightSourceManager.getPosition() != null) {
                sourceOffset.x = (lastPoint.x - spotlightSourceManager.getPosition().x) / previewEffect.getFullImageArea().width();
                sourceOffset.y = (lastPoint.y - spotlightSourceManager.getPosition().y) / previewEffect.getFullImageArea().height();
            }
			for (PointF p : positions) {
				// posS2F converts screen coordinates into preview coordinates before the touch-up
				// is built; only the first point after brushStart is marked as touchBegan.
				p = previewEffect.posS2F(p.x, p.y);
                TouchupPosition t = new TouchupPosition(p.x, p.y);
                t.touchBegan = brushStarted;
                if  (sourceOffset != null) {
                    t.sourceOffset.x = sourceOffset.x;
                    t.sourceOffset.y = sourceOffset.y;
                }
                onUpdateTouchUpPosition(t);
				brushStarted = false;
			}
                spotlightManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT);
                spotlightManager.updatePosition(new PointF(lastPoint.x, lastPoint.y));
                // The source spotlight follows the finger, shifted back by the offset scaled to
                // the image area; with offset 0.25 and width 800, it sits 200 px left of the
                // finger.
                if (!isEraserOn()) {
                    PointF p = new PointF(lastPoint.x, lastPoint.y);
                    p.x -= sourceOffset.x * previewEffect.getFullImageArea().width();
                    p.y -= sourceOffset.y * previewEffect.getFullImageArea().height();

                    spotlightSourceManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT);
                    spotlightSourceManager.updatePosition(p);
                }
            }
		}
		else {
			for (PointF p : positions) {
				p = previewEffect.posS2F(p.x, p.y);
				TouchupPosition t = new TouchupPosition(p.x, p.y);
                t.touchBegan = brushStarted;
                if  (sourceOffset != null) {
                    t.sourceOffset.x = sourceOffset.x;
                    t.sourceOffset.y = sourceOffset.y;
                }
                onUpdateTouchUpPosition(t);
				brushStarted = false;
			}
            spotlightManager.setState(SpotlightManager.STATE.SHOW_SPOTLIGHT);
			spotlightManager.updatePosition(new PointF(lastPoint.x, lastPoint.y));
		}
		requestRender();
	}

	/**
	 * Marks the next touch-up as the start of a stroke, and opens a touch-up on a selected sticker
	 * when brush or eraser is on.
	 */
	public synchronized void brushStart() {
		brushStarted = true;
		 if (textureObjHandler.getSelected() != null && textureObjHandler.getSelected().getTextureType() == TextureType.STICKERS && (isEraserOn() || isBrushOn())) {
             textureObjHandler.getSelected().beginTouchUp();
         }

	}
	
	/**
	 * Touch-ups go to the Erasable effect's tool only while no texture object is selected;
	 * otherwise they go to a selected sticker while brush or eraser is on, and are dropped in any
	 * other case.
	 */
	private void onUpdateTouchUpPosition(TouchupPosition touchup) {
		Log.d(TAG, "Touch up update on " + touchup.toString());
		if(getCurrentPreviewingEffect() != null && textureObjHandler.getSelected() == null && getCurrentPreviewingEffect() instanceof Erasable)
			getCurrentPreviewingEffect().getTouchUpTool().addPosition(touchup);
		else if (textureObjHandler.getSelected() != null && textureObjHandler.getSelected().getTextureType() == TextureType.STICKERS && (isEraserOn() || isBrushOn())) {
			textureObjHandler.getSelected().addTouchUp(touchup);
		}
	}
	
	/**
	 * Ratio of image width to the width it fills in the background's computed viewport; a 2000 px
	 * wide image filling 1000 px gives 2.
	 */
	private float getBrushScale() {
		final SizeF vps = new SizeF(bg.getComputedViewportW(), bg.getComputedViewportH());
		final SizeF imgs = new SizeF(activeTexture.getWidth(), activeTexture.getHeight());
		final SizeF effs = vps.fillWith(imgs);

		return imgs.getWidth() / effs.getWidth();
	}

	/**
	 * After the first Clone brush stroke, the offset is set to (0,0) so the next stroke measures
	 * it. After any other stroke the spotlights are hidden.
	 */
	public void brushEnd() {
		if(isCloneActive()) {
             if (sourceOffset == null && !isEraserOn()) {
                 Log.d("CLONEDEBUG", "SOURCE OFFSET SET");
                setSourceOffset(new PointF(0, 0));
			}
			 else {
                 hideSpotlight();
                 hideSpotlightSource();
             }

		} else {
			hideSpotlight();
        }

	}
	
	/**
	 * Reads the brush flag of the touch-up tool; only Erasable effects can have brush or eraser
	 * on.
	 */
	public boolean isBrushOn() {
		return getCurrentPreviewingEffect() != null && (getCurrentPreviewingEffect() instanceof Erasable && getCurrentPreviewingEffect().getTouchUpTool().getBrushOnValue());
	}
	
	public boolean isEraserOn() {
		return getCurrentPreviewingEffect() != null && (getCurrentPreviewingEffect() instanceof Erasable && getCurrentPreviewingEffect().getTouchUpTool().getEraserOnValue());
	}

	public void setTextureObjHandler(TextureObjHandler textureObjHandler) {
		this.textureObjHandler = textureObjHandler;
	}
	
	/**
	 * Converts 8 dp to pixels each time the pipette is toggled, so the width follows the current
	 * display density.
	 */
	public void showPipette(boolean show) {
        pipetteWidthPx = ConfigUtils.dpTopx(8);
		showsPipette = show;

	}
	
	public void updatePipetteWithColorAt(float x, float y) {
		pipettePos = new Point(x, y);
		requestRender();
	}
	
	public int getPipetteColor() {
		return pipetteColor;
	}
	
	/**
	 * Samples the pixel under the pipette from what has already been drawn this frame, then draws
	 * a bar of that color 8 dp wide and as tall as the image area, at the pipette x and the area's
	 * vertical center. Nothing is sampled until a position has been set.
	 */
	private void renderPipetteOverlay() {
		if (pipetteOverlay == null) {
			pipetteOverlay = new ColorRect(0, 0, 0, 0);
		}
		
		if (pipettePos == null)
			return;
		
		RectF area = previewEffect.getImageArea();
		
		final Viewport vp = GLState.getViewport();
        Point outGL = vp.pToGL(pipettePos.x, area.centerY());

		
		// Byte packing is set to 1 so the single RGBA pixel is read without row padding.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        IntBuffer pixels = IntBuffer.allocate(4);
        GLES20.glReadPixels(
                (int) pipettePos.x,
                vp.getCurrentH() - (int)pipettePos.y,
                1,
				1,
				GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE,
				pixels);

		int fullColorRGBA = pixels.get();

		// Splits the read int into four bytes; alpha stays in the top byte.
		int prevA = fullColorRGBA >> 24 &0xff;
		int prevR = fullColorRGBA >> 16 &0xff;
		int prevG = fullColorRGBA >> 8 &0xff;
		int prevB = fullColorRGBA & 0xff;

		// swap the lowest and third byte to get the picked color
		pipetteColor = prevA << 24 | prevB << 16 | prevG << 8 | prevR;

        // The overlay color uses the swapped bytes too, so it matches pipetteColor.
        final float r = prevB / 255.0f;
        final float g = prevG / 255.0f;
        final float b = prevR / 255.0f;
        final float a = prevA / 255.0f;
		
		pipetteOverlay.setColor(r, g, b, a);
		pipetteOverlay.setPos(outGL.x,outGL.y);
		pipetteOverlay.setSize(pipetteWidthPx, area.height());
		pipetteOverlay.draw();
	}

	/**
	 * Cancels pending spotlight callbacks and runs the hide step at once so no delayed callback
	 * reaches the view after release.
	 */
	public void releaseResources() {
		spotlightHandler.removeCallbacksAndMessages(null);
		spotlightRunnable.run();
	}

	public String getEffectName() {
		final Effect e = getCurrentPreviewingEffect();
		return e != null ? ((EffectMetadata)e.getClass().getAnnotation(EffectMetadata.class)).name() : null;
	}

	public void setShowGridRotate(boolean showGridRotate){
		this.showGridRotate = showGridRotate;
	}

	public PointF getSourceOffset() {
		return sourceOffset;
	}

	/**
	 * Every change, including resets to null on each frame without brush or eraser, notifies
	 * onCloneStateChanged if one is set.
	 */
	public void setSourceOffset(PointF sourceOffset) {
		this.sourceOffset = sourceOffset;
		if (onCloneStateChanged != null) {
			onCloneStateChanged.run();
		}
	}

	public void setOnCloneStateChanged(Runnable runnable) {
		onCloneStateChanged = runnable;
	}

	public void clearEffectCache(){
		effectRegistry.clearEffectCache();
	}

	public float getBrushSize() {
		return spotlightManager.getBrushSize();
	}

}
