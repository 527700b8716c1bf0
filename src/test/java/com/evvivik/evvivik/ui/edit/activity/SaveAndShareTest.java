/*
 * Covers the editor's save and share buttons after one filter is applied to an 800 x 600 photo.
 * The save test catches the gallery write in a byte stream registered on the shadow content
 * resolver and sets quality in the options dialog. It then waits for the success dialog, the
 * project's final JPEG file and a reopen that restores both frames and the filter. The share test
 * reads the chooser intent the activity starts and opens the shared file-provider URI.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.SaveOptionsDialogBind;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SaveAndShareTest {

    @Test
    public void saveWritesTheGalleryImageAndAProjectThatReopens() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        applyFilter(activity);
        // The gallery's image is the test's first MediaStore entry, so it gets id 1.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "1"), gallery);

        activity.findViewById(R.id.save_icon).performClick();
        // Polls until a dialog exists; the one found is kept to tell it apart from the success
        // dialog later.
        EditScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SaveOptionsDialogBind options = DataBindingUtil.findBinding(dialog.findViewById(R.id.save));
        // the file type's labels get the room they need
        for (String type : new String[] {"JPG", "PNG"}) {
            TextView label = EditTools.withText(options.scFileType, type);
            // Each label must be at least one text line tall, or its text would be cut off.
            assertTrue(type, label.getHeight() >= label.getLineHeight());
        }
        options.seekbar.setProgress(60);
        // Waits until the size estimate reads in MB before the quality label is checked.
        EditScreen.waitFor(() -> options.fileSizeImage.getText().toString().endsWith("MB"));
        assertEquals("High 60", options.qualityPercentage.getText().toString());
        options.save.performClick();

        // The success message comes in a new dialog, so the options dialog captured above is
        // excluded.
        EditScreen.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(EditScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Project saved successfully"));
        // The gallery copy decodes to the full 800 px width, so saving did not scale the image.
        assertEquals(800, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getWidth());
        EditProject saved = BaseProject.getCurrentEditProject();
        EditScreen.waitFor(() -> new File(saved.getFinalImagePath()).exists());
        // No file type was tapped, so the default gives a .jpeg final image.
        assertTrue(saved.getFinalImagePath().endsWith(".jpeg"));

        // Reopens from the saved project's folder path as a fresh activity.
        EditImageActivity reopened = EditScreen.open(EditImageActivityManager.intentToStartFromProjectPath(activity,
                new ProjectIntentModel.Builder().setProjectPath(saved.getBasepath()).create()));
        EditProject project = BaseProject.getCurrentEditProject();
        // Two frames: the photo's and the filter's, whose effect is named Amatorka.
        assertEquals(2, project.getFrames().size());
        assertEquals("Amatorka", project.activeFrame.getEffect().getName());
        assertNotNull(project.getActiveFrameWithImage().getImage());
        assertEquals(800, (int) reopened.getEffectsView().getInputImageSize().getWidth());
    }

    @Test
    public void shareSendsTheEditedImageThroughTheFileProvider() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        applyFilter(activity);

        activity.findViewById(R.id.share_icon).performClick();
        Intent[] chooser = new Intent[1];
        // A one-slot array lets the lambda store the intent it polls for, since a captured local
        // must be effectively final.
        EditScreen.waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's file-provider authority and decode as an image
        // through the content resolver.
        assertEquals("com.evvivik.evvivik.fileprovider", stream.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)));
    }

    /**
     * Opens Filters and taps Apply without picking one, so whatever filter the tool starts on is
     * applied, which the save test reads back as Amatorka.
     */
    private static void applyFilter(EditImageActivity activity) {
        EditScreen.clickMenu(activity, "Effects", "Filters");
        EditScreen.controller(activity).toolbarView.ivApply.performClick();
        EditScreen.waitFor(() -> EditScreen.frameCount() == 2);
    }
}
