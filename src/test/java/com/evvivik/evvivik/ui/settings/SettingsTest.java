/*
 * Drives SettingsActivity under Robolectric after opening it from Home's toolbar with `open`. One
 * test covers the output page: the JPG/PNG choice and quality, read back from SharedPreferences
 * through `saved` to show each change is stored at once. The other covers the signed-out header,
 * the connect rows and the link buttons, and checks each tap through the intent it starts.
 * `withText` finds buttons by their label rather than their id.
 */
package com.evvivik.evvivik.ui.settings;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.evvivik.auth.home.AuthActivity;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.DefaultOutputBinding;
import com.evvivik.evvivik.imports.instagram.InstagramLoginDialogFragment;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {

    @Test
    public void outputFormatAndQualityAreShownAndSaved() throws Exception {
        SettingsActivity settings = open(home());
        ((ViewPager) settings.findViewById(R.id.settings_view_pager)).setCurrentItem(2);
        // Let the pager lay out page 2 before looking up its binding.
        idle();
        // Any view inside the page layout finds its data binding; here the quality seek bar is
        // used.
        DefaultOutputBinding output = DataBindingUtil.findBinding(settings.findViewById(R.id.seek_bar_quality));
        // The defaults: JPG at quality 80.
        assertNotNull(output.radioJpeg.getBackground());
        assertNull(output.radioPng.getBackground());
        assertEquals("Very High: 80", output.qualityTitle.getText() + "" + output.outputNumber.getText());

        output.radioPng.performClick();
        idle();
        assertNotNull(output.radioPng.getBackground());
        assertNull(output.radioJpeg.getBackground());
        assertFalse(output.seekBarQuality.isEnabled());
        // The stored settings already hold PNG right after the click, without leaving the screen.
        assertEquals(FileType.PNG, saved(settings).fileType);

        output.radioJpeg.performClick();
        idle();
        assertTrue(output.seekBarQuality.isEnabled());
        // Progress 19 is expected to show "Maximum: 100" and to store jpgQuality 100.
        output.seekBarQuality.setProgress(19);
        assertEquals("Maximum: 100", output.qualityTitle.getText() + "" + output.outputNumber.getText());
        assertEquals(FileType.JPG, saved(settings).fileType);
        assertEquals(100, saved(settings).jpgQuality);
    }

    @Test
    public void signedOutHeaderOffersLogInAndTheRowsStartWhatTheyName() throws Exception {
        SettingsActivity settings = open(home());
        // Login header visible and logout header gone means the user is signed out.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.evvivik_header_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.evvivik_header_logout).getVisibility());
        withText(settings.findViewById(R.id.evvivik_header_login), "Log in").performClick();
        assertEquals(AuthActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // The connect rows below the header: Facebook, Instagram, Google Drive.
        ViewGroup rows = settings.findViewById(R.id.root_container);
        // The connect rows are found by their position in root_container (children 2, 3 and 4).
        // Reordering its children changes which row each index reaches.
        withText(rows.getChildAt(2), "Log in").performClick();
        assertEquals(FacebookActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        withText(rows.getChildAt(3), "Log in").performClick();
        idle();
        // Instagram opens a dialog fragment instead of an activity. The idle step lets its
        // fragment transaction commit before the fragments are listed.
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof InstagramLoginDialogFragment);
        withText(rows.getChildAt(4), "Log in").performClick();
        assertEquals(SignInHubActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        ((ViewPager) settings.findViewById(R.id.settings_view_pager)).setCurrentItem(1);
        idle();
        // links and uris are parallel arrays: the view at index i must open the URI at the same
        // index, so they have to be edited together.
        int[] links = {R.id.iv_facebook, R.id.iv_twitter, R.id.iv_instagram, R.id.iv_flickr,
                R.id.btn_open_program, R.id.btn_open_privacy};
        String[] uris = {"https://m.facebook.com/lumo", "https://mobile.twitter.com/lumo",
                "https://instagram.com/lumoapp", "https://www.flickr.com/groups/lumo",
                "https://www.lumo.example/programpolicy.rbt", "https://www.lumo.example/privacy.rbt"};
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(links[i]).performClick();
            Intent view = nextStarted(settings);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(uris[i], view.getDataString());
        }

        settings.findViewById(R.id.btn_send_feedback).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the SENDTO intent is read from there.
        Intent mail = nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    /** Opens Settings from Home's toolbar and waits for its subscription sync. */
    static SettingsActivity open(HomeActivity home) {
        home.findViewById(R.id.settings_icon).performClick();
        // Robolectric does not launch started activities, so the intent Home started is built into
        // a real SettingsActivity here.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(home)).setup().get();
        // The progress view stays visible until the subscription sync ends. Waiting for it to hide
        // keeps later checks from racing the sync.
        waitFor(() -> settings.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return settings;
    }

    private static SaveSettings saved(SettingsActivity settings) {
        // Reads SharedPreferences again on each call, so each assertion sees what was last stored.
        return SaveSettings.fromSharedPreferences(settings);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in tree order. If no view carries the text, get(0) throws
        // IndexOutOfBoundsException and the test fails.
        return found.get(0);
    }
}
