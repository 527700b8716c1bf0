/*
 * Lets the user move or resize a crop rectangle inside a bounding space by dragging its body or
 * one of four corner handles, and notifies a CropContract after changes. setSpace must run before
 * touches or setConstraint, because the area is built from the space. A corner drag moves the two
 * edges at that corner; correctAreaWithFixedIndex then pushes the rectangle back inside, anchored
 * at the opposite corner, and reapplies the aspect ratio. Corner indices are 0 left-bottom, 1
 * left-top, 2 right-top and 3 right-bottom.
 */
package com.briravio.evvivik.touchstatemachine;

import android.graphics.RectF;
import android.util.Log;

import com.briravio.evvivik.util.ConfigUtils;
import com.briravio.evvivik.util.RBMath;
import com.briravio.evvivik.util.SizeF;

public class CropListener extends TouchConsumer {
    private static final String TAG = "CropListener";

    private CropContract contract;

    /**
     * Position of the previous event of the current drag; each move applies only the change since
     * then.
     */
    private float downx, downy;

    // space within which the crop area has to stay
    private RectF space;

    private RectF area;
    /**
     * Handle being dragged, or -1 when the whole area moves.
     */
    private int circleIdx;

    private float circleRadius;
    /**
     * Used as the smallest width and height a corner drag leaves, three times the handle radius.
     */
    private final float minArea;

    /**
     * Width-to-height ratio the area keeps, with zero meaning free resizing; 1.5 with a width of
     * 300 gives a height of 200.
     */
    private float constraint;

    public CropListener(CropContract contract) {
        this.contract = contract;
        circleRadius = ConfigUtils.dpTopx(14);
        minArea = 3 * circleRadius;
    }

    /**
     * The next setSpace then builds a fresh, unconstrained 60% area.
     */
    public void reset() {
        Log.d(TAG, "reset");
        area = null;
        constraint = 0;
    }

    public void setSpace(RectF space) {
        Log.d(TAG, "setSpace " + space);
        this.space = space;

        RectF oldArea = new RectF(area);

        if (area == null) {
            initializeArea();
        }

        // Anchors the left-top corner while shifting the area back inside the new space and
        // reapplying the ratio.
        correctAreaWithFixedIndex(1);

        if (!area.equals(oldArea)) {
            contract.onAreaChanged(area);
        }
    }

    public void setConstraint(float constraint) {
        // An unchanged ratio keeps the current area; a new one discards it and centres a fresh
        // area in the space.
        if (RBMath.fequal(this.constraint, constraint)) {
            return;
        }

        this.constraint = constraint;
        initializeArea();
        contract.onAreaChanged(area);
    }

    @Override
    protected void localConsumeTouches(Touches allTouches) {

        int nrTouches = allTouches.getNrActiveTouches();
        Touch lastTouch = allTouches.getLastTouch();

        if (lastTouch != null) {
            float xNew = lastTouch.x;
            float yNew = lastTouch.y;

            if(lastTouch.isDown()) {
                // A drag starts only for a single finger landing on a handle or inside the area;
                // any other press, including a second finger, sleeps the listener.
                if((nrTouches == 1) && (indexOfCircle(xNew, yNew) != -1 || RBMath.rectContains(area, xNew, yNew))) {
                    circleIdx = indexOfCircle(xNew, yNew);
                    downx = xNew;
                    downy = yNew;
                    sleeping = false;
                } else {
                    sleeping = true;
                }
            } else if (nrTouches == 1) {
                sleeping = false;
                doSyntheticTouch(allTouches, 0, false);
            }
        } else if (!sleeping) {
            Touch movingTouch = allTouches.get(0);
            float xNew = movingTouch.x;
            float yNew = movingTouch.y;
            float delx = xNew - downx;
            float dely = yNew - downy;
            if(circleIdx == -1) {
                moveAreaWith(delx, dely);
            } else {
                moveCircleWith(delx, dely);
            }
            contract.onAreaChanged(area);
            // Rebasing makes the next delta incremental: from a press at x 100, moves to 110 and
            // then 115 apply 10 and then 5.
            downx = xNew;
            downy = yNew;
        }
    }

    private void initializeArea() {
        SizeF size;

        // Without a ratio the area is 60% of each side, so a 1000 by 800 space gives a centred 600
        // by 480 area.
        if (RBMath.fequal(0, constraint)) {
            // Use 60% of the space as the initial cropping area.
            size = new SizeF(space.width() * 0.6f, space.height() * 0.6f);
        } else {
            // The reference box has the ratio's shape, such as 1000 by 500 for a ratio of 2, and
            // fillWith derives the area size from it and the space size.
            SizeF max_size = new SizeF(1000, 1000 / constraint);
            size = new SizeF(space.width(), space.height()).fillWith(max_size);

        }

        float centerX = space.centerX();
        float centerY = space.centerY();

        area = new RectF(
                centerX - 0.5f * size.getWidth(),
                centerY - 0.5f * size.getHeight(),
                centerX + 0.5f * size.getWidth(),
                centerY + 0.5f * size.getHeight()
        );
    }

    private void moveAreaWith(float delx, float dely) {
        // Each clamp shifts both edges of one axis by the overshoot, so the area keeps its size
        // while sliding back inside.
        area.offset(delx, dely);
        // 4 clamps for each side don't allow area to be outside space
        if (area.left < space.left) {
            area.right += space.left - area.left;
            area.left = space.left;
        }
        if (area.right > space.right) {
            area.left -= area.right - space.right;
            area.right = space.right;
        }
        if (area.top < space.top) {
            area.bottom += space.top - area.top;
            area.top = space.top;
        }
        if (area.bottom > space.bottom) {
            area.top -= area.bottom - space.bottom;
            area.bottom = space.bottom;
        }
    }

    private void moveCircleWith(float delx, float dely) {
        int fixedCircleIdx = -1;

        // index of the bottom circle on the moved side
        if(circleIdx <= 1) {
            // Left handles (0, 1) move the left edge and right handles (2, 3) the right edge. Each
            // edge is held between the space edge and a point minArea short of the opposite edge.
            area.left = RBMath.clamp(area.left + delx, area.right - minArea, space.left);
            fixedCircleIdx = 0;
        } else {
            area.right = RBMath.clamp(area.right + delx, area.left + minArea, space.right);
            fixedCircleIdx = 3;
        }

        if(circleIdx == fixedCircleIdx) {// bottom circle: move the bottom edge
            area.bottom = RBMath.clamp(area.bottom + dely, area.top + minArea, space.bottom);
        } else {
            area.top = RBMath.clamp(area.top + dely, area.bottom - minArea, space.top);
        }

        // The diagonally opposite handle is the anchor: 0 pairs with 2 and 1 with 3, so dragging
        // left-top keeps the right-bottom corner fixed.
        correctAreaWithFixedIndex((circleIdx + 2) % 4);
    }


    private int indexOfCircle(float x, float y) {
        RectF leftBottomCircle = new RectF(
                area.left - circleRadius,
                area.bottom - circleRadius,
                area.left + circleRadius,
                area.bottom + circleRadius
        );
        RectF leftTopCircle = new RectF(
                area.left - circleRadius,
                area.top - circleRadius,
                area.left + circleRadius,
                area.top + circleRadius
        );
        RectF rightTopCircle = new RectF(
                area.right - circleRadius,
                area.top - circleRadius,
                area.right + circleRadius,
                area.top + circleRadius
        );
        RectF rightBottomCircle = new RectF(
                area.right - circleRadius,
                area.bottom - circleRadius,
                area.right + circleRadius,
                area.bottom + circleRadius
        );

        // This order defines the handle indices used by moveCircleWith and
        // correctAreaWithFixedIndex.
        RectF[] circleRects = {leftBottomCircle, leftTopCircle, rightTopCircle, rightBottomCircle};

        float minDistance = Float.MAX_VALUE;
        int nearestIdx = -1;  // -1 meaning none near enough
        float distance;
        // On a small area the hit squares can overlap; the handle with the nearest centre wins,
        // and a tie goes to the lower index.
        for (int i = 0; i < 4; ++i) {
            if (RBMath.rectContains(circleRects[i], x, y)) {
                distance = distance(circleRects[i].centerX(), circleRects[i].centerY(), x, y);
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestIdx = i;
                }
            }
        }

        return nearestIdx;
    }

    // fixedCircleIndex can take values from [0..3]
    private void correctAreaWithFixedIndex(int fixedCircleIndex) {
        // Shifting first brings the area inside at its current size. The two constraint steps then
        // clip the edges away from the anchor, each recomputing the other free edge from the
        // ratio.
        normalizeAreaWithFixedIndex(fixedCircleIndex);
        if(fixedCircleIndex == 0) {
            // With anchor 0 and ratio 2, clipping the right edge to a width of 400 moves the top
            // to give a height of 200. If that top is outside the space, it is clipped and the
            // right edge follows from the new height.
            adjustConstrMarginRightTop(area, space);
            adjustConstrMarginTopRight(area, space);
        } else if(fixedCircleIndex == 1) {
            adjustConstrMarginRightBottom(area, space);
            adjustConstrMarginBottomRight(area, space);
        } else if(fixedCircleIndex == 2) {
            adjustConstrMarginLeftBottom(area, space);
            adjustConstrMarginBottomLeft(area, space);
        } else if(fixedCircleIndex == 3) {
            adjustConstrMarginLeftTop(area, space);
            adjustConstrMarginTopLeft(area, space);
        }
    }

    /**
     * Edges meeting at the anchor are adjusted last, so an area larger than the space ends flush
     * at those edges, and the excess sticks out on the far side.
     */
    private void normalizeAreaWithFixedIndex(int fixedCircleIndex) {
        final float width = area.width();
        final float height = area.height();

        if(fixedCircleIndex == 0) {
            adjustMarginTop(area, space, height);
            adjustMarginRight(area, space, width);
            adjustMarginLeft(area, space, width);
            adjustMarginBottom(area, space, height);
        } else if(fixedCircleIndex == 1) {
            adjustMarginBottom(area, space, height);
            adjustMarginRight(area, space, width);
            adjustMarginLeft(area, space, width);
            adjustMarginTop(area, space, height);
        } else if(fixedCircleIndex == 2) {
            adjustMarginBottom(area, space, height);
            adjustMarginLeft(area, space, width);
            adjustMarginRight(area, space, width);
            adjustMarginTop(area, space, height);
        } else if(fixedCircleIndex == 3) {
            adjustMarginLeft(area, space, width);
            adjustMarginTop(area, space, height);
            adjustMarginBottom(area, space, height);
            adjustMarginRight(area, space, width);
        }
    }

    private float distance(float x, float y, float x1, float y1) {
        return (float)Math.sqrt((x - x1)*(x - x1) + (y - y1)*(y - y1));
    }

    private void adjustMarginLeft(RectF area, RectF space, float width) {
        if (area.left < space.left) {
            area.left = space.left;
            area.right = area.left + width;
        }
    }

    private void adjustMarginRight(RectF area, RectF space, float width) {
        if (area.right > space.right) {
            area.right = space.right;
            area.left = area.right - width;
        }
    }

    private void adjustMarginTop(RectF area, RectF space, float height) {
        if (area.top < space.top) {
            area.top = space.top;
            area.bottom = area.top + height;
        }
    }

    private void adjustMarginBottom(RectF area, RectF space, float height) {
        if (area.bottom > space.bottom) {
            area.bottom = space.bottom;
            area.top = area.bottom - height;
        }
    }

    /**
     * Height becomes width divided by the ratio; with no constraint, these four helpers change
     * nothing.
     */
    private void adjustConstrMarginBottom(RectF area) {
        if (constraint > 0) {
            area.bottom = area.top + (area.right - area.left) / constraint;
        }
    }

    private void adjustConstrMarginTop(RectF area) {
        if (constraint > 0) {
            area.top = area.bottom - (area.right - area.left) / constraint;
        }
    }

    private void adjustConstrMarginLeft(RectF area) {
        if (constraint > 0) {
            area.left = area.right - (area.bottom - area.top) * constraint;
        }
    }

    private void adjustConstrMarginRight(RectF area) {
        if (constraint > 0) {
            area.right = area.left + (area.bottom - area.top) * constraint;
        }
    }

    /**
     * Each of these eight helpers clips one edge to the space and then moves the perpendicular
     * free edge to restore the ratio.
     */
    private void adjustConstrMarginRightBottom(RectF area, RectF space) {
        if (area.right > space.right) {
            area.right = space.right;
        }
        adjustConstrMarginBottom(area);
    }

    private void adjustConstrMarginBottomRight(RectF area, RectF space) {
        if (area.bottom > space.bottom) {
            area.bottom = space.bottom;
        }
        adjustConstrMarginRight(area);
    }

    private void adjustConstrMarginLeftBottom(RectF area, RectF space) {
        if (area.left < space.left) {
            area.left = space.left;
        }
        adjustConstrMarginBottom(area);
    }

    private void adjustConstrMarginBottomLeft(RectF area, RectF space) {
        if (area.bottom > space.bottom) {
            area.bottom = space.bottom;
        }
        adjustConstrMarginLeft(area);
    }

    private void adjustConstrMarginRightTop(RectF area, RectF space) {
        if (area.right > space.right) {
            area.right = space.right;
        }
        adjustConstrMarginTop(area);
    }

    private void adjustConstrMarginTopRight(RectF area, RectF space) {
        if (area.top < space.top) {
            area.top = space.top;
        }
        adjustConstrMarginRight(area);
    }

    private void adjustConstrMarginLeftTop(RectF area, RectF space) {
        if (area.left < space.left) {
            area.left = space.left;
        }
        adjustConstrMarginTop(area);
    }

    private void adjustConstrMarginTopLeft(RectF area, RectF space) {
        if (area.top < space.top) {
            area.top = space.top;
        }
        adjustConstrMarginLeft(area);
    }

}
