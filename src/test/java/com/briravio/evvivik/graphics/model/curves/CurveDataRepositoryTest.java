/*
 * Checks the curve data path three ways. The default models, turned into four 256-entry channel
 * tables, must map each value to itself. A user curve set through the Curves effect's
 * updateCurveData must hit its middle knot and never decrease. A preset's tables must hold given
 * values, and converting the preset back to models must return the same knots.
 */
package com.briravio.evvivik.graphics.model.curves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.evvivik.graphics.api.CurveData;
import com.briravio.evvivik.graphics.implementation.EffectRegistry;
import com.briravio.evvivik.graphics.implementation.effects.Effect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurveDataRepositoryTest {

    @Test
    public void curvesFromKnotsGiveChannelTablesAndTheIdentityMapsEachValueToItself() {
        byte[][] identity = CurveDataRepository.from(CurveDataRepository.getDefaultModel()).getChannels();
        assertEquals(4, identity.length);
        for (byte[] channel : identity) {
            assertEquals(256, channel.length);
            // Java bytes are signed, so & 0xFF turns, for example, -1 back into 255 before the
            // comparison.
            for (int i = 0; i < 256; i++) assertEquals(i, channel[i] & 0xFF);
        }

        // A user curve as the Curves screen hands it to the effect: knots plus their interpolation.
        Effect curves = EffectRegistry.getInstance(RuntimeEnvironment.getApplication()).newEffect("Curves");
        // Flat x,y knot pairs: (0,0), (64,100), (255,255).
        CurveModel raised = CurveModel.newInstance(new int[]{0, 0, 64, 100, 255, 255});
        raised.updateInterpolationPoints(BezierSplineUtil.interpolatePointsForCurveData(raised.getKnotPoints()));
        CurveModel[] id = CurveDataRepository.getDefaultModel();
        // Only the second channel gets the raised curve and the others keep the identity, so
        // channel 0 maps 64 to 64 while channel 1 maps it to 100.
        curves.updateCurveData("Curve data", id[0], raised, id[2], id[3]);
        byte[][] user = curves.getParam("Curve data").curveData.getChannels();
        assertEquals(64, user[0][64] & 0xFF);
        assertEquals(100, user[1][64] & 0xFF);
        assertEquals(255, user[1][255] & 0xFF);
        // Each step from 1 to 255 must not go down, so the spline does not dip between the knots
        // of this curve.
        for (int i = 1; i < 256; i++) assertTrue((user[1][i] & 0xFF) >= (user[1][i - 1] & 0xFF));

        // A preset passes through its knots, and its knots come back for the curve editor.
        CurveData ambrotype = CurveDataRepository.getCurveForType(CurveDataRepository.CurveType.AmbrotypeData);
        assertEquals(117, ambrotype.getChannels()[0][181] & 0xFF);
        assertEquals(30, ambrotype.getChannels()[3][47] & 0xFF);
        CurveModel[] models = CurveDataRepository.from(ambrotype);
        assertArrayEquals(ambrotype.getRedKnots(), models[0].getKnotsCurveData());
        assertEquals(13, models[3].getKnotPoints().size());
    }
}
