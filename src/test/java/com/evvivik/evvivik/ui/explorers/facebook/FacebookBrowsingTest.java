/*
 * Drives the Facebook explorer tab against a local PhotoServer that serves a temp directory under
 * the token fb-token, with each subfolder as an album. The test signs in by answering the started
 * FacebookActivity with a signed-in result, so that screen never runs. It then checks the album
 * list and its covers, opens one album, and taps a photo to capture the editor intent. Finally it
 * signs out and checks that the list empties. Shared helpers come from HomeScreens and
 * InstagramBrowsingTest.
 */
package com.evvivik.evvivik.ui.explorers.facebook;

import static com.evvivik.evvivik.ui.explorers.instagram.InstagramBrowsingTest.album;
import static com.evvivik.evvivik.ui.explorers.instagram.InstagramBrowsingTest.explorerTab;
import static com.evvivik.evvivik.ui.explorers.instagram.InstagramBrowsingTest.jpeg;
import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.FolderItemBind;
import com.evvivik.evvivik.imports.PhotoServer;
import com.evvivik.evvivik.imports.PhotoServerPlugin;
import com.evvivik.evvivik.imports.facebook.FacebookHelper;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.FacebookLoginScreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
// The JDK's TLS serves the Graph API's stand-in (Conscrypt, Robolectric's default provider, lacks the
// JDK's curves)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FacebookBrowsingTest {

    @Test
    public void signInListsTheAlbumsWithCoversOpensOneAcrossPagesAndSendsAPhotoToTheEditor() throws Exception {
        File account = Files.createTempDirectory("someone").toFile();
        // Spring and Winter each hold one photo and Summer holds three, giving three albums.
        for (String name : new String[]{"Spring/1.jpg", "Summer/1.jpg", "Summer/2.jpg", "Summer/3.jpg", "Winter/1.jpg"}) {
            jpeg(new File(account, name));
        }
        PhotoServer graph = PhotoServerPlugin.graph();
        // The same token goes into the signed-in result below, so the login matches the served
        // account.
        graph.serve(account, "fb-token");
        // Photos readable, so Home's own permission request does not hold the login's result back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = home();
        // Position 2 of the tab strip is the Facebook tab; its sign-in button must be visible
        // before login.
        RecyclerView list = explorerTab(home, 2);
        View signIn = home.findViewById(R.id.btnSignIn);
        assertEquals(View.VISIBLE, signIn.getVisibility());

        signIn.performClick();
        // The click starts FacebookActivity for a result. The test feeds that result back
        // directly, built from the directory name and token.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, FacebookLoginScreen.signedIn(login, account.getName(), "fb-token"));
        // Three albums over two pages, each with its first photo as cover.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // idle lets the list lay out its rows so album can read their bound items. The stored
        // login is the directory name at mail.localhost.
        idle();
        assertEquals(account.getName() + "@mail.localhost", PreferenceHandler.getFacebookLogin());
        assertEquals("Summer", album(list, 1).getName());
        // The cover is the album's first photo, addressed as graph.url() plus files/ and the
        // relative path.
        assertEquals(graph.url() + "files/Summer/1.jpg", album(list, 1).getThumbnail());

        // Row 1 is Summer. The wait ends only when rows are photos rather than folder rows and
        // there are three of them.
        list.getChildAt(1).performClick();
        // The album's photos, over two pages.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0
                && !(DataBindingUtil.getBinding(list.getChildAt(0)) instanceof FolderItemBind));
        // Row 2 is Summer/3.jpg. Its server URL and the FACEBOOK source arrive in the editor
        // intent's extra.
        list.getChildAt(2).performClick();
        ImageIntentModel model = nextStarted(home).getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        assertEquals(graph.url() + "files/Summer/3.jpg", model.getImagePath());
        assertEquals(PathSource.FACEBOOK, model.getPathSource());

        // Signing out empties the list and shows the sign-in button again.
        FacebookHelper.requestSignOut();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, signIn.getVisibility());
    }
}
