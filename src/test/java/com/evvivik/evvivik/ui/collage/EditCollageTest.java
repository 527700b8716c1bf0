/*
 * Robolectric tests that send a filled two-cell collage to the image editor and check what comes
 * back. One test sends a single cell and the other sends the whole collage. Each test writes two
 * photos with ordering timestamps, opens the first basic grid from the collage tab and fills both
 * cells starting at cell 0. The first test edits cell 1 and hands the editor's result back by
 * hand. The second checks the intent and the rendered image that the editor is started with.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.*;
import static com.evvivik.evvivik.ui.main.HomeScreens.mountStorage;
import static com.evvivik.evvivik.ui.main.HomeScreens.nextStarted;
import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;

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
public class EditCollageTest {

    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    @Test
    public void aCellEditedInTheEditorComesBackInPlace() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.BLUE, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.YELLOW, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        // Photos are taken newest first, so b.png (green/yellow) fills cell 0 and a.png (red/blue)
        // fills cell 1; cell 1 therefore shows red at its left quarter until the edit arrives.
        fill(collage, 0, 2);

        tap(collage, cell(collage, 1));
        ((ViewGroup) collage.findViewById(R.id.cellControllerView)).getChildAt(5).performClick();
        Intent request = nextStarted(collage);
        EditImageActivity editor = CollageScreens.start(EditImageActivity.class, request);
        waitRunning(() -> editor.getBinding().screen.isEnabled());
        // The test calls the effects view's renderer callbacks itself, giving it a 720×1000
        // surface and drawing one frame, so there is a drawn image to save.
        editor.getEffectsView().onSurfaceChanged(null, 720, 1000);
        editor.getEffectsView().onDrawFrame(null);
        // Saving an edit of a collage cell returns at once with the edit project's name.
        editor.findViewById(R.id.save_icon).performClick();
        waitRunning(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        // Robolectric does not route results between activities, so the editor's result code and
        // intent are delivered to the collage as the reply to the original request.
        shadowOf(collage).receiveResult(request, shadowOf(editor).getResultCode(), result);

        String name = result.getStringExtra(CollageActivity.EXTRA_PROJECT_NAME);
        Bitmap edited = BitmapFactory.decodeFile(
                BaseProject.getCurrentCollageProject().getEditProjectsPath() + "/" + name + "/Final.png");
        // The cell reloads asynchronously; the wait ends once its left-quarter point is no longer
        // a.png's red and the progress view is gone.
        waitFor(() -> shown(cell(collage, 1), 0.25f, 0.5f) != Color.RED
                && collage.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(edited.getPixel(15, 20), shown(cell(collage, 1), 0.25f, 0.5f));
        assertEquals(name, cell(collage, 1).getCellModel().getProjectName());
    }

    @Test
    public void theWholeCollageGoesToTheEditorAsOneImage() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.RED, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.GREEN, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        fill(collage, 0, 2);
        waitFor(() -> collage.findViewById(R.id.edit_icon).getVisibility() == View.VISIBLE);

        collage.findViewById(R.id.edit_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent editor = nextStarted(collage);

        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        ImageIntentModel model = editor.getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        assertTrue(model.isFromCollage());
        Bitmap image = BitmapFactory.decodeFile(model.getImagePath());
        // With two cells side by side in a 3000-pixel image, x=750 is the centre of the left half
        // and samples cell 0 (green), and x=2250 samples cell 1 (red).
        assertEquals(3000, image.getWidth());
        assertEquals(Color.GREEN, image.getPixel(750, image.getHeight() / 2));
        assertEquals(Color.RED, image.getPixel(2250, image.getHeight() / 2));
        assertTrue(collage.isFinishing());
    }
}
