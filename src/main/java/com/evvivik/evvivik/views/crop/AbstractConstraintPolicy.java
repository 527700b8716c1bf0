/*
 * Lays out and hit-tests the four corner handles of a crop rectangle over an image. When no layout
 * exists yet, or a rotation or constraint change was flagged, initialize stores the constraint's
 * desired size and the image bounds and places a small rectangle of the desired ratio at the
 * image's top-left. Unless the constraint is named "No Constraints", it then grows that rectangle
 * to the bounds, and in every case it centres it. onMouseDown records which handle a touch hits,
 * and subclasses read that selection and the shared balls, limits and ratio fields in onMouseMove.
 */
package com.evvivik.evvivik.views.crop;

import android.graphics.Point;

import com.evvivik.evvivik.constraints.crop.CropConstraint;

public abstract class AbstractConstraintPolicy implements ConstraintPolicy {
    /**
     * Ball indices go clockwise from the top-left corner, so a corner's opposite is always two
     * steps away.
     */
    private static final int TOP_LEFT_BALL = 0;
    private static final int TOP_RIGHT_BALL = 1;
    private static final int BOTTOM_RIGHT_BALL = 2;
    private static final int BOTTOM_LEFT_BALL = 3;
    /**
     * Means no ball is selected; onMouseDown resets to it before hit-testing.
     */
    public static final int DEFAULT_SELECTED_BALL_INDEX = -1;
    /**
     * Image bounds as [left, top, right, bottom]; imageWidth and imageHeight are derived from
     * them.
     */
    protected int[] limits;
    protected int desiredWidth;
    protected int desiredHeight;
    protected float desiredRatio;
    protected int imageWidth;
    protected int imageHeight;
    protected ColorBall[] balls;
    protected CropConstraint cropConstraint;
    protected int selectedBallIndex;
    protected int ballRadius;
    /**
     * Either flag forces the next initialize to rebuild the layout, and initialize then clears it.
     */
    private boolean screenWasRotated;
    private boolean cropConstraintChanged;

    public void setScreenWasRotated(boolean screenWasRotated) {
        this.screenWasRotated = screenWasRotated;
    }

    public void setCropConstraintChanged(boolean cropConstraintChanged) {
        this.cropConstraintChanged = cropConstraintChanged;
    }

    /**
     * Must run before any touch handling, since it sets every field that onMouseDown and the
     * subclasses read.
     */
    void initialize(CropConstraint cropConstraint, int[] limits, ColorBall[] balls) {
        this.cropConstraint = cropConstraint;
        this.desiredHeight = cropConstraint.getHeight();
        this.desiredWidth = cropConstraint.getWidth();
        // Float division, so a 1600x1200 size gives 1.333 rather than 1.
        this.desiredRatio = (float) desiredWidth / desiredHeight;

        this.limits = limits;
        this.imageWidth = limits[2] - limits[0];
        this.imageHeight = limits[3] - limits[1];

        this.balls = balls;

        // Lay out the crop view anew when it has no position yet or the setup changed
        if (balls[0].getPoint() == null || screenWasRotated || cropConstraintChanged) {
            setInitialRatioFromDesiredSize();
            // For the free-form constraint the small starting rectangle is kept and only centred.
            if (!cropConstraint.getName().equals("No Constraints")) {
                maximizeCropView();
            }
            centerCropViewOnImage();
            if (screenWasRotated) screenWasRotated = false;
            if (cropConstraintChanged) cropConstraintChanged = false;
        }
    }

    /**
     * The balls start at the top-left of limits, so adding half the spare room on each axis
     * centres the rectangle. An axis where the crop is larger than the image gets no shift: for an
     * image of 1000x800 and a crop of 1000x750, the offset is (0, 25).
     */
    private void centerCropViewOnImage() {
        Point balanceOffset = new Point();

        int cropHeight = balls[BOTTOM_RIGHT_BALL].getPoint().y - balls[TOP_RIGHT_BALL].getPoint().y;
        int cropWidth = balls[BOTTOM_RIGHT_BALL].getPoint().x - balls[BOTTOM_LEFT_BALL].getPoint().x;

        if ((imageHeight - cropHeight) >= 0 && (imageWidth - cropWidth) >= 0) {
            balanceOffset.x = (imageWidth - cropWidth) / 2;
            balanceOffset.y = (imageHeight - cropHeight) / 2;
        } else if ((imageHeight - cropHeight) < 0 && (imageWidth - cropWidth) >= 0) {
            balanceOffset.x = (imageWidth - cropWidth) / 2;
            balanceOffset.y = 0;
        } else if ((imageHeight - cropHeight) >= 0 && (imageWidth - cropWidth) < 0) {
            balanceOffset.x = 0;
            balanceOffset.y = (imageHeight - cropHeight) / 2;
        } else {
            balanceOffset.x = 0;
            balanceOffset.y = 0;
        }

        for (int i = 0; i < 4; i++) {
            int ox = balls[i].getPoint().x + balanceOffset.x;
            int oy = balls[i].getPoint().y + balanceOffset.y;
            balls[i].setPoint(new Point(ox, oy));
        }
    }

    /**
     * Also sets ballRadius, which hit-testing and the minimum size rely on. Example: for a desired
     * size of 800x600 (ratio 1.333), the width is 800/8 = 100 by integer division and the height
     * is 100/1.333 = 75.
     */
    private void setInitialRatioFromDesiredSize() {
        ballRadius = balls[TOP_LEFT_BALL].getBallHeight() / 2;
        balls[TOP_LEFT_BALL].setPoint(new Point(limits[0], limits[1]));
        balls[TOP_RIGHT_BALL].setPoint(new Point(balls[TOP_LEFT_BALL].getPoint().x + desiredWidth / 8, balls[TOP_LEFT_BALL].getPoint().y));
        balls[BOTTOM_LEFT_BALL].setPoint(new Point(balls[TOP_LEFT_BALL].getPoint().x, (int) (balls[TOP_LEFT_BALL].getPoint().y + (desiredWidth / 8 / desiredRatio))));
        balls[BOTTOM_RIGHT_BALL].setPoint(new Point(balls[TOP_LEFT_BALL].getPoint().x + desiredWidth / 8, (int) (balls[TOP_LEFT_BALL].getPoint().y + (desiredWidth / 8 / desiredRatio))));
    }

    /**
     * Works with moveBallTwo to grow the rectangle one pixel per call until the bottom-right ball
     * reaches the right or bottom limit; the top-left ball never moves.
     */
    private void maximizeCropView() {
        if (balls[BOTTOM_RIGHT_BALL].getPoint().x < limits[2] && balls[BOTTOM_RIGHT_BALL].getPoint().y < limits[3]) {
            moveBallTwo();
        }
    }

    /**
     * The y value is derived from x, measured from the top-left of limits: with limits starting at
     * (0,0) and a ratio of 1.333, an x of 400 gives a y of 300. The Points are edited in place.
     */
    private void moveBallTwo() {
        // MOVING BALL 2 [RIGHT BOTTOM]
        balls[BOTTOM_RIGHT_BALL].getPoint().x += 1;
        balls[BOTTOM_RIGHT_BALL].getPoint().y = limits[1] + (int) ((balls[BOTTOM_RIGHT_BALL].getPoint().x - limits[0]) / desiredRatio);
        // MOVING BALL 3 [LEFT BOTTOM]
        balls[BOTTOM_LEFT_BALL].getPoint().y = limits[1] + (int) ((balls[BOTTOM_RIGHT_BALL].getPoint().x - limits[0]) / desiredRatio);
        // MOVING BALL 1 [RIGHT TOP]
        balls[TOP_RIGHT_BALL].getPoint().x = balls[BOTTOM_RIGHT_BALL].getPoint().x;
        // CALL FOR LOOP TO MAXIMIZE CROP VIEW IN MARGINS
        maximizeCropView();
    }

    @Override
    public void onMouseDown(int eventX, int eventY) {
        selectedBallIndex = DEFAULT_SELECTED_BALL_INDEX;
        // Check balls in reverse order; the first one hit is selected.
        for (int i = balls.length - 1; i >= 0; i--) {
            ColorBall ball = balls[i];
            int ox = ball.getPoint().x;
            int oy = ball.getPoint().y;
            // Touch lies within the ball radius
            if (Math.pow(eventX - ox, 2) + Math.pow(eventY - oy, 2) < Math.pow(ballRadius, 2)) {
                selectedBallIndex = ball.getId();
                break;
            }
        }
    }

    public int getSelectedBallIndex() {
        return selectedBallIndex;
    }

}
