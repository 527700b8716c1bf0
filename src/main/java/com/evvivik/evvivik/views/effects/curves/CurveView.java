/*
 * Draws one tone curve's knots and a smooth spline through them, samples that spline into 256
 * points that are written back into the bound CurveModel, and lets the user drag knots. bindModel
 * stores the model and invalidates. onSizeChanged must have run before any drawing or touch,
 * because size maps knot coordinates to pixels. Each onDraw draws the knots, rebuilds the spline,
 * updates the model's interpolation points and only then notifies curveDataListener. On touch, a
 * down picks a nearby knot and its list neighbours, a move repositions it, and an up or cancel
 * ends the drag.
 */
package com.evvivik.evvivik.views.effects.curves;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.math.MathUtils;

import com.briravio.evvivik.graphics.model.curves.BezierSplineUtil;
import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.briravio.evvivik.graphics.model.curves.KnotF;
import com.briravio.evvivik.util.Size;
import com.briravio.evvivik.util.ConfigUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CurveView extends View {
    public static String TAG = "CurveOverLay";

    /**
     * Default is opaque white; setColor applies the selection alpha on top of whatever colour is
     * set.
     */
    private int color = -1;

    private CurveModel curveModel;

    private Paint curvePaint;

    /**
     * A selected curve is drawn at alpha 255 and an unselected one at 128, so the layer being
     * edited stands out.
     */
    private boolean curveSelected;

    private Paint curvePaint2;

    private Paint circlePaint;

    /**
     * Knot radius in pixels. It also sets the stroke width (one-eighth of the radius) and the
     * touch hit box (twice the radius on each axis).
     */
    private int pointCircleRadius;

    private Size size;

    private CurveDataListener curveDataListener;

    /**
     * The knot being dragged. The next two fields hold its list neighbours, which stay null at the
     * list ends and whenever no drag is active.
     */
    private KnotF currentTouchKnot = null;

    private KnotF currentTouchKnotNext = null;

    private KnotF currentTouchKnotPrevious = null;

    private TYPE type;

    public CurveView(Context context) {
        super(context);
        init();
    }

    public CurveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The ADD transfer mode makes strokes from stacked curve views sum their colour channels where
     * they overlap, instead of hiding each other.
     */
    private void init() {
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.circlePaint.setColor(this.color);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.pointCircleRadius = ConfigUtils.dpTopx(getContext(), 8);
        // For example, a 16 px radius gives a 2 px line.
        this.circlePaint.setStrokeWidth(this.pointCircleRadius / 8.0F);
        this.curvePaint = new Paint();
        this.curvePaint.setAntiAlias(true);
        this.curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.curvePaint.setColor(this.color);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setStrokeWidth(this.pointCircleRadius / 8.0F);
    }

    /**
     * Returns early when no model is bound, which is the state clearData leaves. The listener is
     * called after drawSpline has refreshed the interpolation points, so it always sees the data
     * from this draw.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.curveModel == null)
            return;
        drawKnots(canvas);
        drawSpline(canvas);
        if (getCurveDataListener() != null)
            getCurveDataListener().onCurveDataChange();
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.size = new Size(getWidth(), getHeight());
    }

    private void drawKnots(Canvas canvas) {
        for (KnotF knotF : this.curveModel.getKnotPoints())
            drawKnot(canvas, knotF.relativeTo(this.size.getWidth(), this.size.getHeight()));
    }

    private void drawKnot(Canvas canvas, PointF point) {
        canvas.drawCircle(point.x, point.y, this.pointCircleRadius, this.circlePaint);
    }

    /**
     * Converts knots to pixels, gets two control-point arrays from BezierSplineUtil and builds a
     * path. The path runs flat from the left edge to the first knot, through one cubic per
     * segment, then flat to the right edge. That path is then resampled to 256 points for both the
     * model and the drawn line.
     */
    private void drawSpline(Canvas canvas) {
        LinkedList<BezierSplineUtil.Point> knotPoints = new LinkedList<>();
        for (KnotF knotF : this.curveModel.getKnotPoints()) {
            PointF pointF = knotF.relativeTo(this.size.getWidth(), this.size.getHeight());
            knotPoints.add(new BezierSplineUtil.Point(pointF.x, pointF.y));
        }
        BezierSplineUtil.Point[] points = knotPoints.toArray(new BezierSplineUtil.Point[knotPoints.size()]);
        BezierSplineUtil.Point[][] controlPoints = BezierSplineUtil.getCurveControlPoints(points);
        BezierSplineUtil.Point[] firstControlPoints = controlPoints[0];
        BezierSplineUtil.Point[] secondControlPoints = controlPoints[1];
        Path path = new Path();
        // The horizontal lead-in at the first knot's height makes the curve cover x = 0 even when
        // the first knot is further right.
        path.moveTo(0.0F, points[0].y);
        path.lineTo(points[0].x, points[0].y);
        int i;
        // Each cubic ends at the next knot, so segment i joins points[i] to points[i+1] using
        // control pair i.
        for (i = 0; i < firstControlPoints.length; i++) {
            float x1 = firstControlPoints[i].x;
            float y1 = firstControlPoints[i].y;
            float x2 = secondControlPoints[i].x;
            float y2 = secondControlPoints[i].y;
            int next = i + 1;
            path.cubicTo(x1, y1, x2, y2, points[next].x, points[next].y);
        }
        // The flat tail at the last knot's height extends the curve to the full width, so the
        // sampler can find x values up to 255.
        path.lineTo(this.size.getWidth(), points[points.length - 1].y);
        List<KnotF> pathPoints = getPathPoints(path);
        Path interpolatedPath = new Path();
        // getPathPoints returns values on a 0..255 scale. relativeTo turns them back into pixels
        // for drawing, while the raw 0..255 values go to the model.
        interpolatedPath.moveTo(pathPoints.get(0).relativeTo(this.size.getWidth(), this.size.getHeight()).x, pathPoints.get(0).relativeTo(this.size.getWidth(), this.size.getHeight()).y);
        ArrayList<PointF> interpolationPoints = new ArrayList<>();
        interpolationPoints.add(pathPoints.get(0));
        // Starting at 1, after index 0 is added above, yields exactly 256 entries, one per integer
        // x.
        for (i = 1; i < 256; i++) {
            PointF pointF = pathPoints.get(i).relativeTo(this.size.getWidth(), this.size.getHeight());
            interpolationPoints.add(pathPoints.get(i));
            interpolatedPath.lineTo(pointF.x, pointF.y);
        }
        this.curveModel.updateInterpolationPoints(interpolationPoints);
        canvas.drawPath(interpolatedPath, this.curvePaint);
    }

    // Samples the path and picks one point per integer x in 0..255, doubling the sample count until all 256 are found.
    public List<KnotF> getPathPoints(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        ArrayList<KnotF> samples = new ArrayList<>();
        ArrayList<KnotF> result = new ArrayList<>();
        // The first pass takes 2560 evenly spaced samples. Dividing by count minus 1 makes the
        // last sample land exactly at the path's full length.
        float sampleCount = 2560.0F;
        int step = 0;
        while (result.size() != 256) {
            step++;
            for (int k = 0; k < sampleCount; k++) {
                float[] position = new float[2];
                pathMeasure.getPosTan(k * length / (sampleCount - 1.0F), position, null);
                KnotF knotF = new KnotF();
                // Pixels are mapped to 0..255 and y is inverted so the top of the view is 255. For
                // example, with a height of 510, y = 0 gives 255 and y = 510 gives 0.
                knotF.x = MathUtils.clamp(position[0] / this.size.getWidth() * 255.0F, 0.0F, 255.0F);
                knotF.y = MathUtils.clamp(255.0F - position[1] / this.size.getHeight() * 255.0F, 0.0F, 255.0F);
                samples.add(knotF);
            }
            int index = 0;
            // Matching is strictly sequential: index advances only when a sample lands within 0.15
            // of it, and index < 256 stops after the 256th match. A gap at any x therefore blocks
            // every later index. For example, if no sample falls between 99.85 and 100.15, only
            // 100 points are found.
            for (int n = 0; n < sampleCount; n++) {
                if (result.size() < index + 1 && index < 256) {
                    KnotF knotF = samples.get(n);
                    if (Math.abs(knotF.x - index) < 0.15F) {
                        result.add(knotF);
                        index++;
                    }
                }
            }
            // On a short result both lists are cleared and the count doubles (2560, 5120, 10240,
            // and so on). The loop repeats until exactly 256 points are found.
            if (result.size() != 256) {
                Log.d("CurveView", result.size() + " size... Retrying for  " + step + " step");
                result.clear();
                samples.clear();
                sampleCount *= 2.0F;
            }
        }
        Log.d("CurveView", result.size() + " size... in " + step + " steps");
        return result;
    }

    /**
     * Null is accepted; onDraw then draws nothing.
     */
    public void bindModel(CurveModel curveModel) {
        this.curveModel = curveModel;
        invalidate();
    }

    /**
     * Raw action codes: 0 is down, 1 is up and 2 is move. Returning true keeps the rest of the
     * gesture coming to this view even when no knot was hit.
     */
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        if (action != 0) {
            if (action != 1 && action != MotionEvent.ACTION_CANCEL) {
                if (action == 2) {
                    Log.d(TAG, "ACTION_MOVE");
                    float y = event.getY();
                    float x = event.getX();
                    // Clamping to the view bounds keeps a drag that leaves the view pinned to its
                    // edge.
                    if (y < 0.0F) {
                        y = 0.0F;
                    } else if (y > getHeight()) {
                        y = getHeight();
                    }
                    if (x < 0.0F) {
                        x = 0.0F;
                    } else if (x > getWidth()) {
                        x = getWidth();
                    }
                    if (this.currentTouchKnot != null) {
                        this.currentTouchKnot.updatePositionRelativeTo(x, y, this.size.getWidth(), this.size.getHeight(), this.currentTouchKnotPrevious, this.currentTouchKnotNext);
                        invalidate();
                        Log.d(TAG, this.currentTouchKnot.toString());
                    }
                }
            } else {
                this.currentTouchKnot = null;
                this.currentTouchKnotNext = null;
                this.currentTouchKnotPrevious = null;
                Log.d(TAG, "ACTION_UP");
            }
        } else {
            Log.d(TAG, "ACTION_DOWN");
            // indexOf locates the picked knot in the model list so that its neighbours can be
            // passed along during moves.
            KnotF knotF = findNereastKnotF((int)event.getX(), (int)event.getY());
            if (knotF != null) {
                Log.d(TAG, knotF.toString());
                this.currentTouchKnot = knotF;
                int index = this.curveModel.getKnotPoints().indexOf(this.currentTouchKnot);
                // The first knot has no previous neighbour and the last has no next one, so those
                // fields stay null.
                if (index > 0)
                    this.currentTouchKnotPrevious = this.curveModel.getKnotPoints().get(index - 1);
                if (index < this.curveModel.getKnotPoints().size() - 1)
                    this.currentTouchKnotNext = this.curveModel.getKnotPoints().get(index + 1);
            } else {
                Log.d(TAG, "KnotF not found");
            }
        }
        return true;
    }

    /**
     * A knot qualifies only inside a square box of twice the radius on each axis around the touch.
     * The first qualifying knot is taken, and a later one replaces it only if it is also inside
     * the box and lies further right. So among overlapping knots the rightmost wins, not the
     * closest. Returns null when none qualifies.
     */
    private KnotF findNereastKnotF(int x, int y) {
        KnotF nearestKnot = null;
        PointF nearestPoint = null;
        for (KnotF knotF : this.curveModel.getKnotPoints()) {
            PointF pointF = knotF.relativeTo(this.size.getWidth(), this.size.getHeight());
            if (nearestKnot == null) {
                float dx = Math.abs(pointF.x - x);
                float dy = Math.abs(pointF.y - y);
                if (dx > (this.pointCircleRadius * 2) || dy > (this.pointCircleRadius * 2))
                    continue;
            } else {
                float dx = Math.abs(pointF.x - x);
                float dy = Math.abs(pointF.y - y);
                if (!(dx < (this.pointCircleRadius * 2) && dy < (this.pointCircleRadius * 2) && pointF.x - nearestPoint.x > 0.0F))
                    continue;
            }
            nearestKnot = knotF;
            nearestPoint = pointF;
        }
        return nearestKnot;
    }

    public void setColor(int color) {
        this.color = color;
        this.circlePaint.setColor(this.color);
        this.curvePaint.setColor(this.color);
        // The alpha is applied after setColor because a paint's setColor also replaces its alpha
        // with the colour's own.
        this.circlePaint.setAlpha(this.curveSelected ? 255 : 128);
        this.curvePaint.setAlpha(this.curveSelected ? 255 : 128);
        invalidate();
    }

    public CurveModel getCurveModel() {
        return this.curveModel;
    }

    public CurveDataListener getCurveDataListener() {
        return this.curveDataListener;
    }

    public void setCurveDataListener(CurveDataListener curveDataListener) {
        this.curveDataListener = curveDataListener;
    }

    public boolean isCurveSelected() {
        return this.curveSelected;
    }

    public void setCurveSelected(boolean curveSelected) {
        this.curveSelected = curveSelected;
        // Reapplies the current colour only to refresh the alpha and trigger a redraw.
        setColor(this.color);
    }

    public TYPE getType() {
        return this.type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public enum TYPE {
        RED, GREEN, BLUE, RGB
    }
}
