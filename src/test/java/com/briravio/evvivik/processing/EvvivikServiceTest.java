/*
 * Follows the image repository's background save through the app's service. The first save blocks
 * until the PNG is written and must have started the service exactly once, with an intent the
 * package manager resolves. The test then acts as the system by creating the service from that
 * intent, after which a second save runs without a new start. Stopping through the static helper
 * and then destroying the service must leave the companion without an instance.
 */
package com.briravio.evvivik.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briravio.evvivik.EngineRig;
import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.briravio.evvivik.project.edit.BitmapManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class EvvivikServiceTest {

    @Test
    public void imageRepositoryTasksStartTheServiceAndRun() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing in this test creates the saved subdirectory before the save.
        File first = new File(app.getFilesDir(), "saved/first.png");
        ImageRepository.saveAsync(new BitmapManager(EngineRig.photo(20, 10)), first.getPath(), Bitmap.CompressFormat.PNG, 100)
                .blockingSubscribe();
        // Decoding the file and checking its width shows that a real 20 x 10 image was written.
        assertEquals(20, BitmapFactory.decodeFile(first.getPath()).getWidth());

        List<Intent> starts = startsOfTheService(app);
        assertEquals(1, starts.size());
        Intent start = starts.get(0);
        // Resolving the intent shows the service is declared in the manifest that Robolectric
        // loads.
        assertNotNull(app.getPackageManager().resolveService(start, 0));

        // Once the system has created it, later tasks run without starting it again.
        ServiceController<EvvivikService> controller = Robolectric.buildService(EvvivikService.class, start).create();
        assertSame(controller.get(), EvvivikService.Companion.getInstance());
        File second = new File(app.getFilesDir(), "saved/second.jpeg");
        ImageRepository.saveAsyncAndConnect(new BitmapManager(EngineRig.photo(8, 6)), second.getPath(), Bitmap.CompressFormat.JPEG, 90);
        // This save does not block, so the test polls for the file while the main looper runs.
        EngineRig.await(second::exists);
        // Still one start: the second task ran on the service that was already created.
        assertEquals(1, startsOfTheService(app).size());

        EvvivikService.stopService();
        // The stop request must name the same component that was started.
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        controller.destroy();
        assertNull(EvvivikService.Companion.getInstance());
    }

    private static List<Intent> startsOfTheService(Application app) {
        List<Intent> starts = new ArrayList<>();
        // Filters to this service's component, because other started services may be recorded on
        // the same application.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(EvvivikService.class.getName())) starts.add(i);
        }
        return starts;
    }
}
