/*
 * Walks the effect menu on an 800 x 600 photo. The categories must match the filters_list resource
 * in order, a category must expand to show its effects, and each chosen effect must bring up its
 * own toolbar with the adapter and apply icon its kind calls for. The steps share one activity, so
 * each toolbar is cancelled before the next entry is opened, and the test ends by recreating the
 * screen while an info prompt is open.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.evvivik.graphics.implementation.effects.Exposure;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.effects.ArtisticEffectAdapter;
import com.evvivik.evvivik.ui.effects.BaseIntensityEffectsAdapter;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.util.ExpandableListViewItem;
import com.evvivik.evvivik.views.info_prompts.InfoPromptDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EffectMenuTest {

    @Test
    public void categoriesExpandToTheirEffectsAndEachEffectGetsItsOwnToolbar() throws Exception {
        EditImageActivity activity = EditScreen.openPhoto(EditScreen.writePhoto(800, 600));
        ExpandableListView list = activity.getBinding().filtersList;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        List<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groups.add(((ExpandableListViewItem) adapter.getGroup(i)).getName());
        }
        // Group names are read from the adapter's items, so this compares what the list holds with
        // the resource, element by element.
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.filters_list)), groups);
        assertEquals("Favorites", groups.get(0));

        // With a null child only the group row is tapped, which expands Basic, the second group.
        EditScreen.clickMenu(activity, "Basic", null);
        assertTrue(list.isGroupExpanded(1));
        // The child names must appear as TextViews under the list, which shows the rows were laid
        // out.
        assertTrue(EditScreen.texts(list).containsAll(Arrays.asList("Auto Fix", "Crop", "Rotate", "Exposure")));

        // Exposure is free and has sub-effects: an intensity bar, the chosen one's name, the plain apply icon.
        EditScreen.clickMenu(activity, "Basic", "Exposure");
        assertTrue(activity.getEffectsView().getCurrentPreviewingEffect() instanceof Exposure);
        EffectsControllerView exposure = EditScreen.controller(activity);
        assertTrue(exposure.getAdapter() instanceof BaseIntensityEffectsAdapter);
        assertNotNull(exposure.getIntensityProgressBar());
        // The toolbar must name the first effect in the category's list.
        String first = activity.getExpandableListViewModel().getCategoryEffects().get(0).getName();
        assertTrue(EditScreen.texts(exposure.toolbarView).contains(first));
        // The shadow records which drawable resource the apply icon was created from.
        assertEquals(R.drawable.ic_done, shadowOf(exposure.toolbarView.ivApply.getDrawable()).getCreatedFromResId());

        // Artistic opens its first effect, Dots and Dots: premium, so apply wears the premium icon.
        exposure.toolbarView.ivCancel.performClick();
        // Cancel closed the Exposure toolbar first, so this menu tap opens a fresh one.
        EditScreen.clickMenu(activity, "Effects", "Artistic");
        assertEquals("Dots and Dots", activity.getEffectsView().getCurrentPreviewingEffect().getName());
        EffectsControllerView dots = EditScreen.controller(activity);
        assertTrue(dots.getAdapter() instanceof ArtisticEffectAdapter);
        assertEquals(R.drawable.ic_done_premium, shadowOf(dots.toolbarView.ivApply.getDrawable()).getCreatedFromResId());

        // Border's info button opens its prompt, with its example pictures above the text.
        dots.toolbarView.ivCancel.performClick();
        EditScreen.clickMenu(activity, "Frames", "Border");
        activity.findViewById(R.id.info_prompts_icon).performClick();
        // The prompt is a fragment found by its tag, and the main looper runs until it is
        // attached.
        EditScreen.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(InfoPromptDialogFragment.TAG) != null);
        ViewPager pictures = activity.getSupportFragmentManager().findFragmentByTag(InfoPromptDialogFragment.TAG)
                .getView().findViewById(R.id.vpPrompts);
        // Waits for the pager to be laid out, since its first page and that page's height are read
        // next.
        EditScreen.waitFor(() -> pictures.getHeight() > 0);
        assertEquals(R.drawable.border_original,
                shadowOf(((ImageView) pictures.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(pictures.getChildAt(0).getHeight() > 0);

        // a rotation while the prompt is open recreates the screen, and the prompt closes
        activity.recreate();
        // Runs the work that recreate queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
