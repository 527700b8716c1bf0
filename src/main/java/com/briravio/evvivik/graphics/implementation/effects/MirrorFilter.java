/*
 * Shared base for the mirror effects: it joins a Strength parameter with each subclass's own
 * parameters, builds a shader program from the generic vertex shader and the subclass's fragment
 * shader, and draws one quad with it. prepare must run before draw, because draw uses the program
 * and quad that prepare creates; release frees the program. Subclasses supply only their
 * parameters and getFragmentShader, and draw sends an X-Axis or Y-Axis uniform only when that
 * parameter is present.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.ArtisticEffect;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Erasable;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class MirrorFilter extends Effect implements RasterizeEffect, ArtisticEffect, Erasable {

    private ShaderProgram progr;

    public MirrorFilter(List<Parameter> parameters) {
        // Strength comes first, then the subclass parameters, and the merged list is wrapped
        // unmodifiable, so the parameter set is fixed once construction ends.
        super(Collections.unmodifiableList(mergeParameters(
                Arrays.asList(
                        new Parameter("Strength", 0, 100, 100)
                ), parameters)));
    }

    public abstract String getFragmentShader();

    @Override
    public void prepare() {
        // The fragment shader comes from the subclass override, which lets one base class serve
        // every mirror variant.
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), getFragmentShader());
        setQuad(new Quad());
    }

    @Override
    public void draw() {
        super.draw();
        progr.use();
        progr.setIntUniform("texture", 0);
        // Parameter values are on a 0 to 100 scale and reach the shader as 0 to 1, so Strength at
        // its default 100 gives 1.0.
        progr.setFloatUniform("strength", getParameterValue("Strength")/ 100f);
        // Each axis uniform is sent only if the subclass declared that parameter, so a variant
        // with one axis never receives the other.
        if (hasXAxis())
            progr.setFloatUniform("xAxis", getParameterValue("X-Axis") / 100f);
        if (hasYAxis())
            progr.setFloatUniform("yAxis", getParameterValue("Y-Axis") / 100f);
        progr.setIntUniform(BRUSH, BRUSH_UNIT);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        super.release();

        // progr stays null if prepare never ran, so this null check lets release run without a
        // prior prepare.
        if (progr != null)
            progr.release();
    }

    public boolean hasXAxis() {
        // Linear scan of parameter ids that returns true on the first match.
        for (Parameter parameter : getParameters()) {
            if ("X-Axis".equals(parameter.id))
                return true;
        }
        return false;
    }

    public boolean hasYAxis() {
        for (Parameter parameter : getParameters()) {
            if ("Y-Axis".equals(parameter.id))
                return true;
        }
        return false;
    }

    private static List<Parameter> mergeParameters(List<Parameter> list1, List<Parameter> list2) {
        // Builds a new list holding list1's items followed by list2's, leaving both inputs
        // unchanged.
        List<Parameter> resultingList = new ArrayList<>();
        resultingList.addAll(list1);
        resultingList.addAll(list2);
        return resultingList;
    }
}
