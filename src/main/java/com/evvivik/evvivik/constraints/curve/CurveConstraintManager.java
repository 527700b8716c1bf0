/*
 * Builds the fixed set of curve presets, pairing each name from a string-array resource with a row
 * of four CurveModel objects and an override value taken at the same index. Rows are written as
 * literal point arrays. Each row is then rotated one place left before it is wrapped in a
 * CurveConstraint, so the model written first in a row is the one stored last. Everything is
 * rebuilt from scratch on each initConstraints call, and the result is a mutable ArrayList.
 */
package com.evvivik.evvivik.constraints.curve;

import com.briravio.evvivik.graphics.model.curves.CurveModel;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.constraints.ConstraintManager;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no fields, so all its data lives in the list the base constructor stores from
 * initConstraints.
 */
public class CurveConstraintManager extends ConstraintManager<CurveConstraint> {

    /**
     * The base constructor calls initConstraints, which reads resources through
     * EvvivikApplication.getInstance(), so the application instance must exist before this manager
     * is created.
     */
    public CurveConstraintManager() {
        super();
    }

    /**
     * Reads the names from resources on every call and builds new model arrays each time. Calling
     * it again returns new constraints and never rotates a row that was already handed out.
     */
    public List<CurveConstraint> initConstraints() {

        // One override per preset, matched to CURVE_NAMES and polynomialCurves by index, so all
        // three must be reordered together. There are 27 values, the same as the number of rows
        // below; the bare 0 entries are int literals widened to 0f.
        final float[] OVERRIDES = {0f, 1f, 1f, 1f,
                1f, 0.2f, 0, 0,
                0f, 0f, 1f, 1f,
                0f, 0.0f, 1f, 0.6f,
                0.6f, 0.6f, 0.6f, 0.6f,
                0f, 0f, 0f, 0f,
                0f, 0f, 0f};

        // The loop bound comes from this array, so it may hold at most 27 names. A 28th name would
        // index past the end of OVERRIDES and polynomialCurves and throw
        // ArrayIndexOutOfBoundsException, while fewer names leave the trailing rows unused. An
        // empty array gives an empty list.
        final String[] CURVE_NAMES = EvvivikApplication.getInstance().getResources()
                .getStringArray(R.array.curves_constraints);

        // Each of the 27 rows needs at least four models, because the rotation below reads slots 0
        // to 3. A shorter row throws ArrayIndexOutOfBoundsException, and a longer one keeps its
        // extra models past slot 3 unrotated. Point arrays go to CurveModel.newInstance as
        // written. For example, row 10 (counting from 0) lists a distinct array first and then
        // three arrays with equal contents; after rotation those three fill slots 0 to 2 and the
        // distinct one sits in slot 3.
        final CurveModel[][] polynomialCurves = {
                {CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255})},
                {
                        CurveModel.newInstance(new int[]{0, 0, 21, 18, 181, 117, 243, 221, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 31, 41, 54, 66, 81, 98, 107, 129, 132, 158, 156, 184, 175, 201, 193, 216, 211, 231, 230, 248, 250, 255, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 20, 19, 41, 40, 63, 62, 84, 83, 105, 104, 127, 126, 148, 147, 169, 168, 190, 189, 211, 210, 234, 234, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 12, 3, 31, 20, 47, 30, 64, 43, 81, 56, 101, 74, 123, 97, 148, 126, 172, 153, 195, 178, 218, 202, 255, 255}),
                },
                {
                        CurveModel.newInstance(new int[]{0, 0, 68, 11, 122, 64, 172, 148, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 29, 37, 79, 87, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 77, 73, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 77, 73, 255, 255}),
                },
                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 30, 42, 50, 140, 193, 155, 203, 255, 225}),
                        CurveModel.newInstance(new int[]{0, 17, 38, 30, 149, 178, 178, 196, 255, 213}),
                        CurveModel.newInstance(new int[]{0, 10, 42, 21, 153, 161, 184, 182, 255, 197}),
                },
                {
                        CurveModel.newInstance(new int[]{0, 0, 84, 17, 124, 54, 224, 217, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 65, 30, 188, 192, 217, 230, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 70, 69, 128, 125, 206, 207, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 65, 102, 130, 149, 209, 186, 255, 255}),
                },
                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{1, 18, 18, 27, 48, 24, 88, 69, 198, 193, 253, 229}),
                        CurveModel.newInstance(new int[]{0, 15, 54, 65, 89, 107, 169, 176, 255, 230}),
                        CurveModel.newInstance(new int[]{0, 37, 50, 87, 103, 127, 183, 160, 232, 177, 255, 177}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 60, 30, 210, 255, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 47, 38, 101, 111, 187, 206, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 32, 127, 124, 255, 216}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 85, 60, 174, 182, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 52, 38, 141, 177, 252, 240}),
                        CurveModel.newInstance(new int[]{0, 0, 19, 63, 49, 125, 97, 153, 251, 226}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 18, 9, 134, 214, 180, 239, 200, 249, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 48, 24, 147, 167, 189, 225, 253, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 53, 15, 211, 237, 250, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 49, 30, 177, 202, 255, 255}),
                        CurveModel.newInstance(new int[]{1, 4, 43, 28, 192, 217, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 46, 24, 190, 211, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 23, 8, 44, 32, 189, 204, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 23, 8, 43, 18, 184, 218, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 30, 21, 43, 40, 68, 63, 123, 114, 183, 175, 217, 216, 233, 239, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 11, 6, 93, 83, 152, 128, 194, 164, 232, 212, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 59, 47, 164, 127, 230, 182, 244, 214, 252, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{3, 4, 33, 10, 68, 40, 193, 226, 255, 251}),
                        CurveModel.newInstance(new int[]{0, 4, 50, 18, 193, 226, 253, 248}),
                        CurveModel.newInstance(new int[]{0, 0, 66, 34, 151, 175, 216, 242, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 6, 63, 23, 114, 67, 193, 212, 229, 239, 255, 244}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{1, 6, 14, 16, 25, 31, 56, 46, 176, 177, 255, 208}),
                        CurveModel.newInstance(new int[]{0, 20, 12, 22, 27, 44, 123, 154, 152, 175, 250, 208}),
                        CurveModel.newInstance(new int[]{2, 23, 19, 33, 95, 89, 146, 121, 254, 147}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 79, 63, 126, 103, 150, 117, 153, 146, 183, 181, 205, 255, 232}),
                        CurveModel.newInstance(new int[]{0, 72, 75, 124, 152, 175, 181, 209, 208, 225, 255, 236}),
                        CurveModel.newInstance(new int[]{2, 60, 81, 97, 130, 134, 166, 161, 197, 187, 255, 195}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 108, 38, 136, 136, 181, 182, 209, 207, 228, 255, 247}),
                        CurveModel.newInstance(new int[]{0, 55, 37, 85, 146, 160, 171, 178, 193, 193, 215, 226, 255, 238}),
                        CurveModel.newInstance(new int[]{0, 79, 14, 90, 129, 139, 179, 152, 210, 149, 232, 170, 255, 182}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 44, 23, 59, 63, 104, 96, 136, 223, 229, 255, 255}),
                        CurveModel.newInstance(new int[]{4, 40, 16, 45, 45, 72, 85, 112, 157, 164, 253, 249}),
                        CurveModel.newInstance(new int[]{18, 61, 87, 141, 148, 184, 216, 232, 251, 246}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 16, 10, 21, 24, 51, 39, 73, 176, 177, 255, 208}),
                        CurveModel.newInstance(new int[]{0, 20, 12, 30, 23, 48, 114, 165, 250, 208}),
                        CurveModel.newInstance(new int[]{0, 31, 17, 42, 25, 59, 61, 121, 72, 137, 119, 175, 255, 205}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 64, 44, 128, 128, 192, 227, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 64, 80, 128, 128, 192, 174, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 0, 15, 59, 44, 108, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{40, 0, 97, 85, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{13, 0, 116, 74, 208, 156, 255, 221}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                },

                {
                        CurveModel.newInstance(new int[]{0, 17, 47, 81, 129, 186, 221, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255})
                },

                {
                        CurveModel.newInstance(new int[]{0, 255, 127, 127, 255, 0}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                        CurveModel.newInstance(new int[]{0, 0, 127, 127, 255, 255}),
                }
        };

        // An ArrayList rather than Arrays.asList, so unlike the crop presets this list can be
        // grown or shrunk by callers of getConstraints.
        List<CurveConstraint> curveConstraints = new ArrayList<>();

        // i walks names, overrides and rows together; each row is rotated exactly once because
        // each index is visited once.
        for (int i = 0; i < CURVE_NAMES.length; i++) {
            final String name = CURVE_NAMES[i];
            // Rotate the channel curves so the first one ends up in the last slot
            final CurveModel first = polynomialCurves[i][0];
            // Trace for a row [A, B, C, D]: j = 0 gives [B, B, C, D], j = 1 gives [B, C, C, D], j
            // = 2 gives [B, C, D, D]. The bound 3 stops before reading slot 4, which a four-model
            // row does not have.
            for (int j = 0; j < 3; j++) {
                polynomialCurves[i][j] = polynomialCurves[i][j + 1];
            }

            // Completes the rotation, turning [B, C, D, D] into [B, C, D, A].
            polynomialCurves[i][3] = first;

            // The row array is handed over without copying, so getCurveModels returns this rotated
            // array and edits through it change the preset; CurveConstraint.copy gives an
            // independent one. The three-argument constructor sets the no-constraint flag to false
            // for every curve preset, including the first.
            curveConstraints.add(new CurveConstraint(name, polynomialCurves[i], OVERRIDES[i]));
        }

        return curveConstraints;
    }
}
