/*
 * Checks a basic collage's settings and per-cell controls against what is drawn. Each test writes
 * two 60x40 photos, a.png red/blue and b.png green/yellow, with b the newer, and fills the first
 * layout's cell 0 with both. The first test sets a custom 16:9 ratio, an orange background,
 * spacing, roundness and grid size. It then reads pixels of the drawn collage around cell 0. The
 * second flips, rotates, zooms and pans selected cells, then empties one. closeScreens runs after
 * each test so screens started through CollageScreens end.
 */
package com.evvivik.evvivik.ui.collage;

import static com.evvivik.evvivik.ui.collage.CollageScreens.*;
import static com.evvivik.evvivik.ui.main.HomeScreens.mountStorage;
import static com.evvivik.evvivik.ui.main.HomeScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.collage.core.views.CustomConstraintsDialog;
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AdjustCollageTest {

    @After
    public void closeScreens() {
        CollageScreens.closeScreens();
    }

    /**
     * FF8800 at full alpha, the same colour typed into hex_code below, so drawn pixels can be
     * compared exactly.
     */
    private static final int ORANGE = 0xFFFF8800;

    @Test
    public void settingsSetProportionColourSpacingRoundnessRowsAndColumns() throws Exception {
        mountStorage();
        // The timestamps differ by 100 billion ms, so b sorts as newer. The pixel checks below
        // find b in cell 0 and a in cell 1.
        photo("Trips", "a.png", Color.RED, Color.BLUE, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.YELLOW, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        fill(collage, 0, 2);
        collage.findViewById(R.id.btnCollageSettings).performClick();
        // Thirty frames let the settings panel's animation finish before its buttons are used.
        frames(collage, 30);

        collage.findViewById(R.id.btnContraints).performClick();
        frames(collage, 2);
        // The wheel centres "no constraints"; the entry below it is the custom ratio.
        tapAt(collage, ((ViewGroup) collage.findViewById(R.id.constraintsContainer)).getChildAt(0), 0.5f, 5 / 6f);
        frames(collage, 20);
        CustomConstraintsDialog ratio = (CustomConstraintsDialog) collage.getSupportFragmentManager()
                .findFragmentByTag("fragment_custom_constraints");
        ((EditText) ratio.getDialog().findViewById(R.id.et_width)).setText("16");
        ((EditText) ratio.getDialog().findViewById(R.id.et_height)).setText("9");
        ratio.getDialog().findViewById(R.id.btnOk).performClick();
        frames(collage, 2);
        // The info line must report the size and percentage for the 16:9 ratio entered in the
        // dialog.
        assertEquals("3000x1166  |  40%", ((TextView) collage.findViewById(R.id.tv_collage_info)).getText().toString());

        ((EditText) collage.findViewById(R.id.hex_code)).setText("FF8800");
        collage.findViewById(R.id.btnAdjustements).performClick();
        ((CollageSeekbar) collage.findViewById(R.id.sbSpacing)).getSeekBar().setProgress(40);
        ((CollageSeekbar) collage.findViewById(R.id.sbRoundness)).getSeekBar().setProgress(109);
        collage.findViewById(R.id.btnCells).performClick();
        ((CollageSeekbar) collage.findViewById(R.id.sbColumns)).getSeekBar().setProgress(2);
        ((CollageSeekbar) collage.findViewById(R.id.sbRows)).getSeekBar().setProgress(1);
        // Changing rows and columns rebuilds the grid. The test waits until cell 1 has its photo
        // and the progress view is gone.
        waitFor(() -> cell(collage, 1).getDrawable() != null && collage.findViewById(R.id.progress).getVisibility() == View.GONE);
        frames(collage, 20);

        assertEquals(6, ((CollageLayout) collage.findViewById(R.id.collageLayout)).getGridLayout().getChildCount());
        assertNull(cell(collage, 2).getDrawable());
        Bitmap drawn = drawn(collage);
        ZoomImageView first = cell(collage, 0);
        // A quarter across cell 0 shows b's left half, green.
        assertEquals(Color.GREEN, drawnAt(drawn, first, first.getWidth() / 4, first.getHeight() / 2));
        // Ten px in from the cell's left edge, and (40, 40) near its corner, must both show the
        // orange background: the spacing and the rounded corner uncover it there.
        assertEquals(ORANGE, drawnAt(drawn, first, 10, first.getHeight() / 2));
        assertEquals(ORANGE, drawnAt(drawn, first, 40, 40));
    }

    @Test
    public void aSelectedCellFlipsRotatesZoomsPansAndEmpties() throws Exception {
        mountStorage();
        photo("Trips", "a.png", Color.RED, Color.BLUE, 1_000_000_000_000L);
        photo("Trips", "b.png", Color.GREEN, Color.YELLOW, 1_100_000_000_000L);
        CollageActivity collage = openLayout(collageTab(), R.id.gridBasic, 0);
        fill(collage, 0, 2);
        ViewGroup controls = collage.findViewById(R.id.cellControllerView);
        TextView info = collage.findViewById(R.id.tv_collage_info);

        // Tapping cell 0 selects it, which shows the controls. Child 1 then flips it, so the left
        // quarter shows b's right half, yellow.
        tap(collage, cell(collage, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());
        controls.getChildAt(1).performClick();
        waitFor(() -> shown(cell(collage, 0), 0.25f, 0.5f) == Color.YELLOW);

        tap(collage, cell(collage, 1));
        // Child 3 turns the 60x40 photo a quarter, so its bitmap becomes 40x60. Red, a's left
        // half, then sits at the top.
        controls.getChildAt(3).performClick();
        waitFor(() -> ((BitmapDrawable) cell(collage, 1).getDrawable()).getBitmap().getHeight() == 60);
        assertEquals(Color.RED, shown(cell(collage, 1), 0.5f, 0.25f));
        // a flip either way keeps the turn
        for (int flip = 0; flip < 2; flip++) {
            Bitmap turned = ((BitmapDrawable) cell(collage, 1).getDrawable()).getBitmap();
            controls.getChildAt(flip).performClick();
            waitFor(() -> ((BitmapDrawable) cell(collage, 1).getDrawable()).getBitmap() != turned);
            assertEquals(60, ((BitmapDrawable) cell(collage, 1).getDrawable()).getBitmap().getHeight());
        }

        ZoomImageView rotated = cell(collage, 1);
        String infoBefore = info.getText().toString();
        float panBefore = rotated.getEngine().getPanX();
        // Worked value: the fingers start 20 px apart and each moves 60 px outward, ending 140 px
        // apart. That is seven times the spread, enough to push zoom past 1.5, and the 40 px drag
        // must then move the pan.
        pinchAndDrag(collage, rotated, 60, 40);
        assertTrue(rotated.getEngine().getZoom() > 1.5f);
        assertTrue(rotated.getEngine().getPanX() != panBefore);
        // Zooming and panning a cell leave the collage info line unchanged.
        assertEquals(infoBefore, info.getText().toString());

        tap(collage, cell(collage, 0));
        // Child 4 empties the selected cell. Doing so also deselects it: the controls hide and the
        // info line returns.
        controls.getChildAt(4).performClick();
        assertNull(cell(collage, 0).getDrawable());
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
    }
}
