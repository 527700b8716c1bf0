/*
 * Tests Cancel and Apply on the effect controller using a written 800×600 photo. The first test
 * drags the Intensity parameter of a filter, cancels back to no preview, then drags again and
 * applies, expecting a second frame that keeps the dragged value. The second test applies a
 * premium effect without a subscription and expects the upgrade fragment to open while nothing is
 * applied.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ApplyEffectTest {

    @Test
    public void dragChangesTheIntensityCancelRestoresApplyBakes() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        ViewGroup screen = activity.getBinding().wholeScreen;

        EditScreen.clickMenu(activity, "Effects", "Filters");
        Effect filter = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals("Amatorka", filter.getName());
        // The intensity before any drag is kept so the test can show that the drag changed it.
        int initial = filter.getParameterValue("Intensity");

        // While the finger drags left, the pop-up shows the parameter and its new value.
        EditScreen.drag(activity, -250);
        int value = filter.getParameterValue("Intensity");
        assertNotEquals(initial, value);
        // The pop-up is the last child of the whole screen; its texts must be the parameter name
        // and the new value followed by a percent sign.
        assertEquals(Arrays.asList("Intensity", value + "%"),
                EditScreen.texts(screen.getChildAt(screen.getChildCount() - 1)));
        EditScreen.lift(activity);
        EffectsControllerView controller = EditScreen.controller(activity);
        assertEquals(value, controller.getIntensityProgressBar().getProgress());

        controller.toolbarView.ivCancel.performClick();
        assertNull(activity.getEffectsView().getCurrentPreviewingEffect());
        // Cancel drops the preview and leaves the project with its single starting frame.
        assertEquals(1, EditScreen.frameCount());

        EditScreen.clickMenu(activity, "Effects", "Filters");
        EditScreen.drag(activity, -250);
        EditScreen.lift(activity);
        value = activity.getEffectsView().getCurrentPreviewingEffect().getParameterValue("Intensity");
        EditScreen.controller(activity).toolbarView.ivApply.performClick();
        // Apply bakes the effect into a new frame, so the count goes from 1 to 2; the wait covers
        // the frame being added asynchronously.
        EditScreen.waitFor(() -> EditScreen.frameCount() == 2);
        Effect baked = BaseProject.getCurrentEditProject().activeFrame.getEffect();
        assertEquals("Amatorka", baked.getName());
        assertEquals(value, baked.getParameterValue("Intensity"));
        assertNotNull(BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage());
    }

    @Test
    public void unpaidApplyOfAPremiumEffectShowsTheUpgradeScreen() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));

        EditScreen.clickMenu(activity, "Effects", "Artistic");
        // The list is taken before Apply and polled afterwards, so it has to pick up fragments
        // opened later.
        List<Fragment> opened = EditTools.fragmentsOpened(activity);
        EvvivikSubscribeFragment.lastCall = 0;
        EditScreen.controller(activity).toolbarView.ivApply.performClick();
        // Without a store the upgrade screen closes again at once, so its opening is what is seen.
        EditScreen.waitFor(() -> !opened.isEmpty());

        assertTrue(opened.get(0) instanceof EvvivikSubscribeFragment);
        // Nothing was applied: there is still one frame, and the premium effect is still the one
        // being previewed.
        assertEquals(1, EditScreen.frameCount());
        assertEquals("Dots and Dots", activity.getEffectsView().getCurrentPreviewingEffect().getName());
    }
}
