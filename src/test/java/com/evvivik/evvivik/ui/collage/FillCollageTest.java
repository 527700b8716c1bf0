/*
 * Checks how one import fills a four-cell grid. Five single-colour photos are written with rising
 * timestamps, the grid layout is opened, and five photos are picked starting at cell 2. The test
 * then reads the colour at the centre of each filled cell.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.cell;
import static com.evvivik.evvivik.ui.collage.CollageScreens.collageTab;
import static com.evvivik.evvivik.ui.collage.CollageScreens.fill;
import static com.evvivik.evvivik.ui.collage.CollageScreens.openLayout;
import static com.evvivik.evvivik.ui.collage.CollageScreens.photo;
import static com.evvivik.evvivik.ui.collage.CollageScreens.shown;
import static com.evvivik.evvivik.ui.main.HomeScreens.mountStorage;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evvivik.evvivik.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FillCollageTest {

    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    @Test
    public void importedPhotosFillTheTappedCellThenTheOtherEmptyOnesUpToTheirNumber() throws Exception {
        mountStorage();
        int[] oldestFirst = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        for (int i = 0; i < oldestFirst.length; i++) {
            // Each timestamp is 60,000 more than the one before, so RED is the oldest photo and
            // CYAN the newest.
            photo("Trips", i + ".png", oldestFirst[i], oldestFirst[i], 1_000_000_000_000L + i * 60_000L);
        }
        CollageActivity collage = openLayout(collageTab(), R.id.gridGrid, 0);

        // The importer lists the newest first; of five taps it takes as many as there are empty cells.
        fill(collage, 2, 5);

        // Worked order: newest first gives CYAN, YELLOW, BLUE, GREEN, RED. CYAN fills the tapped
        // cell 2, then YELLOW, BLUE and GREEN fill the empty cells 0, 1 and 3 in index order. RED
        // is left out because no empty cell remains.
        assertEquals(Color.CYAN, shown(cell(collage, 2), 0.5f, 0.5f));
        assertEquals(Color.YELLOW, shown(cell(collage, 0), 0.5f, 0.5f));
        assertEquals(Color.BLUE, shown(cell(collage, 1), 0.5f, 0.5f));
        assertEquals(Color.GREEN, shown(cell(collage, 3), 0.5f, 0.5f));
    }
}
