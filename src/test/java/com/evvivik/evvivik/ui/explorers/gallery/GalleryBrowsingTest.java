/*
 * Checks the on-device gallery explorer. With read permission and mounted storage, photos written
 * with set timestamps are grouped into albums by folder, newest first. Opening an album and
 * tapping a photo starts the editor with that file's absolute path and the STORAGE source, and
 * back returns to the album list. A second test leaves the permission ungranted and expects a
 * PermissionDialog and an empty list. isAlbum and albumName tell folder rows from photo rows by
 * their data binding.
 */
package com.evvivik.evvivik.ui.explorers.gallery;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.FolderItemBind;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.dialogs.PermissionDialog;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryBrowsingTest {

    @Test
    public void listsAlbumsNewestFirstOpensOneAndSendsATappedPhotoToTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        mountStorage();
        // The timestamps set the order: cat.jpg is newest, so Pets lists before Trips, and within
        // Trips hill.jpg is newer than beach.jpg.
        photo("Trips", "beach.jpg", Color.RED, 1_000_000_000_000L);
        File newest = photo("Trips", "hill.jpg", Color.GREEN, 1_100_000_000_000L);
        photo("Pets", "cat.jpg", Color.BLUE, 1_200_000_000_000L);

        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rv);
        // Three photos in two folders give two album rows.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Pets", albumName(list, 0));
        assertEquals("Trips", albumName(list, 1));

        list.getChildAt(1).performClick();
        // There are still two rows, but the first is no longer a folder row, which shows the
        // album's photos are listed.
        waitFor(() -> list.getChildCount() == 2 && !isAlbum(list, 0));
        // Row 0 is hill.jpg, the newest in Trips, which the path check below relies on.
        list.getChildAt(0).performClick();
        Intent editor = nextStarted(home);
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        ImageIntentModel model = editor.getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        assertEquals(newest.getAbsolutePath(), model.getImagePath());
        assertEquals(PathSource.STORAGE, model.getPathSource());

        // Back leaves the album and lists the albums again, Pets first.
        home.onBackPressed();
        waitFor(() -> list.getChildCount() == 2 && isAlbum(list, 0));
        assertEquals("Pets", albumName(list, 0));
    }

    @Test
    public void withoutTheStoragePermissionTheGalleryAsksForItInsteadOfListing() throws Exception {
        // Unlike the first test, no permission is granted here.
        mountStorage();
        photo("Trips", "beach.jpg", Color.RED, 1_000_000_000_000L);

        HomeActivity home = home();
        // The gallery fragment sits in the first top-level fragment's child container. The dialog
        // is looked up under the tag Permissions in that fragment's parent manager.
        GalleryExplorerFragment gallery = (GalleryExplorerFragment) home.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fragment_container);
        PermissionDialog dialog = (PermissionDialog) gallery.getParentFragmentManager().findFragmentByTag("Permissions");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    private static boolean isAlbum(RecyclerView list, int index) {
        // Album rows are bound with FolderItemBind; photo rows use other bindings.
        return DataBindingUtil.getBinding(list.getChildAt(index)) instanceof FolderItemBind;
    }

    private static String albumName(RecyclerView list, int index) {
        return ((FolderItemBind) DataBindingUtil.getBinding(list.getChildAt(index))).tvAlbumName.getText().toString();
    }
}
