/*
 * Opens a 4000 x 3000 photo through the EditScreen helpers and checks several results. The screen
 * stays open and a one-frame edit project becomes current. The frame's image and the effects
 * view's input both come out with the long side cut to 2048 px and the proportions kept.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class OpenPhotoTest {

    @Test
    public void aPhotoOpensScaledToAtMost2048IntoANewProject() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(4000, 3000));

        assertFalse(activity.isFinishing());
        EditProject project = BaseProject.getCurrentEditProject();
        assertNotNull(project);
        assertEquals(1, project.getFrames().size());
        Bitmap image = project.getActiveFrameWithImage().getImage();
        // 4000 x 3000 scaled by 2048 / 4000 gives 2048 x 1536.
        assertEquals(2048, image.getWidth());
        assertEquals(1536, image.getHeight());
        // Reading the frame's image leaves the same project current.
        assertSame(project, BaseProject.getCurrentEditProject());
        assertEquals(2048, (int) activity.getEffectsView().getInputImageSize().getWidth());
    }
}
