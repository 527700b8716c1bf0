/*
 * Opens an 800×600 photo in the editor and applies the Effects, Filters menu twice, so the project
 * holds three frames. It then taps undo twice and redo twice, checking after each tap which frame
 * is active and which drawable each control shows. step taps a button and polls until the frame
 * and both icons match. icon reads the resource id each drawable was created from. The expected
 * icons follow one pattern: undo is greyed only on frame 0, and redo is greyed only on the last
 * frame.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.ProjectControlsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UndoRedoTest {

    @Test
    public void undoAndRedoStepThroughTheAppliedFrames() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        ProjectControlsBinding controls = activity.getBinding().projectControls.getBinding();
        assertEquals(R.drawable.undo, icon(controls.undoIcon));

        // The opened photo is the first frame, so each apply adds one: the loop waits for counts 2
        // and then 3. expected copies the loop variable because the lambda needs an effectively
        // final value.
        for (int frames = 2; frames <= 3; frames++) {
            EditScreen.clickMenu(activity, "Effects", "Filters");
            EditScreen.controller(activity).toolbarView.ivApply.performClick();
            int expected = frames;
            EditScreen.waitFor(() -> EditScreen.frameCount() == expected);
        }
        EditProject project = BaseProject.getCurrentEditProject();
        assertEquals(R.drawable.undo_active, icon(controls.undoIcon));
        assertEquals(R.drawable.redo, icon(controls.redoIcon));

        // Starting from frame 2 of 0..2, undo to 1 leaves both icons active, undo to 0 greys undo,
        // redo to 1 activates both again, and redo to 2 greys redo.
        step(controls.undoIcon, project, 1, controls, R.drawable.undo_active, R.drawable.redo_active);
        step(controls.undoIcon, project, 0, controls, R.drawable.undo, R.drawable.redo_active);
        step(controls.redoIcon, project, 1, controls, R.drawable.undo_active, R.drawable.redo_active);
        step(controls.redoIcon, project, 2, controls, R.drawable.undo_active, R.drawable.redo);
        // After redoing to the last frame, the active frame still carries the filter applied
        // there, checked by its effect name.
        assertEquals("Amatorka", project.activeFrame.getEffect().getName());
    }

    /** Taps the button; the project moves to the frame and the two icons show what is possible then. */
    private static void step(ImageView button, EditProject project, int frame,
                             ProjectControlsBinding controls, int undoIcon, int redoIcon) {
        button.performClick();
        // Polls instead of asserting at once, since the frame switch and the icon updates need not
        // be finished when performClick returns.
        EditScreen.waitFor(() -> project.activeFrame == project.getFrames().get(frame)
                && icon(controls.undoIcon) == undoIcon && icon(controls.redoIcon) == redoIcon);
    }

    private static int icon(ImageView view) {
        // Compares resource ids rather than drawables, because the shadow records which resource
        // id the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
