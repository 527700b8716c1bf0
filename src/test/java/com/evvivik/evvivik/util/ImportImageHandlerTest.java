/*
 * Serves a known JPEG from a temporary folder through PhotoServerPlugin's server. It then opens
 * the editor with an Instagram-sourced image URL pointing at that file. The test checks that the
 * exact served bytes land in Paths.DOWNLOADS and that the edit project's frame holds a decoded
 * image of the same size and colour.
 */
package com.evvivik.evvivik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.briravio.evvivik.project.base.BaseProject;
import com.evvivik.evvivik.imports.PhotoServerPlugin;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.processing.Paths;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.edit.activity.EditScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ImportImageHandlerTest {

    @Test
    public void aPickedOnlinePhotoIsDownloadedAndOpensInTheEditor() throws Exception {
        File account = Files.createTempDirectory("insta").toFile();
        File photo = new File(account, "sea.jpg");
        // A 64×48 solid blue bitmap gives fixed dimensions and a known colour to check after the
        // round trip through download and decoding.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Serves the files of the account folder under the token "token-1". The photo's URL is
        // then the server's url() followed by "files/sea.jpg".
        PhotoServerPlugin.server().serve(account, "token-1");
        // Clearing the edit project first means a project found later can only have been set by
        // this open.
        BaseProject.setEditProject(null);

        // The intent an online explorer starts for a tapped photo.
        ImageIntentModel model = new ImageIntentModel.Builder().setImagePath(PhotoServerPlugin.server().url() + "files/sea.jpg")
                .setPathSource(PathSource.INSTAGRAM).create();
        EditImageActivity editor = EditScreen.open(
                EditImageActivityManager.intentToStartFromImagePath(RuntimeEnvironment.getApplication(), model));

        assertFalse(editor.isFinishing());
        byte[] served = Files.readAllBytes(photo.toPath());
        boolean downloaded = false;
        // Any downloaded file whose bytes equal the served JPEG passes, so other files already in
        // the folder do not matter.
        for (File file : new File(Paths.DOWNLOADS).listFiles()) {
            downloaded |= Arrays.equals(served, Files.readAllBytes(file.toPath()));
        }
        assertTrue(downloaded);
        Bitmap image = BaseProject.getCurrentEditProject().getActiveFrameWithImage().getImage();
        assertEquals(64, image.getWidth());
        assertEquals(48, image.getHeight());
        int pixel = image.getPixel(32, 24);
        // JPEG at quality 90 is lossy, so the centre pixel (32, 24) is checked against loose
        // thresholds rather than exact blue.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }
}
