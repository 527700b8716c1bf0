/*
 * Tests the Instagram tab against a local PhotoServer and also holds helpers shared with the
 * Facebook and Drive tests. explorerTab taps a tab and returns its list, album reads a folder
 * row's ImportedAlbum, and jpeg writes a small JPEG. The tests cover listing with a stored token
 * and opening a carousel, sign-out and the offline fallback to the gallery, sign-in through
 * InstagramAuthorizePage, and a refused or cancelled sign-in. Top-level files are served as single
 * photos and subfolders as carousels. Launcher.close runs after each test.
 */
package com.evvivik.evvivik.ui.explorers.instagram;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.evvivik.auth.home.social.InstagramAuthorizePage;
import com.evvivik.evvivik.imports.instagram.InstagramHelper;
import com.evvivik.evvivik.ui.explorers.gallery.GalleryExplorerFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.Launcher;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.FolderItemBind;
import com.evvivik.evvivik.imports.PhotoServerPlugin;
import com.evvivik.evvivik.imports.models.ImportedAlbum;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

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
public class InstagramBrowsingTest {

    /** Ends the screens, so an earlier test's tab does not also load on this one's sign-in. */
    @After
    public void closeScreens() {
        Launcher.close();
    }

    @Test
    public void withAKeptTokenListsTheMediaPageByPageOpensACarouselAndSendsAPhotoToTheEditor() throws Exception {
        File account = Files.createTempDirectory("insta").toFile();
        // Summer (three photos) and Winter (one) are served as carousels, and a, b and c as single
        // photos.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "Summer/1.jpg", "Summer/2.jpg", "Summer/3.jpg", "Winter/1.jpg"}) {
            jpeg(new File(account, name));
        }
        PhotoServerPlugin.server().serve(account, "token-1");
        // A stored token and login let the tab list media at once, with no sign-in page.
        PreferenceHandler.saveInstagramAccessToken("token-1");
        PreferenceHandler.setInstagramLogin("someone");

        HomeActivity home = home();
        RecyclerView list = instagramTab(home);
        // Three pages of media: the two carousels first, then the three single photos.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // idle lays out the rows before album reads them. A carousel's id is its folder name.
        idle();
        ImportedAlbum summer = album(list, 0);
        assertEquals("Summer", summer.getId());
        assertEquals("Winter", album(list, 1).getId());
        assertTrue(summer.getThumbnail().endsWith("/files/Summer/1.jpg"));

        list.getChildAt(0).performClick();
        // The carousel's children, over two pages.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0
                && DataBindingUtil.getBinding(list.getChildAt(0)) != null
                && !(DataBindingUtil.getBinding(list.getChildAt(0)) instanceof FolderItemBind));
        // Row 2 of Summer is 3.jpg, sent to the editor with the server URL and the INSTAGRAM
        // source.
        list.getChildAt(2).performClick();
        Intent editor = nextStarted(home);
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        ImageIntentModel model = editor.getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        assertEquals(PhotoServerPlugin.server().url() + "files/Summer/3.jpg", model.getImagePath());
        assertEquals(PathSource.INSTAGRAM, model.getPathSource());
    }

    @Test
    public void signingOutEmptiesTheListAndShowsSignInAndOfflineTheTabFallsBackToTheGallery() throws Exception {
        File account = Files.createTempDirectory("insta").toFile();
        // One single photo and one carousel give two items.
        jpeg(new File(account, "a.jpg"));
        jpeg(new File(account, "Summer/1.jpg"));
        PhotoServerPlugin.server().serve(account, "token-1");
        PreferenceHandler.saveInstagramAccessToken("token-1");
        PreferenceHandler.setInstagramLogin("someone");
        HomeActivity home = home();
        RecyclerView list = instagramTab(home);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View signIn = home.findViewById(R.id.btnSignIn);
        assertEquals(View.GONE, signIn.getVisibility());

        // What the settings' sign-out does.
        InstagramHelper.requestSignOut();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertFalse(InstagramHelper.isLoggedIn());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idle();
        instagramTab(home);
        assertEquals(1, tabs.getSelectedTabPosition());
        Fragment shown = home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof GalleryExplorerFragment);
    }

    @Test
    public void signInOnTheTabStoresTheTradedTokenAndListsThePhotos() throws Exception {
        File account = Files.createTempDirectory("insta").toFile();
        jpeg(new File(account, "a.jpg"));
        jpeg(new File(account, "Summer/1.jpg"));
        // No token handed: only the one the account server trades for the page's code is answered.
        PhotoServerPlugin.server().serve(account, null);
        HomeActivity home = home();
        RecyclerView list = instagramTab(home);

        // With no token stored, the tab opens Instagram's sign-in.
        InstagramAuthorizePage.allow();
        // Allowing the page leads to a token trade, after which the list fills with a.jpg and the
        // Summer carousel.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(PreferenceHandler.getInstagramAccessToken().isEmpty());
        // The current email equals the served directory's name.
        assertEquals(account.getName(), InstagramHelper.getCurrentEmail());
        assertEquals(View.GONE, home.findViewById(R.id.btnSignIn).getVisibility());
    }

    @Test
    public void aRefusedOrCancelledSignInLeavesTheTabSignedOut() throws Exception {
        File account = Files.createTempDirectory("insta").toFile();
        jpeg(new File(account, "a.jpg"));
        PhotoServerPlugin.server().serve(account, null);
        HomeActivity home = home();
        RecyclerView list = instagramTab(home);

        // refuse closes the sign-in dialog the tab opened with no token; tapping sign-in then
        // opens a new one.
        InstagramAuthorizePage.refuse();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View signIn = home.findViewById(R.id.btnSignIn);
        signIn.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The user backs out of the sign-in page.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertFalse(InstagramHelper.isLoggedIn());
        // After the refusal and the cancel, no token, no login and no items remain.
        assertEquals("", PreferenceHandler.getInstagramAccessToken());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Position 3 of the tab strip.
     */
    static RecyclerView instagramTab(HomeActivity home) {
        return explorerTab(home, 3);
    }

    /** Taps the explorer tab at position (EditFragment.selectTab) and returns the list it shows. */
    public static RecyclerView explorerTab(HomeActivity home, int position) {
        // The TabLayout's first child is its strip of tab views. idle lets the fragment swap
        // finish, and rv is looked up again because the shown fragment changes.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
        return home.findViewById(R.id.rv);
    }

    public static ImportedAlbum album(RecyclerView list, int index) {
        // Throws ClassCastException if the row at index is not a folder row.
        return (ImportedAlbum) ((FolderItemBind) DataBindingUtil.getBinding(list.getChildAt(index))).getItem();
    }

    public static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The red channel is the name length times 40, for example 200 for a.jpg, so names of
        // different lengths give different colours.
        bitmap.eraseColor(Color.rgb(file.getName().length() * 40, 90, 160));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
