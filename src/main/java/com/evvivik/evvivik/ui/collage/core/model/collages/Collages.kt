/*
 * Builds the catalogue of collage layouts as four groups of factory lambdas, and each lambda
 * produces a new CollageModel when invoked. All grid layouts and ten of the twelve basic ones go
 * through generator. generator lays out a uniform rowCount by columnCount grid and can carry
 * per-cell image state and settings over from an earlier model. basic4, basic8 and every jigsaw
 * and obp layout instead list their cells by hand with CollageCellGridModel(...).toCellModel().
 * The group functions only gather lambdas, so no model is built until a caller invokes one, and
 * each invocation constructs new grid models, settings and, in generator, new Matrix objects for
 * cells with no predecessor.
 */
package com.evvivik.evvivik.ui.collage.core.model.collages

import android.graphics.Matrix

import com.evvivik.evvivik.R
import com.evvivik.evvivik.ui.collage.core.model.CollageCellGridModel
import com.evvivik.evvivik.ui.collage.core.model.CollageCellModel
import com.evvivik.evvivik.ui.collage.core.model.CollageModel
import com.evvivik.evvivik.ui.collage.core.model.CollageSettings
import com.evvivik.evvivik.ui.collage.core.zoom_layout.ZoomEngine

/**
 * The object has no fields, so its functions keep no state between calls and can be called in any
 * order; the only input that carries anything across is the previousModel a caller passes to
 * generator.
 */
object Collages {
    /**
     * Collects the twelve basic factories in the order listed, basic1 first. Calling basic()
     * builds only the lambdas, and every element yields a separate model each time it is invoked,
     * so invoking the same element twice gives two independent models.
     */
    fun basic() = arrayOf(basic1(), basic2(), basic3(), basic4(), basic5(), basic6(), basic7(),
        basic8(), basic9(), basic10(), basic11(), basic12())

    /**
     * All sixteen grid entries are uniform grids from generator. grid1 builds the same 2×2,
     * proportion 50 model as basic12, and grid5 the same 1×2, proportion 50 model as basic2; only
     * the drawable id differs.
     */
    fun grid() = arrayOf(grid1(), grid2(), grid3(), grid4(), grid5(), grid6(), grid7(), grid8(),
        grid9(), grid10(), grid11(), grid12(), grid13(), grid14(), grid15(), grid16())

    /**
     * All sixteen obp entries are hand-built and never pass through generator, so none of them can
     * inherit cells or settings from a previous model. Their grids range from 3×3 (obp1 to obp4)
     * up to 8×8 (obp16).
     */
    fun obp() = arrayOf(obp1(), obp2(), obp3(), obp4(), obp5(), obp6(), obp7(), obp8(), obp9(),
        obp10(), obp11(), obp12(), obp13(), obp14(), obp15(), obp16())

    /**
     * Eight hand-built layouts. The group function is spelled jigsaw while its members are jigSaw1
     * to jigSaw8, so a text search for one spelling misses the other.
     */
    fun jigsaw() =
        arrayOf(jigSaw1(), jigSaw2(), jigSaw3(), jigSaw4(), jigSaw5(), jigSaw6(), jigSaw7(), jigSaw8())

    /**
     * Builds a uniform grid of rowCount × columnCount cells. Each cell inherits its state by
     * position from previousModel when that model has a cell at the same index, otherwise it gets
     * defaults. Settings come from previousModel whenever it is given. The model is passed true as
     * its last constructor argument, where every hand-built preset passes false. Zero rows or
     * columns give an empty cell array, and a negative product makes Array throw.
     */
    fun generator(rowCount: Int, columnCount: Int, proportion: Int, drawableId: Int,
        previousModel: CollageModel? = null): CollageModel {
        // One grid model per slot, indexed 0 to rowCount*columnCount-1 in the order Array fills
        // them. The four middle arguments are all 1, so the product of the third and fifth
        // arguments is 1 per cell and these products add up to rowCount*columnCount, the same
        // total every hand-built preset below reaches. Example: rowCount 2, columnCount 3 gives
        // six models with indices 0 to 5.
        val cellGridModels = Array(rowCount * columnCount) { index ->
            CollageCellGridModel(
                rowCount,
                columnCount,
                1,
                1,
                1,
                1,
                index
            )
        }
        // Pairs each grid model with a cell model at the same index. That index is also the
        // position used to look up the previous model's cell, so inherited state follows array
        // position. Example: a previous 1×4 model regenerated as 2×2 hands its cell 2 to the new
        // cell 2.
        val cellModels = Array(cellGridModels.size) { index ->
            var zoomEngineSettings: ZoomEngine.Settings? = null
            // Defaults for a cell with no predecessor: zoomEngineSettings stays null, there is no
            // file path, no flip, both rotations are zero and both matrices are new identity
            // matrices, since a freshly constructed android.graphics.Matrix is the identity.
            var filePath: String? = null
            var isFlippedVertically = false
            var isFlippedHorizontally = false
            var postRotate = 0
            var preRotate = 0
            // Each default cell gets its own two Matrix instances, so changing one default cell's
            // matrix never affects another default cell.
            var matrix = Matrix()
            var engineMatrix = Matrix()

            // Reuse applies only when previousModel and its cell array are non-null and the array
            // is long enough to have this index. Example: a previous 2×2 model (4 cells)
            // regenerated as 1×2 copies state into cells 0 and 1 and ignores previous cells 2 and
            // 3. Regenerated as 3×2, cells 4 and 5 fall back to the defaults.
            if (previousModel?.cellsModels != null && previousModel.cellsModels.size > index) {
                // cache() is called on the previous cell before any of its values are read, once
                // for each reused index. It therefore runs only on previous cells whose position
                // still exists in the new grid.
                previousModel.cellsModels[index].cache()
                zoomEngineSettings = previousModel.cellsModels[index].zoomEngineSettings
                filePath = previousModel.cellsModels[index].filePath
                isFlippedVertically = previousModel.cellsModels[index].isFlippedVertically
                isFlippedHorizontally = previousModel.cellsModels[index].isFlippedHorizontally
                postRotate = previousModel.cellsModels[index].postRotate
                preRotate = previousModel.cellsModels[index].preRotate
                // The matrices assigned here are the previous cell's own Matrix objects, not new
                // ones, so the new cell model receives the same instances the previous cell holds.
                matrix = previousModel.cellsModels[index].matrix
                engineMatrix = previousModel.cellsModels[index].engineMatrix
            }

            // The arguments are positional: grid model, path, vertical flip, horizontal flip,
            // postRotate, preRotate, matrix, engineMatrix, then zoom settings. The two flags, the
            // two rotations and the two matrices each share a type, so swapping a pair would still
            // compile.
            CollageCellModel(
                cellGridModels[index],
                filePath,
                isFlippedVertically,
                isFlippedHorizontally,
                postRotate,
                preRotate,
                matrix,
                engineMatrix,
                zoomEngineSettings
            )
        }
        // Default settings with proportion in the middle and 0 on either side. The object is built
        // on every call but is used only when previousModel or its settings is null.
        val settings = CollageSettings(0, proportion, 0)
        // The previous model's settings take precedence, so when a layout is regenerated from an
        // existing model the proportion argument has no effect. Example: generator(1, 3, 75, id,
        // prev) keeps prev's settings, while generator(1, 3, 75, id) gets CollageSettings(0, 75,
        // 0). The row count, column count and drawable id always come from the arguments.
        return CollageModel(
            rowCount,
            columnCount,
            drawableId,
            cellModels,
            previousModel?.settings ?: settings,
            true,
        )
    }

    /**
     * Like every generator-based preset, the lambda passes no previousModel, so it always yields
     * default cells and its own settings. basic1 is a 1×2 grid with proportion 67.
     */
    fun basic1(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 2, proportion = 67, drawableId = R.drawable.basic_1)
    }
    /**
     * Same 1×2 shape as basic1 but with proportion 50; only proportion and drawable id separate
     * the two.
     */
    fun basic2(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 2, proportion = 50, drawableId = R.drawable.basic_2)
    }
    /**
     * Two rows in one column, giving two cells with indices 0 and 1.
     */
    fun basic3(): () -> CollageModel = {
        generator(rowCount = 2, columnCount = 1, proportion = 33, drawableId = R.drawable.basic_3)
    }

    /**
     * Hand-built 1×3 layout with two entries instead of three. The first entry has 2 as its third
     * and fourth arguments, so the products of the third and fifth arguments are 2 and 1, which
     * add up to the three grid slots. The settings are passed in directly, so no previous state
     * can be carried into this preset.
     */
    fun basic4(): () -> CollageModel = {
        CollageModel(
            1,
            3,
            R.drawable.basic_4,
            arrayOf(
                CollageCellGridModel(1, 3, 2, 2, 1, 1, 0).toCellModel(),
                CollageCellGridModel(1, 3, 1, 1, 1, 1, 1).toCellModel(),
            ),
            CollageSettings(0, 63, 0),
            false
        )
    }

    /**
     * A 1×3 grid from generator with proportion 75; basic6 differs only in proportion 63 and
     * drawable id.
     */
    fun basic5(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 3, proportion = 75, drawableId = R.drawable.basic_5)
    }

    /**
     * Proportion 63 here matches the hand-built basic4 and basic8, which are also 1×3 grids.
     */
    fun basic6(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 3, proportion = 63, drawableId = R.drawable.basic_6)
    }

    /**
     * Three rows in one column; generator numbers the cells 0 to 2.
     */
    fun basic7(): () -> CollageModel = {
        generator(rowCount = 3, columnCount = 1, proportion = 25, drawableId = R.drawable.basic_7)
    }
    /**
     * Same grid, settings and false flag as basic4, with the two entries' argument sets in the
     * opposite order: the entry with 2 in its third and fourth arguments is at index 1 instead of
     * index 0.
     */
    fun basic8(): () -> CollageModel = {
        CollageModel(
            1,
            3,
            R.drawable.basic_8,
            arrayOf(
                CollageCellGridModel(1, 3, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(1, 3, 2, 2, 1, 1, 1).toCellModel(),
            ),
            CollageSettings(0, 63, 0),
            false
        )
    }

    /**
     * A 1×4 grid with proportion 80; basic10 repeats the shape with proportion 68.
     */
    fun basic9(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 4, proportion = 80, drawableId = R.drawable.basic_9)
    }

    fun basic10(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 4, proportion = 68, drawableId = R.drawable.basic_10)
    }

    /**
     * Four rows in one column, giving four cells indexed 0 to 3.
     */
    fun basic11(): () -> CollageModel = {
        generator(rowCount = 4, columnCount = 1, proportion = 20, drawableId = R.drawable.basic_11)
    }
    /**
     * A 2×2 grid with proportion 50, built the same way as grid1 apart from the drawable id.
     */
    fun basic12(): () -> CollageModel = {
        generator(rowCount = 2, columnCount = 2, proportion = 50, drawableId = R.drawable.basic_12)
    }

    /**
     * grid1 to grid4 are square grids of 2, 3, 4 and 6 cells per side, all with proportion 50.
     * grid4 yields 36 cells.
     */
    fun grid1(): () -> CollageModel = {
        generator(rowCount = 2, columnCount = 2, proportion = 50, drawableId = R.drawable.grid_1)
    }

    fun grid2(): () -> CollageModel = {
        generator(rowCount = 3, columnCount = 3, proportion = 50, drawableId = R.drawable.grid_2)
    }
    fun grid3(): () -> CollageModel = {
        generator(rowCount = 4, columnCount = 4, proportion = 50, drawableId = R.drawable.grid_3)
    }
    fun grid4(): () -> CollageModel = {
        generator(rowCount = 6, columnCount = 6, proportion = 50, drawableId = R.drawable.grid_4)
    }

    /**
     * grid5 to grid8 are single rows of 2 to 5 columns. grid13 to grid16 repeat those column
     * counts with different proportions.
     */
    fun grid5(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 2, proportion = 50, drawableId = R.drawable.grid_5)
    }
    fun grid6(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 3, proportion = 67, drawableId = R.drawable.grid_6)
    }
    fun grid7(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 4, proportion = 75, drawableId = R.drawable.grid_7)
    }

    fun grid8(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 5, proportion = 80, drawableId = R.drawable.grid_8)
    }

    /**
     * grid9 to grid12 are single columns of 2 to 5 rows, with proportions 50, 33, 25 and 20.
     */
    fun grid9(): () -> CollageModel = {
        generator(rowCount = 2, columnCount = 1, proportion = 50, drawableId = R.drawable.grid_9)
    }
    fun grid10(): () -> CollageModel = {
        generator(rowCount = 3, columnCount = 1, proportion = 33, drawableId = R.drawable.grid_10)
    }
    fun grid11(): () -> CollageModel = {
        generator(rowCount = 4, columnCount = 1, proportion = 25, drawableId = R.drawable.grid_11)
    }
    fun grid12(): () -> CollageModel = {
        generator(rowCount = 5, columnCount = 1, proportion = 20, drawableId = R.drawable.grid_12)
    }
    /**
     * Same 1×2 grid and proportion 67 as basic1; only the drawable differs.
     */
    fun grid13(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 2, proportion = 67, drawableId = R.drawable.grid_13)
    }

    fun grid14(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 3, proportion = 75, drawableId = R.drawable.grid_14)
    }

    fun grid15(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 4, proportion = 80, drawableId = R.drawable.grid_15)
    }

    /**
     * The widest single-row preset, five cells indexed 0 to 4.
     */
    fun grid16(): () -> CollageModel = {
        generator(rowCount = 1, columnCount = 5, proportion = 86, drawableId = R.drawable.grid_16)
    }

    /**
     * Hand-built 3×2 layout with four entries for six slots. Entries 0 and 2 have 2 in their fifth
     * and sixth arguments, so the products of the third and fifth arguments are 2, 1, 2, 1 and add
     * up to 6. The last argument runs 0 to 3 in array order, as it does in every hand-built preset
     * here.
     */
    fun jigSaw1(): () -> CollageModel = {
        CollageModel(
            3,
            2,
            R.drawable.jigsaw_1,
            arrayOf(
                CollageCellGridModel(3, 2, 1, 1, 2, 2, 0).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 2, 2, 2).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }

    /**
     * A 2×3 grid with four entries. Here the 2s sit in the third and fourth arguments of entries 1
     * and 2, giving products 1, 2, 2, 1, which add up to 6.
     */
    fun jigSaw2(): () -> CollageModel = {
        CollageModel(
            2,
            3,
            R.drawable.jigsaw_2,
            arrayOf(
                CollageCellGridModel(2, 3, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(2, 3, 2, 2, 1, 1, 1).toCellModel(),
                CollageCellGridModel(2, 3, 2, 2, 1, 1, 2).toCellModel(),
                CollageCellGridModel(2, 3, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same 3×2 grid as jigSaw1, with the 2s moved to entries 1 and 2.
     */
    fun jigSaw3(): () -> CollageModel = {
        CollageModel(
            3,
            2,
            R.drawable.jigsaw_3,
            arrayOf(
                CollageCellGridModel(3, 2, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 2, 2, 1).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 2, 2, 2).toCellModel(),
                CollageCellGridModel(3, 2, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same 2×3 grid as jigSaw2, with the 2s moved to entries 0 and 3.
     */
    fun jigSaw4(): () -> CollageModel = {
        CollageModel(
            2,
            3,
            R.drawable.jigsaw_4,
            arrayOf(
                CollageCellGridModel(2, 3, 2, 2, 1, 1, 0).toCellModel(),
                CollageCellGridModel(2, 3, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(2, 3, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(2, 3, 2, 2, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * A 4×4 layout with eight entries. The products of the third and fifth arguments are 4, 1, 2,
     * 1, 2, 1, 4, 1, which add up to the 16 grid slots. Every jigsaw preset uses
     * CollageSettings(0, 50, 0).
     */
    fun jigSaw5(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.jigsaw_5,
            arrayOf(
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 2, 2, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 2, 2, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Eight entries on a 4×4 grid with products 2, 1, 4, 1, 4, 1, 2, 1, which add up to 16.
     */
    fun jigSaw6(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.jigsaw_6,
            arrayOf(
                CollageCellGridModel(4, 4, 1, 1, 2, 2, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 2, 2, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Products 4, 2, 1, 1, 1, 1, 4, 2, which again add up to 16. The two entries with 2s only in
     * their third and fourth arguments are at indices 1 and 7.
     */
    fun jigSaw7(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.jigsaw_7,
            arrayOf(
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 0).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 6).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Products 2, 4, 1, 1, 4, 1, 1, 2, which add up to 16. The entries of 2s are at indices 1 and
     * 4.
     */
    fun jigSaw8(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.jigsaw_8,
            arrayOf(
                CollageCellGridModel(4, 4, 2, 2, 1, 1, 0).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }

    /**
     * A 3×3 grid with four entries. Entry 0 has products 2 × 3 = 6 and the other three entries
     * count 1 each, which fills the nine slots. obp1 to obp4 differ only in which index holds the
     * large entry and in which argument pair holds the 3.
     */
    fun obp1(): () -> CollageModel = {
        CollageModel(
            3,
            3,
            R.drawable.obp_1,
            arrayOf(
                CollageCellGridModel(3, 3, 2, 2, 3, 3, 0).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * The argument pairs of obp1 are reversed: 3 is in the third and fourth arguments and 2 in the
     * fifth and sixth, which still gives 6 + 3 = 9.
     */
    fun obp2(): () -> CollageModel = {
        CollageModel(
            3,
            3,
            R.drawable.obp_2,
            arrayOf(
                CollageCellGridModel(3, 3, 3, 3, 2, 2, 0).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same argument pattern as obp2, but the large entry is last, at index 3, rather than first.
     */
    fun obp3(): () -> CollageModel = {
        CollageModel(
            3,
            3,
            R.drawable.obp_3,
            arrayOf(
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(3, 3, 3, 3, 2, 2, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same argument pattern as obp1, with the large entry at index 1.
     */
    fun obp4(): () -> CollageModel = {
        CollageModel(
            3,
            3,
            R.drawable.obp_4,
            arrayOf(
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(3, 3, 2, 2, 3, 3, 1).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(3, 3, 1, 1, 1, 1, 3).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * A 4×4 grid with one entry of 3s (3 × 3 = 9) plus seven single entries, 9 + 7 = 16. obp6,
     * obp7 and obp8 move that entry to indices 5, 1 and 4.
     */
    fun obp5(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.obp_5,
            arrayOf(
                CollageCellGridModel(4, 4, 3, 3, 3, 3, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same counts as obp5, with the entry of 3s at index 5.
     */
    fun obp6(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.obp_6,
            arrayOf(
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(4, 4, 3, 3, 3, 3, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same counts as obp5, with the entry of 3s at index 1.
     */
    fun obp7(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.obp_7,
            arrayOf(
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(4, 4, 3, 3, 3, 3, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same counts as obp5, with the entry of 3s at index 4.
     */
    fun obp8(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.obp_8,
            arrayOf(
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 3, 3, 3, 3, 4).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel()
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * A 6×6 grid with nineteen entries. Entry 0 has 6 and 3, covering 18 slots, and eighteen
     * single entries cover the other 18 of the 36.
     */
    fun obp9(): () -> CollageModel = {
        CollageModel(
            6,
            6,
            R.drawable.obp_9,
            arrayOf(
                CollageCellGridModel(6, 6, 6, 6, 3, 3, 0).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 18).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * Same entry counts as obp9, but the large entry is at index 3 and has 3 and 6, the reversed
     * argument pattern.
     */
    fun obp10(): () -> CollageModel = {
        CollageModel(
            6,
            6,
            R.drawable.obp_10,
            arrayOf(
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(6, 6, 3, 3, 6, 6, 3).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 18).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * The pattern of obp9 with the large entry moved to the last index, 18.
     */
    fun obp11(): () -> CollageModel = {
        CollageModel(
            6,
            6,
            R.drawable.obp_11,
            arrayOf(
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(6, 6, 6, 6, 3, 3, 18).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * The pattern of obp10 with the large entry at index 0.
     */
    fun obp12(): () -> CollageModel = {
        CollageModel(
            6,
            6,
            R.drawable.obp_12,
            arrayOf(
                CollageCellGridModel(6, 6, 3, 3, 6, 6, 0).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 18).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * A 4×4 grid with thirteen entries: one entry of 2s (4 slots) at index 5 and twelve single
     * entries, 4 + 12 = 16.
     */
    fun obp13(): () -> CollageModel = {
        CollageModel(
            4,
            4,
            R.drawable.obp_13,
            arrayOf(
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(4, 4, 2, 2, 2, 2, 5).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(4, 4, 1, 1, 1, 1, 12).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * The only 5×5 preset. One entry of 3s (9 slots) at index 6 plus sixteen single entries makes
     * 25.
     */
    fun obp14(): () -> CollageModel = {
        CollageModel(
            5,
            5,
            R.drawable.obp_14,
            arrayOf(
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(5, 5, 3, 3, 3, 3, 6).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(5, 5, 1, 1, 1, 1, 16).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
    /**
     * A 6×6 grid with twenty-one entries: one entry of 4s (16 slots) at index 7 and twenty single
     * entries, 16 + 20 = 36.
     */
    fun obp15(): () -> CollageModel = {
        CollageModel(
            6,
            6,
            R.drawable.obp_15,
            arrayOf(
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(6, 6, 4, 4, 4, 4, 7).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 9).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 18).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 19).toCellModel(),
                CollageCellGridModel(6, 6, 1, 1, 1, 1, 20).toCellModel(),

                ),
            CollageSettings(0, 50, 0),
            false
        )
    }

    /**
     * The largest preset: an 8×8 grid with twenty-nine entries. One entry of 6s (36 slots) is at
     * index 9 and twenty-eight single entries cover the rest, 36 + 28 = 64. Like every obp preset,
     * it uses CollageSettings(0, 50, 0) and the false flag.
     */
    fun obp16(): () -> CollageModel = {
        CollageModel(
            8,
            8,
            R.drawable.obp_16,
            arrayOf(
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 0).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 1).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 2).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 3).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 4).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 5).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 6).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 7).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 8).toCellModel(),
                CollageCellGridModel(8, 8, 6, 6, 6, 6, 9).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 10).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 11).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 12).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 13).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 14).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 15).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 16).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 17).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 18).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 19).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 20).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 21).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 22).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 23).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 24).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 25).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 26).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 27).toCellModel(),
                CollageCellGridModel(8, 8, 1, 1, 1, 1, 28).toCellModel(),
            ),
            CollageSettings(0, 50, 0),
            false
        )
    }
}
