/*
 * Clone-brush effect. Each draw builds an edited image in finalTarget from the queued touch
 * positions, then blends it with the input by the Fade amount. prepare and renderTargetSizeChanged
 * must both run before draw, because they create the shader, tool and the four same-sized render
 * targets. At each stroke start, savedTarget and finalTarget swap, so savedTarget keeps the image
 * as it was before the stroke. finalTarget is then rebuilt from that snapshot through CloneTool
 * passes 1 to 4.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.implementation.EffectMetadata;
import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable;
import com.briravio.evvivik.graphics.implementation.tools.CloneTool;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@EffectMetadata(category = "Pro", name = "Clone", rootCategory = "Pro")
public class Clone extends Effect implements Brushable {

    private static final float FADE_DEFAULT = 0.0f;
    private ShaderProgram progr; // Draw
    private CloneTool cloneTool; // Intermediate steps

    /**
     * savedTarget holds the pre-stroke image, blendTarget and cloneTarget hold intermediate
     * passes, and finalTarget holds the edited result. All four are reallocated together on every
     * size change.
     */
    private RenderTarget savedTarget;
    private RenderTarget blendTarget;
    private RenderTarget cloneTarget;
    private RenderTarget finalTarget;

    private boolean initFinalTarget = false;

    public Clone() {
        super(Collections.singletonList(
                new Parameter("Fade", 0, 100, (int)(FADE_DEFAULT * 100))
        ));

        // Brush Size is written to the field directly while Hardness goes through the setter. Both
        // override the brush defaults inherited from Effect.
        getParam("Brush Size").value = 80;
        setParameterValue("Hardness", 75);
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().cloneFs());
        setQuad(new Quad());
        cloneTool = new CloneTool();
    }

    @Override
    public void renderTargetSizeChanged(int width, int height) {
        super.renderTargetSizeChanged(width, height);

        // The old targets are released before new ones replace them, so a resize does not leave
        // the previous GL targets allocated.
        if (savedTarget != null) savedTarget.release();
        if (blendTarget != null) blendTarget.release();
        if (cloneTarget != null) cloneTarget.release();
        if (finalTarget != null) finalTarget.release();

        savedTarget = new RenderTarget(width, height);
        blendTarget = new RenderTarget(width, height);
        cloneTarget = new RenderTarget(width, height);
        finalTarget = new RenderTarget(width, height);

        // finalTarget is filled with the initial texture on the next draw()
        initFinalTarget = true;
    }

    @Override
    public void draw() {
        super.draw();
        float fade = (float) getParameterValue("Fade") / 100.0f;

        RenderTarget old = GLState.getRenderTarget();

        if (initFinalTarget) {
            // Set finalTarget to contain the initial texture
            finalTarget.bind();
            // Pass type 0 copies the current input into finalTarget, so the first stroke has a
            // starting image.
            cloneTool.setType(0);
            cloneTool.bind();
            getQuad().setFlipY(true);
            getQuad().draw();
            cloneTool.unbind();
            finalTarget.unbind();
            initFinalTarget = false;
        }

        // Locks the shared position list while the positions are copied and cleared, so positions
        // added concurrently are not lost mid-copy.
        synchronized (getTouchUpTool().getLastPositions()) {
            List<TouchupPosition> positions = new LinkedList<>(getTouchUpTool().getLastPositions());
            getTouchUpTool().getLastPositions().clear();
            for (int i = 0; i < positions.size(); i++) {
                TouchupPosition point = positions.get(i);
                TouchupPosition nextPoint = null;
                if (i + 1 < positions.size()) nextPoint = positions.get(i + 1);

                // At a stroke start the swap makes savedTarget the latest result, and finalTarget
                // becomes the buffer that the stroke rewrites.
                if (point.touchBegan) {
                    RenderTarget saved = savedTarget;
                    savedTarget = finalTarget;
                    finalTarget = saved;
                    // Clears the brush mask on its next bind, so marks from the previous stroke do
                    // not carry over.
                    getTouchUpTool().getBrushTarget().setClearContentsOnBind(true);
                }

                // Re-adds points one at a time, so the list holds only the current stroke's points
                // when it is drawn.
                getTouchUpTool().getLastPositions().add(point);
                // Rendering waits until the last point of a stroke. For [A began, B, C, D began,
                // E], rendering happens after C and after E.
                if (nextPoint != null && !nextPoint.touchBegan) continue;

                if (point.on) {
                    // Blend pass into blendTarget using savedTarget
                    blendTarget.bind();
                    // Pass 1 reads the pre-stroke snapshot from unit 1 into blendTarget.
                    savedTarget.getTexture().activateForUnit(1);

                    cloneTool.setType(1);
                    cloneTool.bind();
                    getQuad().setFlipY(true);
                    getQuad().draw();
                    cloneTool.unbind();

                    blendTarget.unbind();

                    // Draw the current positions and modify brush target
                    old.bind();
                    // The brush dabs are drawn while the outer target is bound, and they update
                    // the brush target. Turning off clear-on-bind lets later dabs in the same
                    // stroke accumulate.
                    getTouchUpTool().tryDrawPositions();
                    getTouchUpTool().getBrushTarget().setClearContentsOnBind(false);

                    // cloneTex should contain the blend + brushTarget
                    cloneTarget.bind();
                    // Pass 2 combines the blend result (unit 1) and the brush mask (unit 2),
                    // shifted by the point's sourceOffset, into cloneTarget.
                    blendTarget.getTexture().activateForUnit(1);
                    getTouchUpTool().getBrushTarget().getTexture().activateForUnit(2);
                    cloneTool.setType(2);
                    cloneTool.setSourceOffset(point.sourceOffset);
                    cloneTool.bind();
                    getQuad().setFlipY(true);
                    getQuad().draw();
                    cloneTool.unbind();

                    cloneTarget.unbind();

                    finalTarget.bind();
                    savedTarget.getTexture().activateForUnit(1);
                    cloneTarget.getTexture().activateForUnit(2);

                    // Pass 3 merges the snapshot and cloneTarget into finalTarget.
                    cloneTool.setType(3);
                    cloneTool.bind();
                    getQuad().setFlipY(true);
                    getQuad().draw();
                    cloneTool.unbind();

                    finalTarget.unbind();
                } else {
                    // Points with on false skip the blend and clone passes. Pass 4 writes the
                    // snapshot and brush mask straight into finalTarget.
                    old.bind();
                    getTouchUpTool().tryDrawPositions();
                    getTouchUpTool().getBrushTarget().setClearContentsOnBind(false);

                    finalTarget.bind();
                    savedTarget.getTexture().activateForUnit(1);
                    getTouchUpTool().getBrushTarget().getTexture().activateForUnit(2);
                    cloneTool.setType(4);
                    cloneTool.bind();
                    getQuad().setFlipY(true);
                    getQuad().draw();
                    cloneTool.unbind();

                    finalTarget.unbind();
                }
            }
        }

        // Final composite: the input is on unit 0 and the edited finalTarget is on unit 1, mixed
        // by fade (0..1 from the Fade slider).
        old.bind();
        finalTarget.getTexture().activateForUnit(1);

        progr.use();
        progr.setIntUniform("texture0", 0);
        progr.setIntUniform("texture1", 1);
        progr.setFloatUniform("fade", fade);
        getQuad().setFlipY(getFlipY());
        getQuad().draw();
        progr.unuse();
    }

    @Override
    public void release() {
        // Every field is null-checked, because release may run before prepare or before any size
        // change.
        super.release();
        if (cloneTool != null) cloneTool.release();
        if (progr != null) progr.release();
        if (savedTarget != null) savedTarget.release();
        if (blendTarget != null) blendTarget.release();
        if (cloneTarget != null) cloneTarget.release();
        if (finalTarget != null) finalTarget.release();
    }

    /**
     * Both position callbacks intentionally do nothing; all positions are consumed in draw.
     */
    @Override
    public void onAddPosition(TouchupPosition position) {
    }

    @Override
    public void onPositionAdded(TouchupPosition position) {

    }

}
