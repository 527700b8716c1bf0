/*
 * Sets the Curves effect first from a preset and then by hand, and checks that both routes write
 * into the effect's Curve data parameter. The preset step is compared against the models of
 * CurveConstraintManager's second entry. The manual step drags one knot of the red curve, then
 * checks that only the red knots changed and that green stayed as the preset left it.
 */
package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.PointF;
import android.view.View;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.implementation.effects.Curves;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.constraints.curve.CurveConstraint;
import com.evvivik.evvivik.constraints.curve.CurveConstraintManager;
import com.evvivik.evvivik.ui.effects.EffectsControllerView;
import com.evvivik.evvivik.views.effects.curves.CurveView;
import com.evvivik.evvivik.views.effects.curves.CurvesOverlay;
import com.weigan.loopview.LoopView;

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
public class CurvesToolTest {

    @Test
    public void aPresetAndThenAKnotDraggedOnTheRedCurveBecomeTheEffectsCurveData() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        EditScreen.clickMenu(activity, "Pro", "Curves");
        EditTools.draw(activity);
        EditTools.settle(activity);
        Effect curves = activity.getEffectsView().getCurrentPreviewingEffect();
        assertEquals(Curves.class, curves.getClass());
        CurvesOverlay overlay = activity.getBinding().curveOverlay;
        // The curve overlay must be on screen, because the knot drag later on is dispatched to it.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Presets: one row down the wheel from "None" is "Film"
        EffectsControllerView controller = EditScreen.controller(activity);
        EditTools.withText(controller, activity.getString(R.string.text_presets)).performClick();
        LoopView wheel = EditTools.find(controller, LoopView.class);
        EditTools.settle(activity);
        EditTools.nextOnWheel(activity, wheel);
        // OK confirms the row chosen on the wheel before the effect is read.
        controller.findViewById(R.id.btnOk).performClick();
        EditTools.settle(activity);

        List<CurveConstraint> presets = new CurveConstraintManager().getConstraints();
        // The preset list is built anew here and must hold 27 entries, with index 1 being the row
        // just below None.
        assertEquals(27, presets.size());
        CurveModel[] film = presets.get(1).getCurveModels();
        assertEquals("Film", presets.get(1).getName());
        assertEquals(100, curves.getParameterValue("Color Override"));
        CurveData data = curves.getParameter("Curve data").curveData;
        // Curve models 0 to 3 map, in that order, to the red, green, blue and combined RGB knot
        // arrays.
        assertArrayEquals(film[0].getKnotsCurveData(), data.getRedKnots());
        assertArrayEquals(film[1].getKnotsCurveData(), data.getGreenKnots());
        assertArrayEquals(film[2].getKnotsCurveData(), data.getBlueKnots());
        assertArrayEquals(film[3].getKnotsCurveData(), data.getRgbKnots());

        // the manual editor: the Red tab brings the red curve to the front, where its second knot is dragged up
        EditTools.withText(controller, activity.getString(R.string.text_red)).performClick();
        // The overlay's last child is the curve drawn last, on top, and the Red tab must have
        // moved the red curve there.
        CurveView red = (CurveView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals(CurveView.TYPE.RED, red.getType());
        // Knot 1 is turned from curve coordinates into the view's pixels, giving the point the
        // finger must hit.
        PointF knot = red.getCurveModel().getKnotPoints().get(1).relativeTo(red.getWidth(), red.getHeight());
        // A copy is taken so that the later comparison sees green as it was, even if the array is
        // changed in place.
        short[] greenBefore = data.getGreenKnots().clone();
        EditTools.drag(overlay, knot.x, knot.y, knot.x, knot.y - 40);
        EditTools.settle(activity);

        data = curves.getParameter("Curve data").curveData;
        assertFalse(Arrays.equals(film[0].getKnotsCurveData(), data.getRedKnots()));
        assertArrayEquals(red.getCurveModel().getKnotsCurveData(), data.getRedKnots());
        assertArrayEquals(greenBefore, data.getGreenKnots());
    }
}
