/*
 * Checks the two ways a finished collage leaves the collage screen. Saving writes a project and a
 * gallery image, and sharing hands the rendered image to a send intent. Both tests fill the first
 * basic grid with b.png (green) in cell 0 and a.png (red) in cell 1, then read the output back as
 * a 3000-pixel-wide image. The static save helper drives the save dialog from the toolbar and is
 * also used by ReopenCollageTest.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.*;
import static com.evvivik.evvivik.ui.main.HomeScreens.mountStorage;
import static com.evvivik.evvivik.ui.main.HomeScreens.nextStarted;
import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.CollageProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.SaveOptionsDialogBind;
import com.evvivik.evvivik.ui.rate_us.RateUsActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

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
public class SaveAndShareCollageTest {

    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    @Test
    public void saveWritesTheCollageToProjectsAndGalleryAndTheFirstSaveAsksForARating() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.RED, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.GREEN, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        fill(collage, 0, 2);
        save(collage);
        // The first save opens the rate-us screen, while the second save at the end of the test
        // starts no activity at all.
        assertEquals(RateUsActivity.class.getName(), nextStarted(collage).getComponent().getClassName());
        CollageProject project = BaseProject.getCurrentCollageProject();
        assertTrue(project.isValid());
        // The stored collage JSON records two columns for this layout.
        assertTrue(project.getCollageJson().contains("\"columnCount\":2"));
        Bitmap saved;
        // The gallery image is found by asking MediaStore for rows whose relative path is
        // Pictures/Evvivik and reading the file path from the DATA column of the first row.
        try (Cursor gallery = collage.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.RELATIVE_PATH + "=?",
                new String[]{"Pictures/Evvivik"}, null)) {
            gallery.moveToFirst();
            saved = BitmapFactory.decodeFile(gallery.getString(0));
        }
        // x=750 is the centre of the left half, which is cell 0's green. The mask 0xFFF0F0F0 keeps
        // alpha and the top four bits of each channel, so channel values that stay inside the same
        // 16-step band still match.
        assertEquals(3000, saved.getWidth());
        // JPEG by default: the colour within its rounding.
        assertEquals(Color.GREEN & 0xFFF0F0F0, saved.getPixel(750, saved.getHeight() / 2) & 0xFFF0F0F0);

        save(collage);
        assertNull(shadowOf(collage).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheCollageImage() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.RED, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.GREEN, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        fill(collage, 0, 2);
        waitFor(() -> collage.findViewById(R.id.share_icon).getVisibility() == View.VISIBLE);

        collage.findViewById(R.id.share_icon).performClick();
        // The share click starts a chooser, and its EXTRA_INTENT carries the actual ACTION_SEND
        // intent.
        Intent send = nextStarted(collage).getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        Bitmap shared;
        // The image is opened through the content resolver from the EXTRA_STREAM uri, the same way
        // a receiving app would read it.
        try (InputStream in = collage.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            shared = BitmapFactory.decodeStream(in);
        }
        // x=2250 is the centre of the right half, which is cell 1's red.
        assertEquals(3000, shared.getWidth());
        // JPEG by default: the colour within its rounding.
        assertEquals(Color.RED & 0xFFF0F0F0, shared.getPixel(2250, shared.getHeight() / 2) & 0xFFF0F0F0);
    }

    /** The save dialog as the toolbar opens it, saved with its choices, up to the success message going away. */
    static void save(CollageActivity collage) {
        collage.findViewById(R.id.save_icon).performClick();
        // The dialog has to exist and be showing before its binding can be looked up through the
        // save view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        SaveOptionsDialogBind options = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        options.save.performClick();
        ViewGroup status = collage.findViewById(R.id.status_container);
        // The status message is added asynchronously; once it is there, the success text is
        // searched for and must be visible.
        waitFor(() -> status.getChildCount() > 0);
        ArrayList<View> message = new ArrayList<>();
        status.findViewsWithText(message, "Collage saved successfully", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(message.get(0).isShown());
        // Running two seconds of main-looper time lets the message go away, so the caller's next
        // save or back press does not meet it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
