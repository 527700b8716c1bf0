/*
 * Runs without PlayStore.install, so the app keeps its own client builder. The test checks that
 * the sync run by the splash on the way to Home leaves the app unsubscribed, and that Settings
 * then offers both upgrading and restoring.
 */
package com.evvivik.evvivik.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SubscriptionManagerTest {

    @Test
    public void withoutAStoreTheSplashSyncLeavesTheAppUnpaidAndSettingsOffersTheUpgrade() throws Exception {
        HomeActivity home = PlayStore.home();

        assertFalse(SubscriptionManager.isSubscribed());
        Activity settings = PlayStore.settings(home);
        // The membership line sits inside the login header, so it is looked up within that view.
        TextView membership = settings.findViewById(R.id.evvivik_header_login).findViewById(R.id.tv_membership_info);
        assertEquals(settings.getString(R.string.text_upgrade_to_premium_now), membership.getText().toString());
        // Both flags hold for the unpaid state.
        assertTrue(SubscriptionManager.getInstance().getSubscriptionState().isCanUpgrade());
        assertTrue(SubscriptionManager.getInstance().getSubscriptionState().isCanRestore());
    }
}
