/*
 * Base class for effects painted with a brush: it records touch positions, stamps them into an
 * offscreen brush target, and leaves that target's texture on unit 1 for the subclass shader. Each
 * point enters through addPosition, which fills in its brush settings and appends it to the shared
 * history list and to the pending lastPositions queue. tryDrawPositions then drains the queue into
 * the brush target. Points are dropped until renderTargetSizeChanged has created the brush target.
 * That method and copyConfigurationFrom requeue the whole history so it is drawn again.
 * addPosition locks the history before the queue; drawPositions locks only the queue.
 */
package com.briravio.evvivik.graphics.implementation.effects;

import android.util.Log;

import com.briravio.evvivik.graphics.api.Parameter;
import com.briravio.evvivik.graphics.api.ParameterType;
import com.briravio.evvivik.graphics.implementation.Color;
import com.briravio.evvivik.graphics.implementation.tools.brush.BrushSpritesTool;
import com.briravio.evvivik.graphics.implementation.tools.brush.ColoredBrushSprite;
import com.briravio.evvivik.graphics.implementation.tools.brush.DirectionalBrushSprite;
import com.briravio.evvivik.graphics.implementation.tools.brush.TexturedBrushSprite;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.RenderTarget;
import com.briravio.evvivik.util.SizeF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class Touchup extends Effect {
    public static final int TOUCHUP_DEFAULT_BRUSH_SIZE = 14;
    public static final float TOUCHUP_DEFAULT_HARDNESS = 0f;
    protected float brushSize, hardness;
    protected boolean isBrushOn = true;
    private HashMap<BrushType, BrushSpritesTool> brushes = new HashMap<>();
    protected RenderTarget brushTarget;
    protected boolean skipBrush = false;
    /**
     * Set in renderTargetSizeChanged and multiplied into each point's brush size, so the brush's
     * width fraction follows the ratio between the target and the screen.
     */
    protected float brushScale = 1f;

    private BrushType brushType = BrushType.COLORED_BRUSH;

    /**
     * Points added but not yet stamped; guarded by its own monitor, filled by addPosition and
     * emptied by drawPositions.
     */
    protected final LinkedList<TouchupPosition> lastPositions = new LinkedList<>();

    Touchup(List<Parameter> parameters) {
        // The Color parameter is placed before the subclass parameters, and the merged list is
        // wrapped so it cannot be modified.
        super(Collections.unmodifiableList(mergeParameters(Arrays.asList(
                new Parameter("Color", 0, 16777215, -1, ParameterType.COLOR)), parameters)));
    }

    private static List<Parameter> mergeParameters(List<Parameter> parameters1, List<Parameter> parameters2) {
        List<Parameter> allParams = new ArrayList<>();
        allParams.addAll(parameters1);
        allParams.addAll(parameters2);
        return allParams;
    }

    @Override
    public void prepare() {
    }

    public float getHardness() {
        // The percentage parameter is read again on every call, so a value given to setHardness
        // lasts only until the next get; for example, 50 gives 0.5.
        hardness = getParameterValue("Hardness") / 100f;
        return hardness;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    public float getBrushSize() {
        // The parameter is clamped to at least 2 and then doubled: a value of 1 gives 4 and a
        // value of 10 gives 20.
        brushSize = Math.max(getParameterValue("Brush Size"), 2) * 2f;
        return brushSize;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public boolean isBrushOn() {
        // The brush paints only when "Eraser Off/On" is 0; any other value turns on erasing. The
        // parameter overwrites the field on every call.
        isBrushOn = getParameterValue("Eraser Off/On") == 0;
        return isBrushOn;
    }

    public void setBrushOn(boolean brushOn) {
        isBrushOn = brushOn;
    }

    /*
   Returns the brush corresponding to the currently used brush type.
   As it is defined as a Map this is returned or created.
   */
    public BrushSpritesTool getBrush() {
        // One sprite tool is cached per brush type. It is created the first time that type is
        // used, reused after that, and freed in release.
        BrushSpritesTool brushSpritesTool = brushes.get(brushType);
        if (brushSpritesTool == null) {
            brushSpritesTool = createBrushSprite();
            brushes.put(brushType, brushSpritesTool);
        }
        Log.d("BrushDebug", "Using " + brushType.name());
        return brushSpritesTool;
    }

    public BrushSpritesTool createBrushSprite() {
        switch (brushType) {
            case TEXTURED_BRUSH:
                return new TexturedBrushSprite();
            case COLORED_BRUSH:
                // The colored brush is always given opaque red (1, 0, 0, 1) here.
                ColoredBrushSprite brush = new ColoredBrushSprite();
                brush.setColor(new Color(1f, 0f, 0f, 1f));
                return brush;
            case DIRECTIONAL_BRUSH:
                return new DirectionalBrushSprite();
        }
        return null;
    }

    /*
    This method belongs to Touchup as regardless of the type of brush used, this will be used.
    addPosition adds the position to the allPositions list and to the lastPositions list. lastPosition
    list will be a list of the positions that are going to be drawn.
     */
    public void addPosition(TouchupPosition position) {
        // Until renderTargetSizeChanged has run, there is no width to scale against, so the point
        // is dropped.
        if (brushTarget == null) return;

        // Brush diameter as a fraction of the target width: a size parameter of 10 gives 20, and
        // with brushScale 1 and a width of 1000 this is 0.02.
        position.fraction = getBrushSize() * brushScale / brushTarget.getWidth();
        position.on = isBrushOn();
        position.hardness = getHardness();

        // Locking on the history list (the getter call also caches it) keeps the direction update
        // and both appends atomic with respect to other callers.
        synchronized (getAllPositions()) {
            // For a directional brush, each point that does not start a stroke shares the step
            // from its predecessor. Previous (10,10) and new (13,14) both get direction (3,4), so
            // the previous point receives its direction only when the next one arrives.
            if (brushType == BrushType.DIRECTIONAL_BRUSH && allPositions.size() > 0 && !position.touchBegan) {
                TouchupPosition prevPosition = allPositions.get(allPositions.size() - 1);

                prevPosition.directionX = position.x - prevPosition.x;
                prevPosition.directionY = position.y - prevPosition.y;
                position.directionX = prevPosition.directionX;
                position.directionY = prevPosition.directionY;
            }

            getAllPositions().add(position);
            synchronized (lastPositions) {
                lastPositions.add(position);
            }
        }
    }

    protected void tryDrawPositions() {
        if (skipBrush) return;

        // The current render target is saved so it can be bound again after drawing into the brush
        // target. Unit 1 is left holding the brush texture for the caller's shader.
        final RenderTarget currentRenderTarget = GLState.getRenderTarget();
        brushTarget.bind();
        drawPositions(false);
        brushTarget.unbind();
        brushTarget.getTexture().activateForUnit(1);
        currentRenderTarget.bind();
    }

    protected void drawPositions(boolean clearContents) {
        synchronized (lastPositions) {
            // The whole pending list is handed to the current brush and then cleared under the
            // same lock, so a point added concurrently is neither lost nor drawn twice.
            if (lastPositions.size() > 0) {
                getBrush().drawTouchupPositions(lastPositions, clearContents, 0, brushTarget);
                lastPositions.clear();
            }
        }
    }

    @Override
    public void renderTargetSizeChanged(int width, int height) {
        super.renderTargetSizeChanged(width, height);
        // The old brush target is released before being replaced at the new size.
        if (brushTarget != null)
            brushTarget.release();
        brushTarget = new RenderTarget(width, height);
        brushTarget.setClearContentsOnBind(true);

        // The pending queue is replaced with the full history, so the next draw paints every
        // stroke again into the new target.
        lastPositions.clear();
        lastPositions.addAll(getAllPositions());

        final SizeF screenSize = new SizeF(GLState.getViewport().getScreenW(), GLState.getViewport().getScreenH());
        final SizeF brushTargetSize = new SizeF(brushTarget.getWidth(), brushTarget.getHeight());
        final SizeF screenFilledWithBrushTarget = screenSize.fillWith(brushTargetSize);
        // For example, if fillWith yields a width of 2000 for a target 1000 wide, brushScale
        // becomes 0.5 and brushes shrink to match.
        brushScale = brushTargetSize.getWidth() / screenFilledWithBrushTarget.getWidth();
    }

    @Override
    public void copyConfigurationFrom(Effect other) {
        super.copyConfigurationFrom(other);
        // Replaces this effect's history with the other effect's points and queues all of them for
        // drawing. The cast requires the other effect to be a Touchup.
        getAllPositions().clear();
        lastPositions.clear();
        getAllPositions().addAll(((Touchup) other).getAllPositions());
        lastPositions.addAll(getAllPositions());
    }

    private List<TouchupPosition> allPositions;

    protected List<TouchupPosition> getAllPositions() {
        // Fetched from the "Touch Up Data" parameter on first use and cached; later calls return
        // the same list.
        if (allPositions == null) {
            allPositions = getParameter("Touch Up Data").getTouchUpData().getAllPositions();
        }
        return allPositions;
    }

    @Override
    public void release() {
        super.release();
        if (brushTarget != null)
            brushTarget.release();
        // Frees each brush sprite that getBrush created.
        for (BrushSpritesTool brushSprite : brushes.values()) {
            brushSprite.release();
        }
    }

    public BrushType getBrushType() {
        return brushType;
    }

    public void setBrushType(BrushType brushType) {
        this.brushType = brushType;
    }

    public enum BrushType {
        COLORED_BRUSH,
        TEXTURED_BRUSH,
        DIRECTIONAL_BRUSH
    }
}
