/*
 * Connects the edit activity to the EffectsView rendering surface. It adds effects by name, then
 * picks a controller adapter that matches the type of the newly previewing effect and mounts a
 * fresh controller view in the activity's bottom container. Slider values, rotation buttons and
 * resize sizes are written onto the effect returned by getCurrentPreviewingEffect, and each write
 * is followed by onEffectParameterChanged so the view redraws. The shared state is the view's
 * current previewing effect, so each handler acts on whatever effect the view is previewing when
 * it runs. Many menu and curve callbacks pass straight through to the activity.
 */
package com.evvivik.evvivik.ui.edit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ColorEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FilterEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.FrameEffect;
import com.briravio.evvivik.graphics.implementation.effects.Colors;
import com.briravio.evvivik.graphics.implementation.effects.Crop;
import com.briravio.evvivik.graphics.implementation.effects.Curves;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.Exposure;
import com.briravio.evvivik.graphics.implementation.effects.InstaThin;
import com.briravio.evvivik.graphics.implementation.effects.MirrorFilter;
import com.briravio.evvivik.graphics.implementation.effects.Resize;
import com.briravio.evvivik.graphics.implementation.effects.Rotate;
import com.briravio.evvivik.graphics.implementation.effects.Sharpness;
import com.briravio.evvivik.graphics.view.EffectsView;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.SaveDialog;
import com.evvivik.evvivik.ui.effects.ArtisticEffectAdapter;
import com.evvivik.evvivik.ui.effects.BaseIntensityEffectsAdapter;
import com.evvivik.evvivik.ui.effects.BrushableEffectAdapter;
import com.evvivik.evvivik.ui.effects.ColorEffectAdapter;
import com.evvivik.evvivik.ui.effects.CropEffectAdapter;
import com.evvivik.evvivik.ui.effects.CurveEffectAdapter;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.ui.effects.FilterEffectsAdapter;
import com.evvivik.evvivik.ui.effects.FrameEffectAdapter;
import com.evvivik.evvivik.ui.effects.InstaThinAdapter;
import com.evvivik.evvivik.ui.effects.ResizeEffectAdapter;
import com.evvivik.evvivik.ui.effects.RotateEffectAdapter;

import java.util.List;

class EditImagePresenter implements EditImageContract.Presenter {
    private final EditImageActivity activity;

    private EffectsView effectsView;

    private SaveDialog saveDialog;
    private Dialog statusDialog;
    private StatusDialogBind statusDialogBind;

    EditImagePresenter(EditImageActivity activity, EffectsView effectsView) {
        this.activity = activity;
        this.effectsView = effectsView;
    }

    @Override
    public Effect getEffect() {
        // The result can be null when nothing is previewing, which is why several callers check it
        // before use.
        return effectsView.getCurrentPreviewingEffect();
    }

    @Override
    public void initEffectsView(Context context) {
        effectsView.initialize();
        effectsView.requestRender();
    }

    @Override
    public void addEffect(Class effectClass) {
        // Effects are keyed by simple class name, so passing Crop.class sends the string "Crop" to
        // the view.
        addEffect(effectClass.getSimpleName());
    }

    @Override
    public void addEffect(String effectName) {
        try {
            // The effect must be added before onNewEffectAdded runs, because that method reads it
            // back through getEffect to choose an adapter.
            effectsView.addEffect(effectName);

            activity.onActiveEffectChanged();

            onNewEffectAdded();

        } catch (Exception e) {
            // On failure the activity shows the exception text, and no controller is mounted
            // because onNewEffectAdded is skipped.
            e.printStackTrace();
            activity.showError(e.toString());
        }
    }

    public void onNewEffectAdded() {
        Effect effect = getEffect();

        // The branches are tested in order, so an effect that matches several of these types gets
        // the adapter of the first match. A null effect matches none of them, and then nothing is
        // mounted.
        if (effect instanceof Crop) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new CropEffectAdapter((Crop) effect,
                    controllerView,
                    activity.getEffectsView(),
                    activity,
                    activity.getCropListener()));
        } else if (effect instanceof Rotate) {
            // Rotate is the only branch that asks for the large controller variant.
            EffectsControllerView controllerView = inflateEffectsControllerView(true);
            controllerView.bindAdapter(new RotateEffectAdapter((Rotate) effect,
                    controllerView,
                    activity.getEffectsView(),
                    activity));
        } else if ((effect instanceof Exposure || effect instanceof Colors ||
                effect instanceof Sharpness)) {
            // Exposure, Colors and Sharpness share one generic intensity adapter, which receives
            // the effect without a cast.
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new BaseIntensityEffectsAdapter(effect,
                    controllerView, activity.getEffectsView(), activity));
        } else if (effect instanceof Resize) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new ResizeEffectAdapter((Resize)effect,
                    controllerView, activity.getEffectsView(), activity));
        } else if (effect instanceof FilterEffect) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new FilterEffectsAdapter((FilterEffect) effect,
                    controllerView,
                    effectsView,
                    activity));
        } else if (effect instanceof ColorEffect) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new ColorEffectAdapter((ColorEffect) effect, controllerView, effectsView, activity));
        } else if (effect instanceof ArtisticEffect) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new ArtisticEffectAdapter((ArtisticEffect) effect, controllerView, effectsView, activity, false));
        } else if (effect instanceof FrameEffect) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new FrameEffectAdapter((FrameEffect) effect, controllerView, effectsView, activity));
        } else if (effect instanceof InstaThin) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new InstaThinAdapter(effect, controllerView, effectsView, activity));
        } else if (effect instanceof Brushable) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new BrushableEffectAdapter(effect, controllerView, effectsView, activity));
        } else if (effect instanceof Curves) {
            EffectsControllerView controllerView = inflateEffectsControllerView();
            controllerView.bindAdapter(new CurveEffectAdapter((Curves) effect, controllerView, effectsView, activity));
        }
    }

    private EffectsControllerView inflateEffectsControllerView() {
        // Every branch except Rotate uses the default, non-large controller.
        return inflateEffectsControllerView(false);
    }

    private EffectsControllerView inflateEffectsControllerView(Boolean isLarge) {
        // Any earlier view tagged "effectToolbar" is removed first, so bottomContainer2 holds only
        // the newest controller.
        View toolbarView = (View) activity.getBinding().bottomContainer2.findViewWithTag("effectToolbar");
        if (toolbarView != null) activity.getBinding().bottomContainer2.removeView(toolbarView);
        EffectsControllerView controllerView = new EffectsControllerView(activity, isLarge);
        controllerView.setEffectToolbarActions(activity);
        // The controller's toolbar view follows the activity lifecycle from the moment it is
        // mounted.
        activity.getLifecycle().addObserver(controllerView.toolbarView);
        activity.getBinding().bottomContainer2.addView(controllerView);
        return controllerView;
    }

    @Override
    public void addMirrorEffect(String key, ArtisticEffectAdapter adapter) {
        try {
            // The existing controller is reused. Its adapter is rebuilt from the old one around
            // the new effect, and no new view is inflated. The cast requires key to produce a
            // MirrorFilter. Any exception here is only printed and is not shown to the user.
            effectsView.addEffect(key);
            Effect effect = getEffect();
            EffectsControllerView controllerView = adapter.getEffectsControllerView();
            controllerView.bindAdapter(ArtisticEffectAdapter.restoreFromAdapter(adapter, (MirrorFilter) effect));
            activity.onActiveEffectChanged();
            effectsView.requestRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdjustmentsClick() {

    }

    @Override
    public void onFirstColorClick() {

    }

    @Override
    public void onSaveClick() {

    }

    @Override
    public void onSecondColorClick() {

    }


    @Override
    public void updateEffect(int value, String parameterName) {
        Effect effect = effectsView.getCurrentPreviewingEffect();
        // Nothing changes when no effect is previewing or the name is null.
        if (effect != null && parameterName != null) {
            effect.setParameterValue(parameterName, value);
            // Setting one axis re-centres the other. For example, updateEffect(80, "Vertical")
            // leaves Vertical at 80 and Horizontal at 50. Note that the reset writes the field
            // directly rather than going through setParameterValue.
            if ("Vertical".equals(parameterName))
                effect.getParam("Horizontal").value = 50;
            else if ("Horizontal".equals(parameterName))
                effect.getParam("Vertical").value = 50;

            effectsView.onEffectParameterChanged();
        }
    }

    @Override
    public List<Parameter> getParameterList() {
        Effect effect = effectsView.getCurrentPreviewingEffect();
        // Returns null rather than an empty list when no effect is previewing.
        return effect != null ? effect.getParametersList() : null;
    }

    /**
     * A callback that only requests a redraw of the view.
     */
    private Runnable clbkUndoRedo = new Runnable() {
        @Override
        public void run() {
            effectsView.requestRender();
        }
    };

    @Override
    public void onExpandArrowClick() {
        activity.setExpandArrowClickedState();
    }

    @Override
    public void onRotateLeftClick() {
        ((Rotate)effectsView.getCurrentPreviewingEffect()).rotateLeft();
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onRotateRightClick() {
        ((Rotate)effectsView.getCurrentPreviewingEffect()).rotateRight();
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onMirrorHorizontalClick() {
        ((Rotate)effectsView.getCurrentPreviewingEffect()).flipHorizontal();
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onMirrorVerticalClick() {
        ((Rotate)effectsView.getCurrentPreviewingEffect()).flipVertical();
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onRotateStraighten(int value) {
        // The straighten step is skipped when no effect is previewing, but the change notification
        // is still sent.
        if (effectsView.getCurrentPreviewingEffect() != null) ((Rotate) effectsView.getCurrentPreviewingEffect()).straighten(value);
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onMenuButtonPressed() {
        activity.categoryEffectsMenuPressed();
    }

    @Override
    public void openTextSection() {
        activity.openTextSection();
        activity.onActiveEffectChanged();

    }

    @Override
    public void onCurveAdjustementClick() {
        activity.onCurveAdjustementClick();
    }

    @Override
    public void onCurvePresetsClick() {
        activity.onCurvePresetsClick();
    }

    @Override
    public EffectsView getEffectsView() {
        return effectsView;
    }

    @Override
    public int[] getPreviewRatio(Activity ctx, int originalWidth, int originalHeight) {
        int availConteinerW = EvvivikApplication.getScreenDetails().getAvailableDisplayWidth();
        int availConteinerH = EvvivikApplication.getScreenDetails().getAvailableDisplayHeight();
        // The preview is scaled to fill the available width unless that would overflow the height,
        // and integer division truncates the result. For a 4000x3000 image on a 1080x1920 area,
        // the height is 1080*3000/4000 = 810, which fits, so the result is 1080x810. An
        // originalWidth of zero throws ArithmeticException.
        int newHeight = availConteinerW * originalHeight / originalWidth;
        int newWidth;
        if (newHeight > availConteinerH) {
            // A height-bound case: for a 3000x6000 image the width-fit height is 2160, which is
            // more than 1920, so the width becomes 3000*1920/6000 = 960 and the result is
            // 960x1920.
            newWidth = originalWidth * availConteinerH / originalHeight;
            newHeight = availConteinerH;
        } else {
            newWidth = availConteinerW;
        }

        return new int[]{newWidth, newHeight};
    }

    @Override
    public void onTransparentCornersClick() {
        activity.changeTransparentCornersIcon();
    }

    @Override
    public void updateResizeEffect(int w, int h) {
        // The cast comes before the null check. A null passes the cast and returns early, while
        // any other effect type throws.
        Resize effect = (Resize)effectsView.getCurrentPreviewingEffect();
        if (effect == null) return;
        effect.setSize(w, h);
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onRotateTouchStarted() {
        activity.onRotateTouchStarted();
    }

    @Override
    public void onRotateTouchStoped() {
        activity.onRotateTouchStoped();
        // When touch ends, straighten is applied again using the effect's stored "Straighten"
        // parameter value, then the view is told the parameters changed.
        if (effectsView.getCurrentPreviewingEffect() != null) ((Rotate) effectsView.getCurrentPreviewingEffect()).straighten(effectsView.getCurrentPreviewingEffect().getParameterValue("Straighten"));
        effectsView.onEffectParameterChanged();
    }

    @Override
    public void onCurvePresetOk(){
        activity.onCurvePresetOk();
    }

    @Override
    public void onCurvePresetCancel(){
        activity.onCurvePresetCancel();
    }
}
