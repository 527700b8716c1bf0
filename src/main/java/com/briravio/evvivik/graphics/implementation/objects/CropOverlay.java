/*
 * Draws a crop editor over an image: a translucent black shade outside the crop rectangle, a 3×3
 * grid inside it and a round handle at each corner. The crop rectangle arrives in pixels through
 * the synchronized setArea, and the image bounds come from the ImageContract. Both are converted
 * to GL coordinates with the current Viewport on every draw. prepare() must run before draw()
 * because it builds the handle, shade and grid objects.
 */
package com.briravio.evvivik.graphics.implementation.objects;

import android.graphics.RectF;
import android.util.Log;

import com.briravio.evvivik.GLProvider;
import com.briravio.evvivik.graphics.R;
import com.briravio.evvivik.graphics.implementation.effects.Effect;
import com.briravio.evvivik.graphics.opengl.GLState;
import com.briravio.evvivik.graphics.opengl.Quad;
import com.briravio.evvivik.graphics.opengl.ShaderProgram;
import com.briravio.evvivik.graphics.opengl.Viewport;
import com.briravio.evvivik.graphics.view.ImageContract;
import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.IOUtils;
import com.briravio.evvivik.util.Point;

public class CropOverlay extends Effect {
    public static final String TAG = "CropOverlay";
    private RectF area;
    private TexturedRectangle circle;
    private ImageContract imageContract;
    private ShaderProgram progr;
    private ColorRect grayArea;
    private Grid grid;

    public CropOverlay(ImageContract imageContract) {
        this.imageContract = imageContract;
    }

    /**
     * Both accessors hold the object's lock, so draw() works on its own copy taken under the same
     * lock that setArea uses.
     */
    public synchronized void setArea(RectF area) {
        this.area = area;
    }

    public synchronized RectF getAreaClone() {
        return new RectF(area);
    }

    @Override
    public void prepare() {
        progr = new ShaderProgram(GLProvider.getInstance().genericVs(), GLProvider.getInstance().defaultFs());
        setQuad(new Quad());

        circle = new TexturedRectangle(IOUtils.rawResourceAsBitmap(R.raw.bullet));

        // The 24 dp handle diameter is converted to pixels for the current screen density.
        final int circleDiammeter = ConfigUtils.dpTopx(24);

        circle.setSize(circleDiammeter, circleDiammeter);

        // Black at 0.75 alpha, so the image stays faintly visible outside the crop.
        grayArea = new ColorRect(0, 0, 0, 0.75f);

        // Density 3 gives three cells per side, four lines in each direction.
        grid = new Grid(3);
    }

    @Override
    public void release() {
        super.release();
        // Each object is checked for null so release() also works when prepare() never ran.
        if (progr != null) progr.release();
        if (circle != null) circle.release();
        if (grayArea != null) grayArea.release();
        if (grid != null) grid.release();
    }

    @Override
    public void draw() {
        super.draw();


        Viewport viewport = GLState.getViewport();

        RectF imageArea = imageContract.getImageArea();

        // A zero width or height makes the product zero, and nothing is drawn for an empty image.
        if (imageArea.width() * imageArea.height() == 0) {
            return;
        }

        // top left in pixels
        RectF area = getAreaClone();

        Point p0 = new Point(area.left, area.top);

        Point p2 = new Point(area.right, area.bottom);

        viewport.pToGL(p0);

        viewport.pToGL(p2);


        // Normalizes the converted corners so p0is holds the smaller and p2is the larger value on
        // each axis, whatever order the conversion leaves them in.
        Point p0is = new Point(Math.min(p0.x, p2.x), Math.min(p0.y, p2.y));

        Point p2is = new Point(Math.max(p0.x, p2.x), Math.max(p0.y, p2.y));


        Point q0 = viewport.pToGL(imageArea.left, imageArea.top);

        Point q2 = viewport.pToGL(imageArea.right, imageArea.bottom);


        // The first two bands span the full image width, from the image edge to the crop's near
        // edge and from the crop's far edge to the image edge. The second band reaches one unit
        // past q2.y.
        grayArea.setArea(q0.x, q0.y, q2.x, p0is.y);
        grayArea.draw();
        grayArea.setArea(q0.x, p2is.y, q2.x, q2.y + 1);
        grayArea.draw();

        Log.d(TAG, area.toString() + " / {" + q0.x + "," + p2is.y + "," + q2.x + "," + q2.y + "}");

        // The last two bands fill the left and right gaps between the crop's two y edges, so the
        // four bands cover the image minus the crop without overlap.
        grayArea.setArea(q0.x, p0is.y, p0is.x, p2is.y);
        grayArea.draw();
        grayArea.setArea(p2is.x, p0is.y, q2.x, p2is.y);
        grayArea.draw();


        // grid
        grid.setArea(p0is.x, p0is.y, p2is.x, p2is.y);
        grid.draw();

        // top left circle
        circle.setPos(p0.x, p0.y);
        circle.draw();

        // bottom left
        circle.setPos(p0.x, p2.y);
        circle.draw();

        // bottom right
        circle.setPos(p2.x, p2.y);
        circle.draw();

        // top right
        circle.setPos(p2.x, p0.y);
        circle.draw();


    }

}
