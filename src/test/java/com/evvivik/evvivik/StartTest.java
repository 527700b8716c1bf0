/*
 * Launches the app through Launcher and checks that the activities it followed are the splash,
 * then Home, and no more.
 */
package com.evvivik.evvivik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.splash.SplashScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Test
    public void launcherShowsHomeAfterTheSplash() throws Exception {
        List<Activity> shown = Launcher.launch();
        assertEquals(SplashScreen.class, shown.get(0).getClass());
        assertEquals(HomeActivity.class, shown.get(shown.size() - 1).getClass());
        // Two means Home started no activity with a component within Launcher's wait.
        assertEquals(2, shown.size());
    }
}
