/*
 * Declares what the edit screen's presenter offers to its views: building effects and updating
 * their parameters, click handlers for tools such as rotate, mirror, curves, resize and text, and
 * access to the EffectsView that renders the result. The interface is nested in a holder class, so
 * implementors and callers name it EditImageContract.Presenter.
 */
package com.evvivik.evvivik.ui.edit;

import android.app.Activity;
import android.content.Context;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.view.EffectsView;
import com.evvivik.evvivik.ui.effects.ArtisticEffectAdapter;

import java.util.List;

/**
 * Contract of the edit screen. The Presenter is EditImagePresenter; the bound layouts reach it
 * through their "handler" variable.
 */
public class EditImageContract {

    public interface Presenter {
        Effect getEffect();

        void initEffectsView(Context context);

        /**
         * There are two overloads. One builds the effect from its class, the other from a name,
         * which matches the itemName key that EditMenuItem uses for effects.
         */
        void addEffect(Class effectClass);

        void addEffect(String effectName);

        void addMirrorEffect(String key, ArtisticEffectAdapter adapter);

        void onAdjustmentsClick();

        void onFirstColorClick();

        void onSaveClick();

        void onSecondColorClick();

        void updateEffect(int value, String parameterName);

        List<Parameter> getParameterList();

        void onExpandArrowClick();

        void onRotateLeftClick();

        void onRotateRightClick();

        void onMirrorHorizontalClick();

        void onMirrorVerticalClick();

        void onRotateStraighten(int value);

        void onMenuButtonPressed();

        void openTextSection();

        void onCurveAdjustementClick();

        void onCurvePresetsClick();

        EffectsView getEffectsView();

        int[] getPreviewRatio(Activity ctx, int originalWidth, int originalHeight);

        void onTransparentCornersClick();

        void updateResizeEffect(int w, int h);

        void onRotateTouchStarted();

        void onRotateTouchStoped();

        void onCurvePresetOk();

        void onCurvePresetCancel();
    }
}
