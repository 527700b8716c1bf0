/*
 * Covers Home's tab bar and the no-connection notice. The first test clicks each tab and idles the
 * main looper so the fragment change is committed. It then checks which fragment fills the
 * container and which toolbar icons show; Back returns to Edit, and the settings icon starts
 * Settings. The second test runs the same check in Home and in Rate us: a
 * NoInternetConnectionEvent posted on the default EventBus shows a dialog, and stopping and
 * restarting the screen before three seconds pass must leave that dialog closed.
 */
package com.evvivik.evvivik.ui.main;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvivik.core.NoInternetConnectionEvent;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.blank.BlankFragment;
import com.evvivik.evvivik.ui.collage.CollageFragment;
import com.evvivik.evvivik.ui.projects.ProjectsFragment;
import com.evvivik.evvivik.ui.rate_us.RateUsActivity;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

    @Test
    public void tabBarSwitchesScreensAndToolbarFollows() throws Exception {
        HomeActivity home = home();
        // Edit is the tab shown at launch, with the settings icon visible.
        assertEquals(EditFragment.class, shown(home).getClass());
        assertEquals(View.VISIBLE, home.findViewById(R.id.settings_icon).getVisibility());

        home.findViewById(R.id.collage_button).performClick();
        idle();
        assertEquals(CollageFragment.class, shown(home).getClass());

        home.findViewById(R.id.blank_button).performClick();
        idle();
        assertEquals(BlankFragment.class, shown(home).getClass());
        assertEquals(View.GONE, home.findViewById(R.id.settings_icon).getVisibility());

        home.findViewById(R.id.projects_button).performClick();
        idle();
        assertEquals(ProjectsFragment.class, shown(home).getClass());
        // The projects tab shows share and trash; done stays hidden until one of them starts
        // select mode.
        assertEquals(View.VISIBLE, home.findViewById(R.id.share_icon).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.trash_icon).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.done_icon).getVisibility());

        // Back from a top-level tab returns to the Edit tab, whose toolbar opens Settings.
        home.onBackPressed();
        idle();
        assertEquals(EditFragment.class, shown(home).getClass());
        assertEquals(View.GONE, home.findViewById(R.id.share_icon).getVisibility());
        home.findViewById(R.id.settings_icon).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theNoConnectionNoticeClosesWhenItsScreenStopsBeforeItsTwoSeconds() {
        for (Class<? extends Activity> type : Arrays.asList(HomeActivity.class, RateUsActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            EventBus.getDefault().post(new NoInternetConnectionEvent());
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            // The screen stops at once, well inside the notice's two seconds.
            screen.pause().stop();
            screen.restart().resume();
            // Advances the paused main-looper clock by three seconds, past the two seconds named
            // in the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(notice.isShowing());
            // Each pass ends by destroying its screen, so the second type runs with the first
            // screen gone.
            screen.pause().stop().destroy();
        }
    }

    /**
     * The fragment now in Home's container, or null when it holds none.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
