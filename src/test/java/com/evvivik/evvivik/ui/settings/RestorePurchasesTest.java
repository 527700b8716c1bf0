/*
 * Checks that the Restore purchases button in the Settings header asks the store again and shows
 * what it found in a dialog. The `restore` helper taps the button and waits for a new dialog to
 * show. The test then reads the dialog's message. Fake store state is set up with PlayStore and
 * reset after each test, so a purchase installed here does not carry into the next test.
 */
package com.evvivik.evvivik.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.PlayStore;
import com.evvivik.evvivik.ui.main.HomeScreens;
import com.evvivik.evvivik.ui.login.views.EvvivikHeaderLoginView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RestorePurchasesTest {

    @After
    public void realStoreAgain() {
        PlayStore.reset();
    }

    /** Taps Restore purchases and returns the text of the dialog that reports the sync. */
    private static String restore(EvvivikHeaderLoginView header) {
        // Remember the dialog shown before the tap. Without this, the second restore would stop
        // waiting at once, because the first restore's dialog can still be the latest one showing.
        Dialog before = ShadowDialog.getLatestDialog();
        header.getBinding().btnRestore.performClick();
        HomeScreens.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message TextView of a standard alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void restoreSyncsWithTheStoreAndReportsWhatItFound() throws Exception {
        SettingsActivity settings = PlayStore.settings(PlayStore.home());
        EvvivikHeaderLoginView header = settings.findViewById(R.id.evvivik_header_login);

        // No purchase is installed yet, so the store reports nothing and the dialog shows the
        // subscription_missing text.
        assertEquals(settings.getString(R.string.subscription_missing), restore(header));

        // The same header is restored again after the purchase is installed. The expected message
        // and the membership line under the header both have to change.
        PlayStore.install(PlayStore.purchase("evvivik_complete", true));
        assertEquals("Your Evvivik Premium subscription is active.", restore(header));
        assertTrue(header.getBinding().tvMembershipInfo.getText().toString().startsWith("You are subscribed"));
    }
}
