/*
 * Checks the Collage tab's layout pickers and what opening one yields. Each of the four pickers
 * must offer its own count of tiles, 12, 16, 16 and 8. The first Grid tile must open a
 * CollageActivity whose grid holds 4 empty cells in 2 columns at 3000x3000.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.cell;
import static com.evvivik.evvivik.ui.collage.CollageScreens.collageTab;
import static com.evvivik.evvivik.ui.collage.CollageScreens.openLayout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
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
public class ChooseLayoutTest {

    /**
     * Runs after each test so the screens it started through CollageScreens do not outlive it.
     */
    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    @Test
    public void collageTabListsTheLayoutsAndATapOpensOneWithItsEmptyCells() throws Exception {
        HomeActivity home = collageTab();
        assertEquals(12, ((ViewGroup) home.findViewById(R.id.gridBasic)).getChildCount());
        assertEquals(16, ((ViewGroup) home.findViewById(R.id.gridGrid)).getChildCount());
        assertEquals(16, ((ViewGroup) home.findViewById(R.id.gridOneBigPhoto)).getChildCount());
        assertEquals(8, ((ViewGroup) home.findViewById(R.id.gridJigsaw)).getChildCount());

        CollageActivity collage = openLayout(home, R.id.gridGrid, 0);
        GridLayout grid = ((CollageLayout) collage.findViewById(R.id.collageLayout)).getGridLayout();
        // Four cells in two columns make the first Grid layout a 2x2 square.
        assertEquals(4, grid.getChildCount());
        assertEquals(2, grid.getColumnCount());
        for (int i = 0; i < 4; i++) {
            // A freshly opened layout has no photo in any cell.
            assertNull(cell(collage, i).getDrawable());
        }
        // A square layout reports 3000x3000, and the info line shows 40% beside it.
        assertEquals("3000x3000  |  40%", ((TextView) collage.findViewById(R.id.tv_collage_info)).getText().toString());
    }
}
