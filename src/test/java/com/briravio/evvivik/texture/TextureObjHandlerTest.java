/*
 * Drives the texture handler end to end on a small opened photo project. It creates a text object
 * at the preview centre, edits and moves it, and adds a sticker read from a PNG file. It then
 * walks the project's undo and redo history. Each edit is followed by a drawn frame and
 * applyPropertyChanges before props are read back.
 */
package com.briravio.evvivik.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.briravio.evvivik.EngineRig;
import com.briravio.evvivik.project.edit.EditProject;
import com.briravio.evvivik.project.edit.EditProject.NavigationType;
import com.briravio.evvivik.texture.text_helpers.TextFontDatasource;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureObjHandlerTest {

    @Test
    public void textAndStickersAreCreatedMovedAndRecordedForUndo() throws Exception {
        EngineRig rig = new EngineRig();
        TextFontDatasource.load(rig.app);
        EditProject project = rig.open(EditProject.createWithBitmap(EngineRig.photo(40, 30), rig.app, null, EditProject.TYPE.DEFAULT));
        // posF2S turns the relative point 0.5, 0.5 into the coordinates tryCreateAtPos takes, so
        // both objects start at the image's middle.
        PointF centre = rig.view.previewEffect.posF2S(0.5f, 0.5f);

        rig.handler.tryCreateAtPos(TextureType.TEXT, centre.x, centre.y);
        TextureObj text = rig.handler.getSelected();
        assertNotNull(text);
        assertEquals("Arial", text.getFontItem().displayName);
        text.changeProperty(TextureProperty.Text, "Hello");
        rig.drawFrame();
        text.applyPropertyChanges();
        assertEquals("Hello", text.props.text);

        text.beginTranslate();
        // A quarter of the full image area's width moves the relative x from 0.5 to 0.75, the
        // value asserted below within 0.01.
        text.translate(rig.view.previewEffect.getFullImageArea().width() / 4, 0);
        rig.drawFrame();
        text.applyPropertyChanges();
        assertEquals(0.75f, text.props.pos.x, 0.01f);

        File sticker = new File(rig.app.getFilesDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            // The sticker is created from a file path, so a 16 by 16 bitmap is written out as PNG
            // first.
            EngineRig.photo(16, 16).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        rig.handler.tryCreateAtPos(TextureType.STICKERS, centre.x, centre.y, sticker.getPath());
        rig.drawFrame();
        assertEquals(2, rig.handler.textobjs.size());
        assertEquals(5, project.getFrames().size());
        assertEquals(4, rig.undoRedoUpdates);

        // The first undo removes the sticker, the newest change, leaving one object; the second
        // reverts the move on the same text instance back to x 0.5, and redo restores 0.75.
        project.navigateWith(NavigationType.UNDO, rig.handler, () -> { }).blockingFirst();
        assertEquals(1, rig.handler.textobjs.size());
        project.navigateWith(NavigationType.UNDO, rig.handler, () -> { }).blockingFirst();
        rig.drawFrame();
        assertSame(text, rig.handler.textobjs.get(0));
        assertEquals(0.5f, text.props.pos.x, 0.01f);
        project.navigateWith(NavigationType.REDO, rig.handler, () -> { }).blockingFirst();
        rig.drawFrame();
        assertEquals(0.75f, text.props.pos.x, 0.01f);
    }
}
