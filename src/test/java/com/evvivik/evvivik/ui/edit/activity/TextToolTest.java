/*
 * Drives the editor's text tool end to end on a 400 x 300 photo: adding text through the pop-up
 * activity, the toolbar's style settings, font faces, and touch moves on the image with undo.
 * Every test first adds text with addText, which answers the pop-up's result by hand, then reads
 * the selected TextureObj from the text toolbar's handler to verify each change. Pop-ups are
 * opened by tag, set through their first SeekBar, EditText or radio row, and closed with Apply or
 * by tapping the overlay. Each test runs inside an EditTools.GlThread closed by
 * try-with-resources.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.evvivik.graphics.implementation.effects.PreviewEffect;
import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureType;
import com.briravio.evvivik.texture.text_helpers.TextFontItem;
import com.briravio.evvivik.util.RBMath;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.TxtFontItemBind;
import com.evvivik.evvivik.ui.edit.EditTextPopupActivity;
import com.evvivik.evvivik.ui.edit.model.FontItemViewModel;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.views.CancelApplyUpgrade;
import com.evvivik.evvivik.views.RBRadioElement;
import com.evvivik.evvivik.views.effect_toolbars.TextItemType;
import com.evvivik.evvivik.views.effect_toolbars.TextToolbar;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TextToolTest {

    /** Taps Text in the menu, types into the pop-up it opens and leaves it with back. */
    static void addText(EditImageActivity activity, String text) {
        EditScreen.clickMenu(activity, "Text", null);
        // The Text item starts the pop-up for a result; Robolectric records that start rather than
        // running it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditTextPopupActivity.class.getName(), started.intent.getComponent().getClassName());
        // The pop-up is built and brought up by hand from the recorded intent so typing into it
        // works.
        Activity popup = Robolectric.buildActivity(EditTextPopupActivity.class, started.intent).setup().get();
        ((EditText) popup.findViewById(R.id.et_text)).setText(text);
        // Back closes the pop-up; its result code and intent are then delivered to the editor as
        // the answer to the recorded request.
        popup.onBackPressed();
        shadowOf(activity).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        EditScreen.waitFor(() -> true);
    }

    @Test
    public void aTextTypedInThePopUpIsPlacedOnTheImageAndAnEmptyOneIsNot() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
            // Text of spaces only adds nothing; the handler may not exist yet, hence the null
            // check.
            addText(activity, "  ");
            TextureObjHandler handler = activity.getBinding().bottomContainer.getTextToolbar().getTextureObjHandler();
            assertTrue(handler == null || handler.textobjs.isEmpty());

            addText(activity, "Hello");
            handler = activity.getBinding().bottomContainer.getTextToolbar().getTextureObjHandler();
            assertEquals(1, handler.textobjs.size());
            TextureObj text = handler.getSelected();
            assertEquals(TextureType.TEXT, text.getTextureType());
            assertEquals("Hello", text.props.text);
            // on the image (its area is in fractions of the image), where the screen's middle is
            RectF area = text.getArea();
            // Strictly between 0 and 1 on every side, so the whole text lies inside the image.
            assertTrue(area.left > 0 && area.right < 1 && area.top > 0 && area.bottom < 1);
            assertTrue(activity.getBinding().bottomContainer.getTextToolbar().isShown());
        }
    }

    @Test
    public void theToolbarSetsSizeColourStrokeShadowAlignmentBackgroundOpacityAndFlip() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
            addText(activity, "Hello");
            TextToolbar toolbar = activity.getBinding().bottomContainer.getTextToolbar();
            TextureObj text = toolbar.getTextureObjHandler().getSelected();
            // Waits for the toolbar items to be built before looking them up by tag.
            EditScreen.waitFor(() -> toolbar.findViewWithTag(TextItemType.SIZE) != null);

            // each slider goes half-way: size 12..512 px, stroke 0..20, shadow 0..30, opacity 0..100
            View size = toolbar.findViewWithTag(TextItemType.SIZE);
            // GROUP1 opens the row holding size, bold and italic.
            toolbar.findViewWithTag(TextItemType.GROUP1).performClick();
            // 500 of 1000 on 12..512 px gives 12 + 500 * 500 / 1000 = 262.
            slide(toolbar, size, 500);
            // Tapping the overlay closes the slider pop-up.
            toolbar.getTextPopup().getOverlayV().performClick();
            ((ViewGroup) size.getParent()).getChildAt(0).performClick(); // back to the main row
            assertEquals(262, text.getFontSize());

            open(toolbar, TextItemType.COLOR);
            EditTools.find(EditTools.popup(toolbar), EditText.class).setText("FF0000");
            apply(toolbar);
            // Masking drops the alpha byte so only the typed RGB is compared.
            assertEquals(0xFF0000, text.getColor() & 0xFFFFFF);

            slide(toolbar, toolbar.findViewWithTag(TextItemType.STROKE), 500);
            apply(toolbar);
            // Half of 0..20 is 10.
            assertEquals(10, text.getStrokeSize());

            slide(toolbar, toolbar.findViewWithTag(TextItemType.SHADOW), 500);
            apply(toolbar);
            // Half of 0..30 is 15.
            assertEquals(15, text.getShadowSize());

            open(toolbar, TextItemType.ALIGNMENT);
            // The third radio in the alignment pop-up sets alignment 2.
            radios(toolbar).getChildAt(2).performClick();
            toolbar.getTextPopup().getOverlayV().performClick();
            assertEquals(2, text.getAlignment());

            open(toolbar, TextItemType.BACKGROUND_COLOR);
            EditTools.find(EditTools.popup(toolbar), EditText.class).setText("0000FF");
            apply(toolbar);
            assertEquals(0x0000FF, text.getBackgroundColor() & 0xFFFFFF);

            slide(toolbar, toolbar.findViewWithTag(TextItemType.OPACITY), 500);
            apply(toolbar);
            // Half of 0..100 is 50.
            assertEquals(50, text.getOpacity());

            open(toolbar, TextItemType.FLIP);
            // The first flip radio sets the horizontal flip.
            radios(toolbar).getChildAt(0).performClick();
            toolbar.getTextPopup().getOverlayV().performClick();
            assertTrue(text.getFlipHorizontally());

            // a premium font opens the subscription offer and is not taken
            toolbar.toggleSelector();
            RecyclerView fonts = EditTools.find(toolbar, RecyclerView.class);
            String fontBefore = text.getFontId();
            // Taken before the tap so it can collect the fragment the tap opens.
            List<Fragment> opened = EditTools.fragmentsOpened(activity);
            fontRow(activity, fonts, font -> font.premium).performClick();
            EditScreen.waitFor(() -> true);
            assertTrue(opened.get(0) instanceof EvvivikSubscribeFragment);
            // The font id is unchanged, so the premium font was not applied.
            assertEquals(fontBefore, text.getFontId());
        }
    }

    @Test
    public void boldAndItalicTakeOnlyWhereTheChosenFontHasThoseFaces() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
            addText(activity, "Hello\nWorld");
            TextToolbar toolbar = activity.getBinding().bottomContainer.getTextToolbar();
            TextureObj text = toolbar.getTextureObjHandler().getSelected();
            EditScreen.waitFor(() -> toolbar.findViewWithTag(TextItemType.SIZE) != null);
            toolbar.findViewWithTag(TextItemType.GROUP1).performClick();
            View bold = toolbar.findViewWithTag(TextItemType.BOLD);
            View italic = toolbar.findViewWithTag(TextItemType.ITALIC);

            // the default font has a regular face only: the tap is undone
            bold.performClick();
            EditScreen.waitFor(() -> true);
            // The button is switched back off and the style stays regular.
            assertFalse(bold.isActivated());
            assertEquals(TextFontItem.TextFontStyleRegular, text.getStyle());

            toolbar.toggleSelector();
            // Picks DejaVu Serif, a font the asserts below show taking both bold and italic.
            fontRow(activity, EditTools.find(toolbar, RecyclerView.class), font -> font.name.equals("DejaVu Serif"))
                    .performClick();
            EditScreen.waitFor(() -> true);
            assertEquals("Basic#DejaVu Serif", text.getFontId());
            bold.performClick();
            EditScreen.waitFor(() -> true);
            italic.performClick();
            EditScreen.waitFor(() -> true);
            assertTrue(bold.isActivated() && italic.isActivated());
            // Bold and italic are separate bits, combined with OR.
            assertEquals(TextFontItem.TextFontStyleBold | TextFontItem.TextFontStyleItalic, text.getStyle());
            // Setting bold and italic keeps the same font id; the faces are recorded in the style
            // bits.
            assertEquals("Basic#DejaVu Serif", text.getFontId());
        }
    }

    @Test
    public void aTextIsMovedResizedRotatedAndDeletedOnTheImageAndTheDeletionIsUndone() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
            addText(activity, "Hello");
            TextureObjHandler handler = activity.getBinding().bottomContainer.getTextToolbar().getTextureObjHandler();
            TextureObj text = handler.getSelected();
            PreviewEffect image = activity.getEffectsView().previewEffect;
            View screen = activity.getBinding().screen;

            // the body is dragged 40 px right and 30 px down
            PointF pos = new PointF(text.getPos().x, text.getPos().y);
            // areaF2S maps the text's area from image fractions to screen pixels, so the drag
            // starts on the text's middle.
            RectF area = image.areaF2S(text.getArea());
            EditTools.drag(screen, area.centerX(), area.centerY(), area.centerX() + 40, area.centerY() + 30);
            EditScreen.waitFor(() -> true);
            // Positions are in image fractions, so a 40 px drag moves x by 40 over the image's
            // on-screen width, within 0.002.
            assertEquals(pos.x + 40 / image.getFullImageArea().width(), text.getPos().x, 0.002f);
            assertEquals(pos.y + 30 / image.getFullImageArea().height(), text.getPos().y, 0.002f);

            // the resize handle (right bottom) drawn away from the middle makes the font bigger
            int size = text.getFontSize();
            area = image.areaF2S(text.getArea());
            // Dragging the right-bottom corner 40 px right and 20 px down, away from the middle,
            // enlarges the font.
            EditTools.drag(screen, area.right, area.bottom, area.right + 40, area.bottom + 20);
            EditScreen.waitFor(() -> true);
            assertTrue(text.getFontSize() > size);

            // the rotate handle (right top) dragged down turns it
            area = image.areaF2S(text.getArea());
            EditTools.drag(screen, area.right, area.top, area.right, area.top + 40);
            EditScreen.waitFor(() -> true);
            // Kept to place the delete handle and to check that undo restores the same angle.
            float rotation = text.getRotation();
            assertTrue(rotation != 0);

            // a tap on the delete handle (left bottom, turned with the text) removes it; undo brings it back
            area = image.areaF2S(text.getArea());
            // The delete handle sits at the unturned left-bottom corner turned about the area's
            // centre by the text's rotation, so RBMath.rotate gives where it is on screen.
            PointF delete = RBMath.rotate(area.left, area.bottom, area.centerX(), area.centerY(), rotation);
            EditTools.tap(screen, delete.x, delete.y);
            // The tap removes the text at once; no wait precedes the check.
            assertTrue(handler.textobjs.isEmpty());
            activity.getBinding().projectControls.getBinding().undoIcon.performClick();
            // Undo brings the text back after the click, so the test polls for one object.
            EditScreen.waitFor(() -> handler.textobjs.size() == 1);
            assertEquals("Hello", handler.textobjs.get(0).props.text);
            // The restored text keeps its rotation within 0.01.
            assertEquals(rotation, handler.textobjs.get(0).getRotation(), 0.01f);
        }
    }

    /** The row of the first font that matches, scrolled into view. */
    private static View fontRow(EditImageActivity activity, RecyclerView list, Predicate<FontItemViewModel> matches) {
        // Each position is scrolled to and laid out first, because the RecyclerView only has
        // holders for rows in view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            EditTools.settle(activity);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row still off screen has no holder and is skipped.
            ViewDataBinding binding = row == null ? null : DataBindingUtil.getBinding(row.itemView);
            // Only rows bound with TxtFontItemBind are tested, against the font item they show.
            if (binding instanceof TxtFontItemBind && matches.test(((TxtFontItemBind) binding).getItem())) {
                return row.itemView;
            }
        }
        // Reached when no row in the whole list matches.
        throw new AssertionError("no such font");
    }

    /**
     * Taps the item with this tag to open its pop-up and waits once.
     */
    private static void open(TextToolbar toolbar, TextItemType item) {
        toolbar.findViewWithTag(item).performClick();
        EditScreen.waitFor(() -> true);
    }

    /** Opens the item's pop-up and moves its first slider to progress (of 1000). */
    private static void slide(TextToolbar toolbar, View item, int progress) {
        // Taps the item to open its pop-up before the slider can be found in it.
        item.performClick();
        EditScreen.waitFor(() -> true);
        EditTools.find(EditTools.popup(toolbar), SeekBar.class).setProgress(progress);
    }

    private static void apply(TextToolbar toolbar) {
        // Confirms the open pop-up with its Apply-tagged button.
        EditTools.popup(toolbar).findViewWithTag(CancelApplyUpgrade.Type.Apply).performClick();
        EditScreen.waitFor(() -> true);
    }

    private static ViewGroup radios(TextToolbar toolbar) {
        // The first RBRadioElement's parent is returned so radios can be picked by child index.
        return (ViewGroup) EditTools.find(EditTools.popup(toolbar), RBRadioElement.class).getParent();
    }
}
