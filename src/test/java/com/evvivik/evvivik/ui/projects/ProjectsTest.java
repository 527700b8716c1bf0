/*
 * Checks Home's projects tab against projects written to disk the way the editors leave them. Edit
 * projects are folders under files/Edit with a thumbnail, and collage projects are written through
 * CollageProject.save. The first test expects newest first with each thumbnail's colour, and a
 * click reopens the edit project in EditImageActivity by folder path or the collage in
 * CollageActivity. The second uses the trash and share icons as select modes, with done to
 * confirm. Deleting removes the chosen folder; sharing copies the chosen final images to shared
 * storage for a chooser, and the copies are removed when the chooser returns.
 */
package com.evvivik.evvivik.ui.projects;

import static com.evvivik.evvivik.ui.main.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.base.FileType;
import com.briravio.evvivik.project.base.SaveSettings;
import com.briravio.evvivik.project.edit.CollageProject;
import com.google.gson.GsonBuilder;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.ui.collage.CollageActivity;
import com.evvivik.evvivik.ui.collage.core.model.collages.Collages;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.main.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProjectsTest {

    @Test
    public void savedProjectsAreListedWithThumbnailsAndReopen() throws Exception {
        // Its thumbnail is dated well before now, while the collage below is saved now, which
        // makes the collage the newer project.
        File edit = editProject("1700000000", Color.GREEN, 1_600_000_000_000L);
        CollageProject collage = collageProject("1700000100", Color.BLUE);

        HomeActivity home = home();
        RecyclerView list = projectsTab(home);
        // Newest first: the collage, then the edit project.
        waitFor(() -> thumbnailColour(list, 0) == Color.BLUE && thumbnailColour(list, 1) == Color.GREEN);

        // Row 1 is the edit project, following the order just awaited.
        list.getChildAt(1).performClick();
        Intent editor = nextStarted(home);
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the project folder's path, not a file inside it.
        ProjectIntentModel model = editor.getParcelableExtra(EditImageActivityManager.EXTRA_PROJECT_PATH);
        assertEquals(edit.getAbsolutePath(), model.getProjectPath());

        list.getChildAt(0).performClick();
        assertEquals(CollageActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The collage is handed over as BaseProject's current collage project, matched by base
        // path.
        assertEquals(collage.getBasepath(), BaseProject.getCurrentCollageProject().getBasepath());
    }

    @Test
    public void selectModeDeletesAndSharesTheChosenProjects() throws Exception {
        // Shared copies need a mounted storage root outside Robolectric's cache folder.
        mountStorage();
        File first = editProject("1700000000", Color.GREEN, 1_600_000_000_000L);
        File second = editProject("1700000050", Color.BLUE, 1_600_000_050_000L);
        // Newest of the three, so it is row 0, the one selected for deletion below.
        File deleted = editProject("1700000100", Color.RED, 1_600_000_100_000L);
        HomeActivity home = home();
        RecyclerView list = projectsTab(home);
        waitFor(() -> list.getChildCount() == 3);

        home.findViewById(R.id.trash_icon).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.done_icon).getVisibility());
        // Selects row 0, the red project named 1700000100.
        list.getChildAt(0).performClick();
        idle();
        home.findViewById(R.id.done_icon).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(deleted.exists());
        assertTrue(first.exists() && second.exists());

        home.findViewById(R.id.share_icon).performClick();
        idle();
        // With the red project gone, row 0 is 1700000050 and row 1 is 1700000000, and the shared
        // streams keep that order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle();
        home.findViewById(R.id.done_icon).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each shared file is named Evvivik plus the project's name plus .png.
        assertEquals("Evvivik1700000050.png", shared.get(0).getLastPathSegment());
        assertEquals("Evvivik1700000000.png", shared.get(1).getLastPathSegment());
        File[] copies = {new File(Environment.getExternalStorageDirectory(), "Evvivik1700000050.png"),
                new File(Environment.getExternalStorageDirectory(), "Evvivik1700000000.png")};
        assertTrue(copies[0].exists() && copies[1].exists());
        assertEquals(View.VISIBLE, home.findViewById(R.id.share_icon).getVisibility());

        // Back from the share sheet: the copies are removed, the projects stay.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
        assertFalse(copies[0].exists() || copies[1].exists());
        assertEquals(2, list.getChildCount());
        assertTrue(first.exists() && second.exists());
    }

    private static RecyclerView projectsTab(HomeActivity home) {
        home.findViewById(R.id.projects_button).performClick();
        idle();
        // Clicks the tab and idles first, so the list exists when it is looked up.
        return home.findViewById(R.id.rvProjects);
    }

    /** The colour in the middle of the item's thumbnail, or 0 while none is shown. */
    private static int thumbnailColour(RecyclerView list, int index) {
        // 0 matches none of the opaque test colours, so waitFor keeps polling until the row is
        // bound.
        if (list.getChildCount() <= index) {
            return 0;
        }
        Drawable drawable = ((ImageView) ((ViewGroup) list.getChildAt(index)).getChildAt(0)).getDrawable();
        // A TransitionDrawable's second layer is the image shown at the end of the transition, and
        // that layer is the one read.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The middle pixel; for a 200 by 200 bitmap that is pixel (100, 100).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** An edit project as the editor leaves it in files/Edit/NAME: thumbnail, parameters, first frame, final image. */
    static File editProject(String name, int colour, long time) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Edit/" + name);
        new File(dir, "Frames").mkdirs();
        png(new File(dir, "Frames/000.png"), colour);
        png(new File(dir, "Final.png"), colour);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Parameters.json"))) {
            // An empty parameter list.
            out.write("[]".getBytes());
        }
        png(new File(dir, "Thumbnail.png"), colour);
        // Set after the PNG is written, since writing would move the time to now; these times give
        // the newest-first order the tests expect.
        new File(dir, "Thumbnail.png").setLastModified(time);
        return dir;
    }

    /** A collage project saved to the projects as the collage screen saves one (CollageViewModel.saveCollage). */
    static CollageProject collageProject(String name, int colour) {
        CollageProject project = CollageProject.withName(name);
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        project.setFinalImg(image);
        // CollageModel.toJson's format; its cells have no views to read a position from yet.
        project.setParamsJson(new GsonBuilder().serializeSpecialFloatingPointValues().create()
                .toJson(Collages.INSTANCE.basic1().invoke()));
        SaveSettings settings = new SaveSettings();
        settings.saveToProjects = true;
        settings.fileType = FileType.PNG;
        // A failed save stops the test here instead of at the list.
        assertTrue(project.save(settings));
        return project;
    }

    private static void png(File file, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and is lossless, so each pixel reads back as exactly
            // the colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
