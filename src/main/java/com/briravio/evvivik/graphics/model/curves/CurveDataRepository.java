/*
 * Builds four-channel curve data for named presets and converts between the packed CurveData form
 * and per-channel CurveModel arrays. getCurveForType turns each preset's flattened x,y knot lists
 * into four CurveModel instances, ordered red, green, blue, combined RGB. It hands them to
 * from(CurveModel[]), which packs their knots into shorts, computes each channel's interpolated
 * points through BezierSplineUtil and stores both in a new CurveData. from(CurveData) goes the
 * other way for knots only, splitting each packed short back into an x,y pair, so its models carry
 * no interpolation points until they pass through from(CurveModel[]) again. getDefaultModel
 * supplies a three-knot diagonal for every channel, and getCurveOverride returns a separate
 * per-preset float.
 */
package com.briravio.evvivik.graphics.model.curves;

import com.briravio.evvivik.graphics.api.CurveData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds and provides predefined curve data presets.
 */
public class CurveDataRepository {

    /**
     * Enum for the possible curve data presets.
     */
    public enum CurveType {
        /**
         * getCurveForType below has a case for every constant, so adding a constant without adding
         * a case there sends it to the diagonal default.
         */
        AmbrotypeData,
        DramaticSepiaData,
        PrimalScreamData,
        CrossProcessDataStandard,
        CrossProcessDataBlue,
        CrossProcessDataRed,
        FadedColorSunAged,
        FadedColorGreen,
        FadedColorYellow,
        FadedColorEarly,
        FadedColorMagenta,
        Fireside,
        BoostDataStandard,
        BoostDataExtra,
        PolaroidData,
        DaguerreotypeDataFaded,
        DaguerreotypeDataStandard,
        TriXData1600,
        TriXData400
    }

    /**
     * Get curve data for an enum value
     *
     * @param curveType from enum
     * @return curve data
     */
    public static CurveData getCurveForType(CurveType curveType) {

        // Switching on a null curveType throws NullPointerException before any case runs.
        switch (curveType) {
            case AmbrotypeData:
                // Each array is a flattened list of x,y knot pairs, so this one gives the knots
                // (0,0), (21,18), (181,117), (243,221) and (255,255). CurveModel.newInstance
                // throws IllegalStateException if an array has fewer than six entries or any value
                // outside 0 to 255.
                int[] ambrotypeR = {0, 0, 21, 18, 181, 117, 243, 221, 255, 255};
                int[] ambrotypeG = {0, 0, 31, 41, 54, 66, 81, 98, 107, 129, 132, 158, 156, 184, 175, 201, 193,
                        216, 211, 231, 230, 248, 250, 255, 255, 255};
                int[] ambrotypeB = {0, 0, 20, 19, 41, 40, 63, 62, 84, 83, 105, 104, 127, 126, 148, 147, 169, 168,
                        190, 189, 211, 210, 234, 234, 255, 255};
                int[] ambrotypeRGB = {0, 0, 12, 3, 31, 20, 47, 30, 64, 43, 81, 56, 101, 74, 123, 97, 148, 126, 172,
                        153, 195, 178, 218, 202, 255, 255};
                // Array position decides the channel: from() reads index 0 as red, 1 as green, 2
                // as blue and 3 as the combined RGB curve.
                return from(new CurveModel[]{CurveModel.newInstance(ambrotypeR), CurveModel.newInstance(ambrotypeG),
                        CurveModel.newInstance(ambrotypeB), CurveModel.newInstance(ambrotypeRGB)});
            case DramaticSepiaData:
                int[] dramaticSepiaR = {0, 0, 68, 11, 122, 64, 172, 148, 255, 255};
                int[] dramaticSepiaG = {0, 0, 29, 37, 79, 87, 255, 255};
                int[] dramaticSepiaB = {0, 0, 77, 73, 255, 255};
                // The blue and combined curves here use the same three knots, (0,0), (77,73) and
                // (255,255).
                int[] dramaticSepiaRGB = {0, 0, 77, 73, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(dramaticSepiaR),
                        CurveModel.newInstance(dramaticSepiaG), CurveModel.newInstance(dramaticSepiaB),
                        CurveModel.newInstance(dramaticSepiaRGB)});
            case PrimalScreamData:
                int[] primalScreamR = {0, 0, 84, 17, 124, 54, 224, 217, 255, 255};
                int[] primalScreamG = {0, 0, 65, 30, 188, 192, 217, 230, 255, 255};
                int[] primalScreamB = {0, 0, 70, 69, 128, 125, 206, 207, 255, 255};
                int[] primalScreamRGB = {0, 0, 65, 102, 130, 149, 209, 186, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(primalScreamR),
                        CurveModel.newInstance(primalScreamG), CurveModel.newInstance(primalScreamB),
                        CurveModel.newInstance(primalScreamRGB)});
            case CrossProcessDataStandard:
                int[] standardCrossR = {0, 0, 127, 127, 255, 255};
                int[] standardCrossG = {0, 0, 60, 30, 210, 255, 255, 255};
                int[] standardCrossB = {0, 0, 47, 38, 101, 111, 187, 206, 255, 255};
                // Unlike most presets, the combined curve starts at knot (0,32) and ends at
                // (255,216) instead of at the corners.
                int[] standardCrossRGB = {0, 32, 127, 124, 255, 216};
                return from(new CurveModel[]{CurveModel.newInstance(standardCrossR),
                        CurveModel.newInstance(standardCrossG), CurveModel.newInstance(standardCrossB),
                        CurveModel.newInstance(standardCrossRGB)});
            case CrossProcessDataBlue:
                int[] blueCrossR = {0, 0, 127, 127, 255, 255};
                int[] blueCrossG = {0, 0, 85, 60, 174, 182, 255, 255};
                int[] blueCrossB = {0, 0, 52, 38, 141, 177, 252, 240};
                int[] blueCrossRGB = {0, 0, 19, 63, 49, 125, 97, 153, 251, 226};
                return from(new CurveModel[]{CurveModel.newInstance(blueCrossR), CurveModel.newInstance(blueCrossG),
                        CurveModel.newInstance(blueCrossB), CurveModel.newInstance(blueCrossRGB)});
            case CrossProcessDataRed:
                int[] redCrossR = {0, 0, 127, 127, 255, 255};
                int[] redCrossG = {0, 0, 18, 9, 134, 214, 180, 239, 200, 249, 255, 255};
                int[] redCrossB = {0, 0, 48, 24, 147, 167, 189, 225, 253, 255};
                int[] redCrossRGB = {0, 0, 53, 15, 211, 237, 250, 255};
                return from(new CurveModel[]{CurveModel.newInstance(redCrossR), CurveModel.newInstance(redCrossG),
                        CurveModel.newInstance(redCrossB), CurveModel.newInstance(redCrossRGB)});
            case FadedColorSunAged:
                int[] fadedSunR = {0, 0, 127, 127, 255, 255};
                int[] fadedSunG = {0, 16, 10, 21, 24, 51, 39, 73, 176, 177, 255, 208};
                int[] fadedSunB = {0, 20, 12, 30, 23, 48, 114, 165, 250, 208};
                int[] fadedSunRGB = {0, 31, 17, 42, 25, 59, 61, 121, 72, 137, 119, 175, 255, 205};
                return from(new CurveModel[]{CurveModel.newInstance(fadedSunR), CurveModel.newInstance(fadedSunG),
                        CurveModel.newInstance(fadedSunB), CurveModel.newInstance(fadedSunRGB)});
            case FadedColorGreen:
                int[] fadedGreenR = {0, 0, 127, 127, 255, 255};
                int[] fadedGreenG = {1, 6, 14, 16, 25, 31, 56, 46, 176, 177, 255, 208};
                int[] fadedGreenB = {0, 20, 12, 22, 27, 44, 123, 154, 152, 175, 250, 208};
                int[] fadedGreenRGB = {2, 23, 19, 33, 95, 89, 146, 121, 254, 147};
                return from(new CurveModel[]{CurveModel.newInstance(fadedGreenR), CurveModel.newInstance(fadedGreenG),
                        CurveModel.newInstance(fadedGreenB), CurveModel.newInstance(fadedGreenRGB)});
            case FadedColorYellow:
                int[] fadedYellowR = {0, 0, 127, 127, 255, 255};
                int[] fadedYellowG = {0, 79, 63, 126, 103, 150, 117, 153, 146, 183, 181, 205, 255, 232};
                int[] fadedYellowB = {0, 72, 75, 124, 152, 175, 181, 209, 208, 225, 255, 236};
                int[] fadedYellowRGB = {2, 60, 81, 97, 130, 134, 166, 161, 197, 187, 255, 195};
                return from(new CurveModel[]{CurveModel.newInstance(fadedYellowR),
                        CurveModel.newInstance(fadedYellowG), CurveModel.newInstance(fadedYellowB),
                        CurveModel.newInstance(fadedYellowRGB)});
            case FadedColorEarly:
                int[] fadedEarlyR = {0, 0, 127, 127, 255, 255};
                int[] fadedEarlyG = {0, 108, 38, 136, 136, 181, 182, 209, 207, 228, 255, 247};
                int[] fadedEarlyB = {0, 55, 37, 85, 146, 160, 171, 178, 193, 193, 215, 226, 255, 238};
                int[] fadedEarlyRGB = {0, 79, 14, 90, 129, 139, 179, 152, 210, 149, 232, 170, 255, 182};
                return from(new CurveModel[]{CurveModel.newInstance(fadedEarlyR), CurveModel.newInstance(fadedEarlyG),
                        CurveModel.newInstance(fadedEarlyB), CurveModel.newInstance(fadedEarlyRGB)});
            case FadedColorMagenta:
                int[] fadedMagentaR = {0, 0, 127, 127, 255, 255};
                int[] fadedMagentaG = {0, 44, 23, 59, 63, 104, 96, 136, 223, 229, 255, 255};
                int[] fadedMagentaB = {4, 40, 16, 45, 45, 72, 85, 112, 157, 164, 253, 249};
                int[] fadedMagentaRGB = {18, 61, 87, 141, 148, 184, 216, 232, 251, 246};
                return from(new CurveModel[]{CurveModel.newInstance(fadedMagentaR),
                        CurveModel.newInstance(fadedMagentaG), CurveModel.newInstance(fadedMagentaB),
                        CurveModel.newInstance(fadedMagentaRGB)});
            case Fireside:
                int[] firesideR = {0, 0, 127, 127, 255, 255};
                int[] firesideG = {0, 0, 18, 9, 134, 214, 180, 239, 200, 249, 255, 255};
                int[] firesideB = {0, 0, 48, 24, 147, 167, 189, 225, 253, 255};
                int[] firesideRGB = {0, 0, 53, 15, 211, 237, 250, 255};
                return from(new CurveModel[]{CurveModel.newInstance(firesideR), CurveModel.newInstance(firesideG),
                        CurveModel.newInstance(firesideB), CurveModel.newInstance(firesideRGB)});
            case BoostDataStandard:
                // Every preset from here on except DaguerreotypeDataStandard uses the plain
                // diagonal {0,0,127,127,255,255} for red, the same knots getDefaultModel uses.
                int[] bstrR = {0, 0, 127, 127, 255, 255};
                int[] bstrG = {0, 0, 49, 30, 177, 202, 255, 255};
                int[] bstrB = {1, 4, 43, 28, 192, 217, 255, 255};
                int[] bstrRGB = {0, 0, 46, 24, 190, 211, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(bstrR), CurveModel.newInstance(bstrG),
                        CurveModel.newInstance(bstrB), CurveModel.newInstance(bstrRGB)});
            case BoostDataExtra:
                int[] bstrExtraR = {0, 0, 127, 127, 255, 255};
                int[] bstrExtraG = {3, 4, 33, 10, 68, 40, 193, 226, 255, 251};
                int[] bstrExtraB = {0, 4, 50, 18, 193, 226, 253, 248};
                int[] bstrExtraRGB = {0, 0, 66, 34, 151, 175, 216, 242, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(bstrExtraR), CurveModel.newInstance(bstrExtraG),
                        CurveModel.newInstance(bstrExtraB), CurveModel.newInstance(bstrExtraRGB)});
            case PolaroidData:
                int[] polaroidR = {0, 0, 127, 127, 255, 255};
                int[] polaroidG = {1, 18, 18, 27, 48, 24, 88, 69, 198, 193, 253, 229};
                int[] polaroidB = {0, 15, 54, 65, 89, 107, 169, 176, 255, 230};
                int[] polaroidRGB = {0, 37, 50, 87, 103, 127, 183, 160, 232, 177, 255, 177};
                return from(new CurveModel[]{CurveModel.newInstance(polaroidR), CurveModel.newInstance(polaroidG),
                        CurveModel.newInstance(polaroidB), CurveModel.newInstance(polaroidRGB)});
            // Declaration order does not matter here: red is still placed first in the model array
            // below.
            case DaguerreotypeDataFaded:
                int[] fadedDaguerreG = {0, 30, 42, 50, 140, 193, 155, 203, 255, 225};
                int[] fadedDaguerreB = {0, 17, 38, 30, 149, 178, 178, 196, 255, 213};
                int[] fadedDaguerreR = {0, 0, 127, 127, 255, 255};
                int[] fadedDaguerreRGB = {0, 10, 42, 21, 153, 161, 184, 182, 255, 197};
                return from(new CurveModel[]{CurveModel.newInstance(fadedDaguerreR),
                        CurveModel.newInstance(fadedDaguerreG), CurveModel.newInstance(fadedDaguerreB),
                        CurveModel.newInstance(fadedDaguerreRGB)});
            case DaguerreotypeDataStandard:
                // Only the red channel departs from the diagonal; green, blue and combined RGB
                // keep the default knots.
                int[] stdDaguerreR = {0, 6, 63, 23, 114, 67, 193, 212, 229, 239, 255, 244};
                int[] stdDaguerreG = {0, 0, 127, 127, 255, 255};
                int[] stdDaguerreB = {0, 0, 127, 127, 255, 255};
                int[] stdDaguerreRGB = {0, 0, 127, 127, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(stdDaguerreR),
                        CurveModel.newInstance(stdDaguerreG), CurveModel.newInstance(stdDaguerreB),
                        CurveModel.newInstance(stdDaguerreRGB)});
            case TriXData400:
                // As with the Daguerreotype standard preset, only the first channel carries a
                // shaped curve.
                int[] triX400R = {0, 0, 23, 8, 44, 32, 189, 204, 255, 255};
                int[] triX400G = {0, 0, 127, 127, 255, 255};
                int[] triX400B = {0, 0, 127, 127, 255, 255};
                int[] triX400RGB = {0, 0, 127, 127, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(triX400R), CurveModel.newInstance(triX400G),
                        CurveModel.newInstance(triX400B), CurveModel.newInstance(triX400RGB)});
            case TriXData1600:
                int[] triX1600R = {0, 0, 23, 8, 43, 18, 184, 218, 255, 255};
                int[] triX1600G = {0, 0, 127, 127, 255, 255};
                int[] triX1600B = {0, 0, 127, 127, 255, 255};
                int[] triX1600RGB = {0, 0, 127, 127, 255, 255};
                return from(new CurveModel[]{CurveModel.newInstance(triX1600R), CurveModel.newInstance(triX1600G),
                        CurveModel.newInstance(triX1600B), CurveModel.newInstance(triX1600RGB)});
            default:
                // Fallback to returning default model data
                return from(getDefaultModel());
        }
    }

    /**
     * Converts CurveModel array to CurveData.
     *
     * @param curveDataModel curve data model array
     * @return CurveData
     */
    public static CurveData from(CurveModel[] curveDataModel) {
        // Knots are stored before points, and the points depend on interpolation done in between,
        // so the steps below must keep this order.
        CurveData data = new CurveData();
        // Indexes 0 to 3 are read directly, so the array needs at least four non-null models. Each
        // knot is packed as x in the high byte and y in the low byte, so knot (127,127) becomes
        // 0x7F7F and (255,255) becomes 0xFFFF, which is -1 as a short.
        data.updateKnots(
                curveDataModel[0].getKnotsCurveData(),
                curveDataModel[1].getKnotsCurveData(),
                curveDataModel[2].getKnotsCurveData(),
                curveDataModel[3].getKnotsCurveData()
        );

        // This replaces the model's interpolation points, so the caller's CurveModel objects are
        // changed by this method.
        curveDataModel[0].updateInterpolationPoints(
                BezierSplineUtil.interpolatePointsForCurveData(curveDataModel[0].getKnotPoints())
        );
        curveDataModel[1].updateInterpolationPoints(
                BezierSplineUtil.interpolatePointsForCurveData(curveDataModel[1].getKnotPoints())
        );
        curveDataModel[2].updateInterpolationPoints(
                BezierSplineUtil.interpolatePointsForCurveData(curveDataModel[2].getKnotPoints())
        );
        // These four updates must run before updatePoints reads the points: a model with no points
        // gives a plain linear ramp instead of its curve.
        curveDataModel[3].updateInterpolationPoints(
                BezierSplineUtil.interpolatePointsForCurveData(curveDataModel[3].getKnotPoints())
        );

        // getInterpolationPointsCurveData always returns 256 shorts; if a channel's interpolation
        // produced any other point count, it returns the identity ramp, where entry 10 packs to
        // 0x0A0A, 2570.
        data.updatePoints(
                curveDataModel[0].getInterpolationPointsCurveData(),
                curveDataModel[1].getInterpolationPointsCurveData(),
                curveDataModel[2].getInterpolationPointsCurveData(),
                curveDataModel[3].getInterpolationPointsCurveData()
        );
        return data;
    }

    /**
     * Converts CurveData to CurveModel array
     *
     * @param curveData curve data
     * @return CurveModel array
     */
    public static CurveModel[] from(CurveData curveData) {
        // Same channel order as from(CurveModel[]): red, green, blue, combined RGB.
        CurveModel[] model = new CurveModel[4];

        // A channel with fewer than three packed knots yields fewer than six ints, so newInstance
        // throws IllegalStateException.
        model[0] = CurveModel.newInstance(convertShortKnotsToInt(curveData.getRedKnots()));
        model[1] = CurveModel.newInstance(convertShortKnotsToInt(curveData.getGreenKnots()));
        model[2] = CurveModel.newInstance(convertShortKnotsToInt(curveData.getBlueKnots()));
        model[3] = CurveModel.newInstance(convertShortKnotsToInt(curveData.getRgbKnots()));
        // The returned models hold knots only; their interpolation points stay empty until they
        // are passed through from(CurveModel[]).
        return model;
    }

    /**
     * Converts short[] to int[]
     *
     * @param shortKnots array of shorts
     * @return array with the two bytes of each short as separate values
     */
    private static int[] convertShortKnotsToInt(final short[] shortKnots) {
        // One two-byte buffer is reused for every knot rather than allocating one per short.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        // Each short holds one knot, so the output has one x and one y per input value, twice the
        // length.
        int[] intKnots = new int[shortKnots.length * 2];
        for (int i = 0; i < shortKnots.length; i++) {
            ((Buffer) byteBuffer).clear();
            // ByteBuffer is big-endian by default, so the high byte lands at index 0, mirroring
            // the x-then-y packing in CurveModel.getKnotsCurveData.
            byteBuffer.putShort(shortKnots[i]);
            // Java bytes are signed, so the mask is needed: for the short -1, byte 0xFF would read
            // as -1 and fail newInstance's range check, but masking gives 255.
            intKnots[i * 2] = byteBuffer.get(0) & 0xFF;
            intKnots[(i * 2) + 1] = byteBuffer.get(1) & 0xFF;
        }

        // For input {0x7F7F, -1} the result is {127, 127, 255, 255}.
        return intKnots;
    }

    /**
     * Get default CurveModel (linear from 0,0 -> 255,255)
     *
     * @return default curve model array
     */
    public static CurveModel[] getDefaultModel() {
        // Knots only; from(CurveModel[]) computes the interpolation points when this array is
        // passed to it.
        CurveModel[] model = new CurveModel[4];
        // Three knots, (0,0), (127,127) and (255,255), the minimum newInstance accepts.
        int[] defaultKnots = {0, 0, 127, 127, 255, 255};
        // Each channel gets its own CurveModel built from the same knot array.
        model[0] = CurveModel.newInstance(defaultKnots);
        model[1] = CurveModel.newInstance(defaultKnots);
        model[2] = CurveModel.newInstance(defaultKnots);
        model[3] = CurveModel.newInstance(defaultKnots);
        return model;
    }

    /**
     * Get the override value to be used with the provided curve type
     *
     * @param curveType curve type
     * @return override float (0-1)
     */
    public static float getCurveOverride(CurveType curveType) {
        // Switching on a null curveType throws NullPointerException.
        switch (curveType) {
            case CrossProcessDataStandard:
                // The cross-process, Fireside and boost presets all return zero.
                return .0f;
            case CrossProcessDataBlue:
                return .0f;
            case CrossProcessDataRed:
                return .0f;
            case Fireside:
                return .0f;
            case BoostDataStandard:
                return .0f;
            case BoostDataExtra:
                return .0f;
            case FadedColorSunAged:
                // All five faded-color presets share 0.6.
                return .6f;
            case FadedColorGreen:
                return .6f;
            case FadedColorYellow:
                return .6f;
            case FadedColorEarly:
                return .6f;
            case FadedColorMagenta:
                return .6f;
            case PolaroidData:
                return .2f;
            default:
                // Ambrotype, DramaticSepia, PrimalScream, both Daguerreotype presets and both TriX
                // presets fall through to here and get 1.0.
                return 1.0f;
        }
    }
}
