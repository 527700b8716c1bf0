/*
 * Runs the Google Drive tab against a local PhotoServer serving a temp directory under
 * drive-token, while ShadowGoogleAuthUtil grants that token for EMAIL. instrumentedPackages lets
 * the shadow reach Play services' auth classes. Home is launched through the splash screen so the
 * test holds its ActivityController. Home is paused and stopped while the sign-in screen, and
 * later the settings, cover it. signInAsPlayServices builds the sign-in result and records the
 * account as signed in. The test then checks the root listing, a folder's images, the editor
 * downloading the picked PNG into Paths.DOWNLOADS, and sign-out emptying the tab.
 */
package com.evvivik.evvivik.ui.explorers.googleDrive;

import static com.evvivik.evvivik.ui.explorers.instagram.InstagramBrowsingTest.album;
import static com.evvivik.evvivik.ui.explorers.instagram.InstagramBrowsingTest.explorerTab;
import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.FolderItemBind;
import com.evvivik.evvivik.imports.PhotoServerPlugin;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.imports.google.ShadowGoogleAuthUtil;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.processing.Paths;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.splash.SplashScreen;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowGoogleAuthUtil.class,
        instrumentedPackages = "com.google.android.gms.auth")
public class GoogleDriveBrowsingTest {

    private static final String EMAIL = "someone@example.com";

    @Test
    public void signingInListsTheDriveOpensAFolderDownloadsThePickedImageIntoTheEditorAndSigningOutEmptiesIt() throws Exception {
        File drive = Files.createTempDirectory("drive").toFile();
        for (String name : new String[]{"a.jpg", "b.jpg", "Holiday/1.jpg", "Holiday/2.jpg", "Holiday/3.png", "Work/1.jpg"}) {
            // Only Holiday/3.png is 80 wide and saved as PNG; every other file is 64 wide. The
            // editor image's width therefore shows which file was downloaded.
            image(new File(drive, name), name.endsWith("3.png") ? 80 : 64);
        }
        File picked = new File(drive, "Holiday/3.png");
        // A folder with no images, which the listing is expected to leave out.
        new File(drive, "Empty").mkdirs();
        PhotoServerPlugin.server().serve(drive, "drive-token");
        ShadowGoogleAuthUtil.grant(EMAIL, "drive-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        ActivityController<HomeActivity> homeLife = launchHome();
        HomeActivity home = homeLife.get();
        RecyclerView list = explorerTab(home, 4);
        View signIn = home.findViewById(R.id.btnSignIn);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        // The tab asks Play services to sign in at once; its sign-in screen covers Home meanwhile.
        Intent hub = nextStarted(home);
        assertEquals(SignInHubActivity.class.getName(), hub.getComponent().getClassName());
        // Home is stopped while the hub would be on top. It is restarted before the result is
        // delivered and resumed afterwards, as when a covering screen returns.
        homeLife.pause().stop();
        Intent result = signInAsPlayServices(hub);
        homeLife.restart();
        shadowOf(home).receiveResult(hub, Activity.RESULT_OK, result);
        homeLife.resume();

        // The root over three pages: the folders that hold images (not Empty), then the images.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Four items: the Holiday and Work folders plus a.jpg and b.jpg. idle lays out the rows so
        // album can read them.
        idle();
        assertEquals(View.GONE, signIn.getVisibility());
        assertEquals("Holiday", album(list, 0).getName());
        assertEquals("Work", album(list, 1).getName());

        // Opening Holiday must show its three images as laid-out photo rows before row 2, 3.png,
        // is tapped.
        list.getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3
                && !(DataBindingUtil.getBinding(list.getChildAt(0)) instanceof FolderItemBind));
        list.getChildAt(2).performClick();
        Intent edit = nextStarted(home);
        ImageIntentModel model = edit.getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        assertEquals(PathSource.GDRIVE, model.getPathSource());
        // For Drive the image path is relative to the served root rather than a URL.
        assertEquals("Holiday/3.png", model.getImagePath());

        // Building the editor from the captured intent makes it fetch the image. The wait ends
        // when its screen is enabled or it finishes, and finishing is then ruled out.
        ActivityController<EditImageActivity> editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup();
        waitFor(() -> editor.get().getBinding().screen.isEnabled() || editor.get().isFinishing());
        assertFalse(editor.get().isFinishing());
        // Width 80 identifies the PNG. Exactly one file is in the downloads folder, and it is
        // byte-for-byte the source file.
        assertEquals(80, BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage().getWidth());
        File[] downloads = new File(Paths.DOWNLOADS).listFiles();
        assertEquals(1, downloads.length);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(downloads[0].toPath()));
        editor.pause().stop().destroy();

        // What the Google row of the settings does while they cover Home.
        homeLife.pause().stop();
        // Sign-out is requested while Home is stopped. The list is checked only after Home
        // restarts and resumes.
        DriveHelper.instance.requestSignOut(home);
        homeLife.restart().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertFalse(DriveHelper.isLoggedIn());
    }

    /** Starts the app from its launcher as HomeScreens.home() does, keeping Home's lifecycle at hand. */
    private static ActivityController<HomeActivity> launchHome() {
        // The splash screen starts with the package's launch intent. The activity it starts next
        // is built as Home, and setup takes it to resumed.
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup();
    }

    /**
     * Play services' sign-in screen, for the user choosing EMAIL: it keeps the account as the one
     * signed in (GoogleSignIn.getLastSignedInAccount) and returns it in its result.
     */
    private static Intent signInAsPlayServices(Intent hub) throws Exception {
        // The account is parsed from JSON holding EMAIL, id 1, and an expiry one hour from now in
        // seconds. Its granted scopes are email and Drive read-only.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"" + EMAIL
                + "\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"1\",\"grantedScopes\":[\"email\","
                + "\"https://www.googleapis.com/auth/drive.readonly\"]}");
        // Reads back the SignInConfiguration Home sent to the hub, so the account is recorded
        // against the configuration Home asked with.
        Bundle config = hub.getBundleExtra("config");
        SignInConfiguration asked = config.getParcelable("config");
        com.google.android.gms.auth.api.signin.internal.zzp.zzd(RuntimeEnvironment.getApplication()).zzc(asked.zzm(), account);
        // The hub's result carries the account under the extra googleSignInAccount.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private static void image(File file, int width) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888);
        // The red channel equals the width, so the 80-wide image also differs in colour.
        bitmap.eraseColor(Color.rgb(width, 90, 160));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG only for .png names, JPEG otherwise. The quality of 90 matters only for JPEG,
            // since Android ignores it for PNG.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
