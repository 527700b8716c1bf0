/*
 * Drives the camera screen, with ShadowCameraDevice in place of the device camera, along two
 * routes. From Home's camera tab, the shot comes back through a trampoline activity, which starts
 * the editor on the path the camera wrote to. From a collage cell's "TAKE PHOTO" source, the
 * result passes back camera to trampoline to importer to collage. The collage must then show the
 * blue shot in exactly one cell. filledCells searches the view tree for photo views that hold a
 * drawable.
 */
package com.evvivik.evvivik.ui.camera;

import static com.evvivik.camera.CameraScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.evvivik.camera.ShadowCameraDevice;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.importer.ImportDialogFragment;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowCameraDevice.class)
public class CameraActivityTest {

    @Test
    public void photoFromHomeOpensInTheEditor() throws Exception {
        HomeActivity home = home(true);
        tapCameraTab(home);
        Activity trampoline = startNext(home);
        com.evvivik.camera.CameraActivity camera = openCamera(trampoline);
        useShot(camera);
        returnResult(trampoline, camera);

        Intent editor = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        ImageIntentModel photo = editor.getParcelableExtra(EditImageActivityManager.EXTRA_IMAGE_PATH);
        // The editor must receive the very path the camera was told to write through
        // MediaStore.EXTRA_OUTPUT.
        assertEquals(camera.getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT), photo.getImagePath());
    }

    @Test
    public void photoFromTheCollageImportersCameraFillsTheTappedCell() throws Exception {
        HomeActivity home = home(true);
        home.findViewById(R.id.collage_button).performClick();
        idle();
        ViewGroup layouts = home.findViewById(R.id.gridBasic);
        // Tile clicks repeat until Home queues an activity. peekNextStartedActivity leaves the
        // intent queued, so startNext can take it next.
        waitFor(() -> {
            layouts.getChildAt(0).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        CollageActivity collage = startNext(home);
        CollageLayout cells = collage.findViewById(R.id.collageLayout);
        // The tap lands a quarter across and half down the collage, inside one of its cells.
        tap(cells, cells.getWidth() / 4f, cells.getHeight() / 2f);
        DialogFragment sources = (DialogFragment) collage.getSupportFragmentManager().findFragmentByTag(ImportDialogFragment.TAG);
        click(sources.getView(), "TAKE PHOTO");

        Activity importer = startNext(collage);
        Activity trampoline = startNext(importer);
        com.evvivik.camera.CameraActivity camera = openCamera(trampoline);
        useShot(camera);
        // Results are handed back in reverse order of starting, innermost screen first. Each
        // screen returns its result to the one that started it.
        returnResult(trampoline, camera);
        returnResult(importer, trampoline);
        returnResult(collage, importer);

        List<ZoomImageView> filled = new ArrayList<>();
        waitFor(() -> {
            // filledCells appends to the list it is given, so it is emptied each round to keep a
            // retry from counting cells twice.
            filled.clear();
            return !filledCells(cells, filled).isEmpty();
        });
        assertEquals(1, filled.size());
        Bitmap shown = ((BitmapDrawable) filled.get(0).getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // A pixel at the photo's centre with a strong blue channel and little red shows that the
        // blue shot is the one shown.
        assertTrue("the shot (blue) fills the cell", Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }

    /**
     * Depth-first walk over the view tree. A ZoomImageView with a drawable is collected and not
     * searched further, and every child of a ViewGroup is visited in order. Anything else adds
     * nothing. The same list is returned, so calls can be chained.
     */
    private static List<ZoomImageView> filledCells(View view, List<ZoomImageView> filled) {
        if (view instanceof ZoomImageView && ((ZoomImageView) view).getDrawable() != null) {
            filled.add((ZoomImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                filledCells(((ViewGroup) view).getChildAt(i), filled);
            }
        }
        return filled;
    }
}
