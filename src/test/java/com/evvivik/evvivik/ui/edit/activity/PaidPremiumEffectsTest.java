/*
 * Fakes an owned store purchase and starts the home screen, then checks that the subscription is
 * seen as active and that settings shows the premium membership text with no restore offered. A
 * premium Artistic effect then applies straight away, with no purchase screen.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.PlayStore;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PaidPremiumEffectsTest {

    /**
     * Runs after every test so the fake store set up here does not carry over into other tests.
     */
    @After
    public void realStoreAgain() {
        PlayStore.reset();
    }

    @Test
    public void aPackOwnedOnTheStoreMakesTheSplashSyncPaidAndOpensThePremiumEffects() throws Exception {
        PlayStore.install(PlayStore.purchase("evvivik_mobile", true));
        HomeActivity home = PlayStore.home();

        assertTrue(SubscriptionManager.isSubscribed());
        SettingsActivity settings = PlayStore.settings(home);
        TextView membership = settings.findViewById(R.id.evvivik_header_login).findViewById(R.id.tv_membership_info);
        assertTrue(membership.getText().toString().startsWith("You are subscribed to Evvivik Premium!"));
        assertFalse(SubscriptionManager.getInstance().getSubscriptionState().isCanRestore());

        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        EditScreen.clickMenu(activity, "Effects", "Artistic");
        EffectsControllerView dots = EditScreen.controller(activity);
        // A subscriber sees the plain done icon on Apply; the resource id the drawable was created
        // from is compared.
        assertEquals(R.drawable.ic_done, shadowOf(dots.toolbarView.ivApply.getDrawable()).getCreatedFromResId());
        dots.toolbarView.ivApply.performClick();
        // Applying adds a frame after the opened photo's own, so two frames mark the effect as
        // applied.
        EditScreen.waitFor(() -> EditScreen.frameCount() == 2);

        assertEquals("Dots and Dots", BaseProject.getCurrentEditProject().activeFrame.getEffect().getName());
        // No fragment tagged Purchase was added, so Apply went through without a paywall.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Purchase"));
    }
}
