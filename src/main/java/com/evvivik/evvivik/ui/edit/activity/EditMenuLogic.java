/*
 * Fades the activity's filter list in and out by animating its alpha between 0 and 0.9 over 250
 * ms. When a fade-out ends, the edit-pressed flag on the activity's list view model is cleared.
 * setupAnimations creates both animators and must be called before either play method.
 */
package com.evvivik.evvivik.ui.edit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.evvivik.evvivik.databinding.EditImageActivityBinding;
import com.evvivik.evvivik.views.expandable.AnimatedExpandableListView;

public class EditMenuLogic {

    private final AnimatorSet mFadeInAnimationSet = new AnimatorSet();
    private final AnimatorSet mFadeOutAnimationSet = new AnimatorSet();

    private ObjectAnimator fadeOut;
    private ObjectAnimator fadeIn;

    private Context context;

    /**
     * Starts at -1, which is not a valid group index.
     */
    private int previousSelectedGroup = -1;

    private EditMenuLogic.AutoFix autofix;

    public interface AutoFix
    {
        void alreadyPressed();
    }

    public EditMenuLogic(Context context) {
        this.context = context;
    }

    public void setupAnimations(EditImageActivityBinding container) {
        AnimatedExpandableListView listView = container.filtersList;

        // Alpha stops at 0.9, so the shown list stays slightly translucent.
        fadeIn = ObjectAnimator.ofFloat(listView, View.ALPHA, 0.0f, 0.9f).setDuration(250);
        fadeOut = ObjectAnimator.ofFloat(listView, View.ALPHA, 0.9f, 0.0f).setDuration(250);
    }

    public void playFadeIn() {
        // Each set holds only its one animator, so calling play again reuses the same animator.
        mFadeInAnimationSet.play(fadeIn);
        mFadeInAnimationSet.start();
    }

    public void playFadeOut() {
        mFadeOutAnimationSet.play(fadeOut);
        mFadeOutAnimationSet.start();
        // Each call replaces the end listener on the shared set. The context must be an
        // EditImageActivity for the cast.
        mFadeOutAnimationSet.removeAllListeners();
        mFadeOutAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ((EditImageActivity)context).getExpandableListViewModel().setIsEditPressed(false);
            }
        });
    }

    /**
     * Replaces any earlier callback. A null value is stored as given.
     */
    public void setAutofix(EditMenuLogic.AutoFix autofix) {
        this.autofix = autofix;
    }
}
