/*
 * Tests the upgrade screen, the fragment added under the tag Purchase, as opened from Home's
 * toolbar, from the gallery's first run and from Settings' header. PlayStore supplies Home and
 * Settings. Once install is called, it also supplies the prices, the next purchase, and the lists
 * of offers and acknowledged tokens that the tests read. Each test polls with HomeScreens.waitFor
 * until the Purchase fragment appears or is gone, rather than checking it once.
 * EvvivikSubscribeFragment.lastCall is zeroed before each opening, and PlayStore.reset runs after
 * every test.
 */
package com.evvivik.evvivik.ui.premium_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvivik.auth.home.AuthActivity;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.PlayStore;
import com.evvivik.evvivik.ui.main.HomeScreens;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLoginView;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.premium_module.PremiumPackSelectorView;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EvvivikSubscribeFragmentTest {

    @After
    public void realStoreAgain() {
        // Runs after failed tests too, so the static state one test gave PlayStore goes through
        // reset before the next test.
        PlayStore.reset();
    }

    /** Taps the upgrade button of Home's toolbar and returns the screen it opens, once its view is made. */
    private static EvvivikSubscribeFragment openFromHome(HomeActivity home) {
        // A one-element array, so the anonymous callback can store into a local that the lambda
        // below reads.
        Fragment[] opened = {null};
        // Not recursive, so only fragments of Home's own manager are recorded. When the wait ends,
        // the array holds the latest one whose view was made, and the cast below takes it to be
        // the upgrade screen.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                opened[0] = f;
            }
        }, false);
        EvvivikSubscribeFragment.lastCall = 0;
        home.findViewById(R.id.notification_icon).performClick();
        HomeScreens.waitFor(() -> opened[0] != null);
        return (EvvivikSubscribeFragment) opened[0];
    }

    @Test
    public void withoutAStoreTheUpgradeScreenShowsTheBillingErrorAndCloses() throws Exception {
        // No install here, so the screen finds no store.
        HomeActivity home = PlayStore.home();

        openFromHome(home);
        HomeScreens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Purchase") == null);

        // The screen reports the missing billing with this toast and leaves the user unsubscribed.
        assertEquals("Billing not available on this device.", ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionManager.isSubscribed());
    }

    @Test
    public void homeToolbarOpensThePacksPricedByTheStoreAndCloseReturns() throws Exception {
        PlayStore.install();
        HomeActivity home = PlayStore.home();

        EvvivikSubscribeFragment screen = openFromHome(home);
        // Waits for the root to be shown before reading prices from it.
        HomeScreens.waitFor(() -> screen.getBinding().getRoot().getVisibility() == View.VISIBLE);

        PremiumPackSelectorView packs = screen.getBinding().ppSelectorView;
        assertEquals("USD4.99", packs.getBinding().ppsMobile.getTvPriceValue().getText().toString());
        assertEquals("USD59.99", packs.getBinding().ppsComplete.getTvPriceValue().getText().toString());
        assertEquals("Only USD4.99 / MONTH", packs.getBinding().ppsComplete.getTvBilledAnually().getText().toString());
        screen.getBinding().ivClose.performClick();
        HomeScreens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Purchase") == null);
        // After closing, Home no longer asks for a fixed orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
    }

    @Test
    public void theGallerysFirstRunAndSettingsUpgradeOpenItToo() throws Exception {
        PlayStore.install();
        // Granting photo access lets the gallery run; its first run is expected to open the
        // upgrade screen with no tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        EvvivikSubscribeFragment.lastCall = 0;
        HomeActivity home = PlayStore.home();
        HomeScreens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Purchase") != null);

        SettingsActivity settings = PlayStore.settings(home);
        EvvivikSubscribeFragment.lastCall = 0;
        // The first grid's second child is taken as the button; the text check below fails if the
        // layout puts another view there.
        Button upgrade = (Button) settings.<EvvivikHeaderLoginView>findViewById(R.id.evvivik_header_login)
                .getGridViews().get(0).getChildAt(1);
        assertEquals("Upgrade", upgrade.getText().toString());
        upgrade.performClick();
        HomeScreens.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("Purchase") != null);
    }

    @Test
    public void buyingAPackRunsTheStoreFlowWithItsOfferThenAcknowledgesSyncsAndAsksToSignIn() throws Exception {
        PlayStore.install();
        // The purchase the store hands to the next flow; its token comes back as
        // token-evvivik_complete in acknowledged.
        PlayStore.nextPurchase = PlayStore.purchase("evvivik_complete", false);
        HomeActivity home = PlayStore.home();
        EvvivikSubscribeFragment screen = openFromHome(home);
        HomeScreens.waitFor(() -> screen.getBinding().getRoot().getVisibility() == View.VISIBLE);

        screen.getBinding().ppSelectorView.getBinding().btnStartTrial.performClick();
        HomeScreens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("Purchase") == null);

        assertEquals(Collections.singletonList("offer-complete"), PlayStore.offers);
        assertEquals(Collections.singletonList("token-evvivik_complete"), PlayStore.acknowledged);
        assertTrue(SubscriptionManager.isSubscribed());
        // Once the pack is bought, Home starts the sign-in screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
