/*
 * Saves a collage with one photo, a custom colour, spacing and a zoomed cell, then reopens it from
 * the projects list on the home screen and checks that each of these came back. The home activity
 * is kept so its projects list can be opened after back leaves the collage. The reopened collage
 * is started by hand from the intent that the list item fires.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.*;
import static com.evvivik.evvivik.ui.main.HomeScreens.idle;
import static com.evvivik.evvivik.ui.main.HomeScreens.mountStorage;
import static com.evvivik.evvivik.ui.main.HomeScreens.nextStarted;
import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;
import com.evvivik.evvivik.ui.main.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ReopenCollageTest {

    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    @Test
    public void aSavedCollageOpensFromProjectsWithItsPhotosAndSettings() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.BLUE, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.YELLOW, 1_100_000_000_000L);
        HomeActivity home = collageTab();
        CollageActivity collage = openLayout(home, R.id.gridBasic, 0);
        // Only the newest photo, b.png (green at its left quarter), goes into cell 1, and cell 0
        // stays empty.
        fill(collage, 1, 1);
        // The first click opens the settings panel; colour FF8800 and spacing 40 are set in it,
        // and the second click closes it again.
        collage.findViewById(R.id.btnCollageSettings).performClick();
        frames(collage, 30);
        ((EditText) collage.findViewById(R.id.hex_code)).setText("FF8800");
        ((CollageSeekbar) collage.findViewById(R.id.sbSpacing)).getSeekBar().setProgress(40);
        collage.findViewById(R.id.btnCollageSettings).performClick();
        frames(collage, 30);
        tap(collage, cell(collage, 1));
        pinchAndDrag(collage, cell(collage, 1), 60, 40);
        // The zoom and the model's colour are captured before saving so they can be compared with
        // the reopened collage.
        float zoom = cell(collage, 1).getEngine().getZoom();
        int colour = CollageActivity.getCurrentCollageModel().getSettings().getColor();
        SaveAndShareCollageTest.save(collage);
        collage.onBackPressed();
        idle();

        home.findViewById(R.id.projects_button).performClick();
        idle();
        RecyclerView projects = home.findViewById(R.id.rvProjects);
        // The list fills asynchronously; exactly one project, the one just saved, is expected.
        waitFor(() -> projects.getChildCount() == 1);
        projects.getChildAt(0).performClick();
        CollageActivity reopened = CollageScreens.start(CollageActivity.class, nextStarted(home));
        ZoomImageView photo = cell(reopened, 1);
        // The photo loads in the background, so the checks wait until the cell has a drawable and
        // the progress view is hidden.
        waitFor(() -> photo.getDrawable() != null && reopened.findViewById(R.id.progress).getVisibility() == View.GONE);

        // Cell 0 was never filled and must stay empty, while cell 1 keeps its green photo and its
        // zoom to within 0.01.
        assertNull(cell(reopened, 0).getDrawable());
        assertEquals(Color.GREEN, shown(photo, 0.25f, 0.5f));
        assertEquals(zoom, photo.getEngine().getZoom(), 0.01f);
        frames(reopened, 20);
        Bitmap drawn = drawn(reopened);
        // In the drawn collage, the pixel 10 in from cell 1 at mid-height must equal the colour
        // saved in the settings.
        assertEquals(colour, drawnAt(drawn, photo, 10, photo.getHeight() / 2));
    }
}
