/*
 * Tests when the rate-us prompt is started and what each of its buttons does. RateUsInfo holds the
 * saves count and the tapped-rate and tapped-feedback flags. The tests write and read these
 * through fresh instances, so the values persist beyond any one object. RateUsActivity.startFrom
 * starts either the prompt or nothing, and getNextStartedActivity shows which. The prompts are
 * then built from the recorded intents, as Robolectric starts no activity by itself.
 */
package com.evvivik.evvivik.ui.rate_us;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.shared_preferences.RateUsInfo;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RateUsTest {

    @Test
    public void rateOpensTheStoreClosesAndIsNotAskedAgain() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.settings_icon).performClick();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.btn_rate_us).performClick();
        RateUsActivity rateUs = Robolectric.buildActivity(RateUsActivity.class, nextStarted(settings)).setup().get();

        rateUs.findViewById(R.id.btn_rate_app).performClick();
        Intent store = nextStarted(rateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app's package.
        assertEquals("market://details?id=com.evvivik.evvivik", store.getDataString());
        assertTrue(rateUs.isFinishing());
        assertTrue(new RateUsInfo().getUserTappedRate());

        // A first save would show the prompt; after rating it stays away.
        new RateUsInfo().setNoOfProjectSaves(1);
        RateUsActivity.startFrom(home);
        // null means that, with the rate flag set, a first save no longer starts the prompt.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shownAtTheCountedSavesOnlyAndSkipOrFeedbackClosesIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> shownAt = new ArrayList<>();
        // Counts 0 to 21 inclusive; each pass reads, and so removes, its own started intent,
        // leaving none for the next pass.
        for (int saves = 0; saves <= 21; saves++) {
            new RateUsInfo().setNoOfProjectSaves(saves);
            RateUsActivity.startFrom(home);
            if (shadowOf(home).getNextStartedActivity() != null) {
                shownAt.add(saves);
            }
        }
        // Only 1, 4, 10 and 20 of the 22 counts started the prompt.
        assertEquals(Arrays.asList(1, 4, 10, 20), shownAt);

        new RateUsInfo().setNoOfProjectSaves(4);
        RateUsActivity.startFrom(home);
        RateUsActivity skipped = Robolectric.buildActivity(RateUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        skipped.findViewById(R.id.tv_skip).performClick();
        assertTrue(skipped.isFinishing());
        // Skip sets neither flag, so the prompt can come again at the same count, as the next
        // start shows.
        assertFalse(new RateUsInfo().getUserTappedRate() || new RateUsInfo().getUserTappedSendFeedback());

        RateUsActivity.startFrom(home);
        RateUsActivity feedback = Robolectric.buildActivity(RateUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = nextStarted(feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A mailto with no address.
        assertEquals("mailto:", mail.getDataString());
        assertTrue(feedback.isFinishing());
        assertTrue(new RateUsInfo().getUserTappedSendFeedback());
        RateUsActivity.startFrom(home);
        // After feedback, count 4 starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
