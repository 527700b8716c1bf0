package com.evvivik.evvivik.ui.main;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.blank.BlankFragment;
import com.evvivik.evvivik.ui.collage.CollageFragment;
import com.evvivik.evvivik.ui.projects.ProjectsFragment;
import com.evvivik.evvivik.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

    @Test
    public void tabBarSwitchesScreensAndToolbarFollows() throws Exception {
        HomeActivity home = home();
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

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
