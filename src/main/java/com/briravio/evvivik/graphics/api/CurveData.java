package com.briravio.evvivik.graphics.api;

/**
 * The curves of a curve effect, stored with Gson. Channels are in the order red, green, blue,
 * RGB (master). Each entry packs x in the high byte and y in the low byte of a short: knots hold
 * the user's control points, points the 256 interpolated values.
 */
public class CurveData {
    private static final int CURVE_SIZE = 256;

    private short[] redKnots, greenKnots, blueKnots, rgbKnots;
    private short[] redPoints, greenPoints, bluePoints, rgbPoints;

    public void updateKnots(short[] red, short[] green, short[] blue, short[] rgb) {
        redKnots = red;
        greenKnots = green;
        blueKnots = blue;
        rgbKnots = rgb;
    }

    public void updatePoints(short[] red, short[] green, short[] blue, short[] rgb) {
        redPoints = red;
        greenPoints = green;
        bluePoints = blue;
        rgbPoints = rgb;
    }

    public short[] getRedKnots() { return redKnots; }
    public short[] getGreenKnots() { return greenKnots; }
    public short[] getBlueKnots() { return blueKnots; }
    public short[] getRgbKnots() { return rgbKnots; }

    /**
     * One 256-entry lookup table per channel (red, green, blue, RGB): entry x holds the curve's y
     * at x. Levels the points do not cover keep the identity.
     */
    public byte[][] getChannels() {
        short[][] points = {redPoints, greenPoints, bluePoints, rgbPoints};
        byte[][] channels = new byte[4][CURVE_SIZE];
        for (int c = 0; c < 4; c++) {
            for (int i = 0; i < CURVE_SIZE; i++) {
                channels[c][i] = (byte) i;
            }
            if (points[c] == null) continue;
            for (short p : points[c]) {
                channels[c][(p >> 8) & 0xFF] = (byte) (p & 0xFF);
            }
        }
        return channels;
    }
}
