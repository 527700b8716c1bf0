/*
 * Imports a picked image as a sticker through the Watermark menu and exercises its toolbar, then
 * checks that the eraser's Apply asks for a subscription. A second test checks that the import
 * choice closes when the screen is recreated. The first test writes a real PNG to external
 * storage, fakes the importer's result with its path, and reads the selected TextureObj to verify
 * each toolbar change. All of it runs inside an EditTools.GlThread opened with try-with-resources,
 * so it is closed even when an assert fails.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureType;
import com.evvivik.evvivik.data.ExploreType;
import com.evvivik.evvivik.ui.importer.CollageImporterActivity;
import com.evvivik.evvivik.ui.importer.ImportDialogFragment;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.views.CancelApplyUpgrade;
import com.evvivik.evvivik.views.effect_toolbars.StickerItemType;
import com.evvivik.evvivik.views.effect_toolbars.StickerToolbar;
import com.weigan.loopview.LoopView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StickerToolTest {

    @Test
    public void aPickedImageBecomesAStickerWithItsToolbarAndItsEraserIsPremium() throws Exception {
        // A 120 x 60 solid blue PNG gives the importer a real file to load from its path.
        Bitmap logo = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Logos/logo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
            // Watermark opens the import choice; Gallery starts the importer, which answers with the picked path
            EditScreen.clickMenu(activity, "Watermark", null);
            ImportDialogFragment choice = (ImportDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ImportDialogFragment.TAG);
            EditTools.click(EditTools.withText(choice.getView(), "GALLERY"));
            // Gallery starts the importer for a result; the recorded request is answered below
            // instead of running that activity.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CollageImporterActivity.class.getName(), started.intent.getComponent().getClassName());
            // The importer's answer: a list with the one file path and GALLERY as the import type.
            Intent picked = new Intent()
                    .putStringArrayListExtra(CollageImporterActivity.EXTRA_IMPORT_RESULT, new ArrayList<>(Collections.singletonList(file.getPath())))
                    .putExtra(CollageImporterActivity.EXTRA_IMPORT_TYPE, ExploreType.GALLERY);
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked);
            StickerToolbar toolbar = activity.getBinding().bottomContainer.getStickerToolbar();
            // The sticker appears only after the result is handled, so the test polls until the
            // handler exists and has a selection.
            EditScreen.waitFor(() -> toolbar.getTextureObjHandler() != null && toolbar.getTextureObjHandler().getSelected() != null);
            TextureObjHandler handler = toolbar.getTextureObjHandler();
            TextureObj sticker = handler.getSelected();
            assertEquals(TextureType.STICKERS, sticker.getTextureType());
            assertTrue(new File(sticker.props.imagePath).exists());
            // Item views are looked up by tag, so the wait ensures the toolbar's items are built
            // before any is clicked.
            EditScreen.waitFor(() -> toolbar.findViewWithTag(StickerItemType.OPACITY) != null);

            // blend constraint (one down the wheel), colour, opacity and both flips
            toolbar.findViewWithTag(StickerItemType.CONSTRAINT).performClick();
            EditTools.settle(activity);
            // One step on the wheel gives constraint 1 after Apply.
            EditTools.nextOnWheel(activity, EditTools.find(EditTools.popup(toolbar), LoopView.class));
            apply(toolbar);
            assertEquals(Integer.valueOf(1), sticker.props.constraint);
            toolbar.findViewWithTag(StickerItemType.COLOR).performClick();
            EditScreen.waitFor(() -> true);
            EditTools.find(EditTools.popup(toolbar), EditText.class).setText("00FF00");
            apply(toolbar);
            // The mask drops the alpha byte, so only the typed RGB is compared.
            assertEquals(0x00FF00, sticker.getColor() & 0xFFFFFF);
            toolbar.findViewWithTag(StickerItemType.OPACITY).performClick();
            EditScreen.waitFor(() -> true);
            // The slider runs to 1000 for 0..100 opacity, so 250 gives 25.
            EditTools.find(EditTools.popup(toolbar), SeekBar.class).setProgress(250);
            apply(toolbar);
            assertEquals(25, sticker.getOpacity());
            toolbar.findViewWithTag(StickerItemType.FLIP_HORIZONTAL).performClick();
            toolbar.findViewWithTag(StickerItemType.FLIP_VERTICAL).performClick();
            // Each flip button toggles its axis once, so both read true.
            EditScreen.waitFor(() -> sticker.getFlipHorizontally() && sticker.getFlipVertically());

            // the eraser: a stroke over the sticker, then Apply, which wants a subscription
            toolbar.findViewWithTag(StickerItemType.ERASE).performClick();
            EditScreen.waitFor(() -> true);
            assertTrue(activity.getExpandableListViewModel().isStickerInEraseMode());
            // areaF2S turns the sticker's area into screen coordinates, so the touches land on the
            // sticker.
            RectF area = activity.getEffectsView().previewEffect.areaF2S(sticker.getArea());
            View screen = activity.getBinding().screen;
            EditTools.tap(screen, area.centerX(), area.centerY());
            // The drag stays 5 px inside both edges so every point of the stroke is over the
            // sticker.
            EditTools.drag(screen, area.left + 5, area.centerY(), area.right - 5, area.centerY());
            EditScreen.waitFor(() -> true);
            // A stroke that erased something leaves a step to go back to.
            assertTrue(sticker.getEraseNavigationManager().isPreviousAvailable());
            // Taken before the tap so the list can collect the fragment the tap opens.
            List<Fragment> opened = EditTools.fragmentsOpened(activity);
            activity.getBinding().bottomContainer.getEffectToolbarView().ivApply.performClick();
            EditScreen.waitFor(() -> true);
            assertTrue(opened.get(0) instanceof EvvivikSubscribeFragment);
            // Erase mode stays on, so the erase was not applied without a subscription.
            assertTrue(activity.getExpandableListViewModel().isStickerInEraseMode());
        }
    }

    @Test
    public void theImportChoiceClosesWhenARotationRecreatesTheScreen() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Watermark", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Recreating the activity is what a rotation does; idling the main looper lets the
        // teardown and rebuild finish.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog found before is no longer showing after the rebuild.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Taps the pop-up's Apply button, found by its CancelApplyUpgrade tag.
     */
    private static void apply(StickerToolbar toolbar) {
        EditTools.popup(toolbar).findViewWithTag(CancelApplyUpgrade.Type.Apply).performClick();
        EditScreen.waitFor(() -> true);
    }
}
