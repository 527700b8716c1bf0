/*
 * Drives an edit project through the engine rig end to end. The first test bakes Curves, Exposure
 * (through its multiparameter) and Airbrush (with one touch) into frames on top of the source
 * frame, then steps back and forward with undo and redo. It saves to projects and reopens the
 * project by name in a fresh rig to check that each frame's effect and parameters come back. The
 * second test saves a Sepia result as JPEG to projects and the gallery and compares the reported
 * sizes with what was written. It then saves an Invert result as PNG and checks that the final
 * JPEG is replaced and that no second gallery insert is made.
 */
package com.briravio.evvivik.project.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;

import com.briravio.evvivik.EngineRig;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;
import com.briravio.evvivik.graphics.model.curves.BezierSplineUtil;
import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.base.SizeCallback;
import com.briravio.evvivik.project.edit.EditProject.NavigationType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class EditProjectTest {

    /**
     * Flat x,y knot pairs: (0,0), (64,100), (255,255); after reopening, the curve must map 64 to
     * 100.
     */
    private static final int[] CURVE_KNOTS = {0, 0, 64, 100, 255, 255};

    @Test
    public void effectsBakeIntoFramesUndoRedoAndReopenFromParameters() throws Exception {
        EngineRig rig = new EngineRig();
        EditProject project = rig.open(EditProject.createWithBitmap(EngineRig.photo(40, 30), rig.app, null, EditProject.TYPE.DEFAULT));

        rig.applyEffect("Curves", e -> {
            CurveModel m = CurveModel.newInstance(CURVE_KNOTS);
            m.updateInterpolationPoints(BezierSplineUtil.interpolatePointsForCurveData(m.getKnotPoints()));
            // The same model is used for all four channels, so channel 3, read after reopening,
            // carries the raised curve.
            e.updateCurveData("Curve data", m, m, m, m);
            e.setParameterValue("Strength", 60);
        });
        rig.applyEffect("Exposure", e -> {
            Parameter multi = e.getParam("Multiparameter");
            // Selects the fourth sub-parameter by the order of multiEffects' values; the reopen
            // check reads that value back under the name Contrast.
            multi.selectedConstraint = 3;
            ((Parameter) multi.multiEffects.values().toArray()[3]).updateValue(80);
        });
        rig.applyEffect("Airbrush", e -> {
            e.setParameterValue("Fade", 40);
            // One stroke lies between brushStart and brushEnd; the single point inside it becomes
            // one touch.
            rig.view.brushStart();
            // posF2S maps the image fractions (0.5, 0.25) to screen coordinates; after reopening,
            // the touch is read back as the same fractions.
            PointF centre = rig.view.previewEffect.posF2S(0.5f, 0.25f);
            rig.view.updateTouchupsAtPositions(new ArrayList<>(Arrays.asList(centre)));
            rig.view.brushEnd();
        });

        List<Frame> frames = project.getFrames();
        assertEquals(4, frames.size());
        // The first frame is the opened photo, which has no effect, hence null.
        assertEquals(Arrays.asList(null, "Curves", "Exposure", "Airbrush"), names(frames));
        // The frame's file is written on another thread, so the test waits for it before reading
        // the image.
        EngineRig.await(() -> new File(frames.get(3).getFullpath()).exists());
        // Baking keeps the 40 px width of the source photo.
        assertEquals(40, frames.get(3).getImage().getWidth());

        // blockingFirst waits for the navigation to emit. Undo makes the previous frame active and
        // keeps the later one, so redo becomes available.
        project.navigateWith(NavigationType.UNDO, rig.handler, () -> { }).blockingFirst();
        assertEquals(frames.get(2), project.activeFrame);
        assertTrue(project.isRedoAvailable());
        project.navigateWith(NavigationType.REDO, rig.handler, () -> { }).blockingFirst();
        assertEquals(frames.get(3), project.activeFrame);
        assertFalse(project.isRedoAvailable());

        // The offscreen render with all layers is what save writes as the final image.
        project.setFinalImage(rig.view.renderOffScreenWithAllLayers());
        SaveSettings settings = new SaveSettings();
        settings.fileType = FileType.PNG;
        settings.saveToProjects = true;
        assertTrue(project.save(settings));

        EngineRig reopened = new EngineRig();
        // Reopens from the name and the parent of the project's folder, so the parameters are
        // rebuilt from what save stored and not from the live objects.
        EditProject copy = reopened.open(EditProject.withName(project.name, rig.app, new File(project.getBasepath()).getParent(), EditProject.TYPE.DEFAULT));
        List<Frame> loaded = copy.getFrames();
        assertEquals(Arrays.asList(null, "Curves", "Exposure", "Airbrush"), names(loaded));
        Effect curves = loaded.get(1).getEffect();
        assertEquals(60, curves.getParameterValue("Strength"));
        // The byte is masked to unsigned, so the table value 100 at input 64 reads as 100.
        assertEquals(100, curves.getParam("Curve data").curveData.getChannels()[3][64] & 0xFF);
        assertEquals(80, (int) loaded.get(2).getEffect().getParam("Multiparameter").multiEffects.get("Contrast").value);
        Effect airbrush = loaded.get(3).getEffect();
        assertEquals(40, airbrush.getParameterValue("Fade"));
        List<TouchupPosition> touches = airbrush.getParam("Touch Up Data").getTouchUpData().getAllPositions();
        assertEquals(1, touches.size());
        // Positions come back as image fractions and must match the ones given to posF2S within
        // 0.01.
        assertEquals(0.5f, touches.get(0).x, 0.01f);
        assertEquals(0.25f, touches.get(0).y, 0.01f);
        // The reopened project is placed on the last frame, index 3 of four.
        assertEquals(3, copy.frameIndex);
    }

    private static List<String> names(List<Frame> frames) {
        List<String> names = new ArrayList<>();
        // Null marks a frame without an effect, which is the source frame.
        for (Frame f : frames) names.add(f.getEffect() == null ? null : f.getEffect().getName());
        return names;
    }

    @Test
    public void saveWritesTheImageToProjectsAndGalleryAndSizesAreReported() throws Exception {
        EngineRig rig = new EngineRig();
        EditProject project = rig.open(EditProject.createWithBitmap(EngineRig.photo(40, 30), rig.app, null, EditProject.TYPE.DEFAULT));
        rig.applyEffect("Sepia", e -> e.setParameterValue("Intensity", 70));
        ShadowContentResolver resolver = shadowOf(rig.app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The gallery write goes to the external images content URI ending in /1, where this
        // stream captures its bytes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1"), gallery);

        project.setFinalImage(rig.view.renderOffScreenWithAllLayers());
        SaveSettings jpg = new SaveSettings();
        jpg.fileType = FileType.JPG;
        jpg.jpgQuality = 50;
        jpg.saveToProjects = true;
        jpg.saveToGallery = true;
        long[] sizes = new long[2];
        // The two reported sizes are kept in the array so they can be compared after the save.
        project.computeSizes(jpg, new SizeCallback() {
            @Override public boolean onGallerySize(long size, SaveSettings s) { sizes[0] = size; return true; }
            @Override public void onProjectSize(long size, SaveSettings s) { sizes[1] = size; }
        });
        assertTrue(project.save(jpg));

        // The gallery copy must be exactly the size that computeSizes reported for it.
        assertEquals(sizes[0], gallery.size());
        assertEquals(40, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getWidth());
        assertTrue(sizes[1] > sizes[0]);
        File finalJpg = new File(project.getBasepath(), "Final.jpeg");
        // Final.jpeg is written asynchronously, so the test waits for it.
        EngineRig.await(finalJpg::exists);
        assertEquals(finalJpg.getPath(), project.getFinalImagePath());
        assertTrue(project.isValid());
        // the thumbnail is written as the chosen format: JPEG data starts with FF D8
        byte[] thumbnail = Files.readAllBytes(new File(project.getBasepath(), "Thumbnail.jpeg").toPath());
        // Each byte is masked before shifting so sign extension has no effect: (-1 & 0xFF) << 8 |
        // (-40 & 0xFF) = 0xFF00 | 0xD8.
        assertEquals(0xFFD8, (thumbnail[0] & 0xFF) << 8 | thumbnail[1] & 0xFF);

        rig.applyEffect("Invert", e -> { });
        project.setFinalImage(rig.view.renderOffScreenWithAllLayers());
        SaveSettings png = new SaveSettings();
        png.fileType = FileType.PNG;
        png.saveToProjects = true;
        assertTrue(project.save(png));
        EngineRig.await(() -> new File(project.getBasepath(), "Final.png").exists());
        // The PNG save replaces the final image, so the old JPEG is gone.
        assertFalse(finalJpg.exists());
        // The PNG save does not go to the gallery, so the JPEG save's insert is still the only
        // one.
        assertEquals(1, resolver.getInsertStatements().size());
    }
}
