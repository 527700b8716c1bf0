/*
 * Moves the selected crop corner by a touch offset and keeps the crop rectangle inside the image
 * limits. It rejects any move that brings the corner within one ball diameter of a neighbour.
 * Unless the constraint is named "No Constraints", it also holds the rectangle at the desired
 * width-to-height ratio. onMouseMove clamps and checks the raw corner, then recomputes one
 * coordinate from the ratio against the opposite corner and rolls the corner back if that
 * coordinate would leave the limits. Finally it moves the two neighbouring corners so that the
 * four balls form a rectangle again.
 */
package com.evvivik.evvivik.views.crop;

import android.graphics.Point;

public class FixedRatioConstraintPolicy extends AbstractConstraintPolicy {

    /**
     * Set during a move when the ratio-corrected corner would leave the limits; reset at the start
     * of each constrained move.
     */
    protected boolean isMaximumLimitReached = false;

    /**
     * The new position is the ball's current position minus (eventX, eventY), clamped to limits,
     * so the arguments act as an offset. Returns false and changes nothing when no ball is
     * selected or the minimum size would be broken; otherwise it returns true.
     */
    @Override
    public boolean onMouseMove(int eventX, int eventY) {
        if (selectedBallIndex == DEFAULT_SELECTED_BALL_INDEX) {
            return false;
        }
        int horizontally, vertically;

        // For an even ball, the +1 neighbour shares its y and the -1 neighbour shares its x; for
        // an odd ball, it is the other way round.
        int pairBall = (selectedBallIndex + 2) % 4;
        int horizontallyNeighbourBall = (selectedBallIndex + 1) % 4;
        int verticallyNeighbourBall = selectedBallIndex == 0 ? 3 : selectedBallIndex - 1;

        int deltaX = balls[selectedBallIndex].getPoint().x - eventX;
        int deltaY = balls[selectedBallIndex].getPoint().y - eventY;

        horizontally = deltaX < limits[0] ? limits[0] : deltaX > limits[2] ? limits[2] : deltaX;
        vertically = deltaY < limits[1] ? limits[1] : deltaY > limits[3] ? limits[3] : deltaY;

        if (isMinimumLimitReached(selectedBallIndex, horizontally, vertically)) {
            return false;
        } else {
            setBallCoordinates(selectedBallIndex, horizontally, vertically);
        }

        // With a constraint, one side is kept and the other is recomputed from desiredRatio;
        // whichever offset is larger by magnitude decides which side is kept.
        if (!cropConstraint.getName().equals("No Constraints")) {
            isMaximumLimitReached = false;

            if (Math.abs(eventX) > Math.abs(eventY)) {
                // Here the width is kept and the height becomes width / ratio, placed below or
                // above the opposite corner. Example: with a ratio of 1.5, an opposite corner at
                // (100,100) and a selected x of 400 below it, the height is 200, so y becomes 300
                // if that is within limits[3].
                int deltaToChange = (int) (Math.abs(balls[pairBall].getPoint().x - balls[selectedBallIndex].getPoint().x) / desiredRatio);
                if (balls[selectedBallIndex].getPoint().y > balls[pairBall].getPoint().y) {
                    if (balls[pairBall].getPoint().y + deltaToChange <= limits[3]) {
                        setBallCoordinates(selectedBallIndex, balls[selectedBallIndex].getPoint().x, balls[pairBall].getPoint().y + deltaToChange);
                    } else {
                        isMaximumLimitReached = true;
                    }
                } else {
                    if (balls[pairBall].getPoint().y - deltaToChange >= limits[1]) {
                        setBallCoordinates(selectedBallIndex, balls[selectedBallIndex].getPoint().x, balls[pairBall].getPoint().y - deltaToChange);
                    } else {
                        isMaximumLimitReached = true;
                    }
                }

            } else {
                // Here the height is kept and the width becomes height * ratio, placed right or
                // left of the opposite corner; the int cast truncates.
                int deltaToChange = (int) (Math.abs(balls[pairBall].getPoint().y - balls[selectedBallIndex].getPoint().y) * desiredRatio);
                if (balls[selectedBallIndex].getPoint().x > balls[pairBall].getPoint().x) {
                    if (balls[pairBall].getPoint().x + deltaToChange <= limits[2]) {
                        setBallCoordinates(selectedBallIndex, balls[pairBall].getPoint().x + deltaToChange, balls[selectedBallIndex].getPoint().y);
                    } else {
                        isMaximumLimitReached = true;
                    }
                } else {
                    if (balls[pairBall].getPoint().x - deltaToChange >= limits[0]) {
                        setBallCoordinates(selectedBallIndex, balls[pairBall].getPoint().x - deltaToChange, balls[selectedBallIndex].getPoint().y);
                    } else {
                        isMaximumLimitReached = true;
                    }
                }
            }
            // The neighbours still hold the rectangle from before this move, so reading the corner
            // back from them undoes the move, and true is still returned.
            if (isMaximumLimitReached) {
                if (selectedBallIndex % 2 != 0) {
                    setBallCoordinates(selectedBallIndex, balls[horizontallyNeighbourBall].getPoint().x, balls[verticallyNeighbourBall].getPoint().y);
                } else {
                    setBallCoordinates(selectedBallIndex, balls[verticallyNeighbourBall].getPoint().x, balls[horizontallyNeighbourBall].getPoint().y);
                }
            }
        }

        // Each neighbour takes one coordinate from the selected ball and one from its opposite,
        // which keeps the shape a rectangle.
        if (selectedBallIndex == 1 || selectedBallIndex == 3) {
            setBallCoordinates(horizontallyNeighbourBall, balls[selectedBallIndex].getPoint().x, balls[pairBall].getPoint().y);
            setBallCoordinates(verticallyNeighbourBall, balls[pairBall].getPoint().x, balls[selectedBallIndex].getPoint().y);
        } else {
            setBallCoordinates(horizontallyNeighbourBall, balls[pairBall].getPoint().x, balls[selectedBallIndex].getPoint().y);
            setBallCoordinates(verticallyNeighbourBall, balls[selectedBallIndex].getPoint().x, balls[pairBall].getPoint().y);
        }
        return true;
    }

    /**
     * Replaces the Point rather than editing it, so Points fetched earlier keep their old values.
     */
    private void setBallCoordinates(int ballIndex, int x, int y) {
        balls[ballIndex].setPoint(new Point(x, y));
    }

    /**
     * True when the proposed corner comes within 2 * ballRadius of an adjacent corner on either
     * axis. Example: with a ballRadius of 20 and the top-right ball at x 300, any top-left x above
     * 260 is rejected. Indices outside 0 to 3 give false.
     */
    boolean isMinimumLimitReached(int selectedBall, int x, int y) {
        if (selectedBall == 0) {
            if (x > (balls[1].getPoint().x - ballRadius * 2) ||
                    y > (balls[3].getPoint().y - ballRadius * 2)) {
                return true;
            }
        }
        if (selectedBall == 1) {
            if (x < (balls[0].getPoint().x + ballRadius * 2) ||
                    y > (balls[2].getPoint().y - ballRadius * 2)) {
                return true;
            }
        }
        if (selectedBall == 2) {
            if (x < (balls[3].getPoint().x + ballRadius * 2) ||
                    y < (balls[1].getPoint().y + ballRadius * 2)) {
                return true;
            }
        }
        if (selectedBall == 3) {
            if (x > (balls[2].getPoint().x - ballRadius * 2) ||
                    y < (balls[0].getPoint().y + ballRadius * 2)) {
                return true;
            }
        }
        return false;
    }
}
