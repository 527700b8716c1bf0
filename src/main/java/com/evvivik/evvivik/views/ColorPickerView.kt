/*
 * A compound color picker with a hue bar, a saturation/brightness square, a hex code field and a
 * pipette button. Touches on either surface, a typed six-digit hex code, or a pipette color all
 * update the HSV array held by the inner Logic. Logic then repositions both cursors, rewrites the
 * hex field and reports the resulting color, with the current parameter id, to its listener.
 * Pipette colors arrive over EventBus, which is registered on resume and unregistered on pause or
 * on a ClearYourselfEvent. The companion supplies cursor bitmaps, gradient drawables and the hex
 * and hue conversions that Logic relies on.
 */
package com.evvivik.evvivik.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.briravio.evvivik.graphics.implementation.effects.Blush
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.implementation.effects.LipColor
import com.briravio.evvivik.touchstatemachine.PipetteContract
import com.briravio.evvivik.util.ConfigUtils
import com.evvivik.core.dpToPx
import com.evvivik.evvivik.databinding.LayoutColorPickerBinding
import com.evvivik.evvivik.events.ClearYourselfEvent
import com.evvivik.evvivik.events.PipetteEvent
import com.evvivik.evvivik.ui.base.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max
import kotlin.math.min

@Suppress("unused")
class ColorPickerView @JvmOverloads constructor(
    context: Context,
    val pipetteContract: PipetteContract?,
    val initialColor: Int?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Inflating with this as the parent attaches the layout to the view. This initializer must
     * stay above colorPickerLogic, because Logic's init already reads binding.
     */
    val binding: LayoutColorPickerBinding = LayoutColorPickerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts with no listener, so nothing is reported until the internal listener field is
     * assigned.
     */
    val colorPickerLogic: Logic = Logic(null, initialColor)

    init {
        // The rainbow is drawn right to left, so hue grows leftwards and the touch and cursor math
        // below both use 360 minus hue.
        binding.ivViewHue.setImageDrawable(hueDrawable)
    }

    /**
     * Leaves only the saturation/brightness square and its cursor visible.
     */
    fun setOnlyColorMode() {
        binding.ivPipette.gone()
        binding.ivViewHue.gone()
        binding.hecCodeSection.gone()
        binding.ivHueCursor.gone()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResumed() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPipetteNewColor(event: PipetteEvent.OnNewColor) {
        val color = event.color
        // Uses the same path as the deferred initial draw, so the listener is notified of the
        // picked color.
        colorPickerLogic.changeColorFromPipetteSelection(color)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearEvent(event: ClearYourselfEvent) {
        // Unregisters before handing the view to the callback, so no further events reach it once
        // it has been passed on.
        EventBus.getDefault().unregister(this)
        event.callback(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPipetteDeactivated(event: PipetteEvent.OnDeactivated) {
    }

    interface Listener {
        fun onColorChanged(color: Int, paramId: String?)
    }

    /**
     * Holds the picker state. currentColorHsv is what the touch handlers edit, and selectedColor
     * is the last committed ARGB color.
     */
    inner class Logic(internal var listener: Listener?, initialColor: Int?) {

        /**
         * Slots follow Color.colorToHSV: hue in 0..360, then saturation and value in 0..1. The
         * hue, sat and brightness properties below are aliases for these three slots.
         */
        internal var currentColorHsv = FloatArray(3)
        /**
         * Used only when no initial color is supplied.
         */
        internal var selectedColor: Int = Color.YELLOW
        internal var colorParameterId: String? = null

        // applies a complete hex code typed by the user
        private val hexCodeTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only exactly six characters are applied, so partial typing is ignored.
                // setupHexCodeText always writes six characters, which is why callers detach this
                // watcher around programmatic writes to avoid re-parsing their own output.
                if (s?.length == 6) {
                    updateColorFromHexCode()
                }
            }
        }
        /**
         * The fully saturated, full-brightness color of the current hue alone, used to fill the
         * hue cursor.
         */
        val rawColor: Int
            get() = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
        private var hue: Float
            get() = currentColorHsv[0]
            private set(value) {
                currentColorHsv[0] = value
            }
        private var sat: Float
            get() = currentColorHsv[1]
            set(value) {
                currentColorHsv[1] = value
            }
        private var brightness: Float
            get() = currentColorHsv[2]
            set(value) {
                currentColorHsv[2] = value
            }

        init {
            if (initialColor != null) {
                selectedColor = initialColor
            }
            // setupHexCodeFocus attaches the watcher before setupHexCodeText writes the text, so
            // this first write is also parsed by updateColorFromHexCode.
            setColorPickerValues()
            setupHexCodeFocus()
            setupHexCodeText()
            setupPiepette()

            // Cursor placement reads measured sizes, which are zero until layout. The redraw is
            // therefore posted instead of run inline.
            drawInitialColor()
        }

        fun setupPiepette() {
            binding.ivPipette.setOnClickListener {
                pipetteContract?.onPipetteActivated()
            }
        }

        /**
         * Rebinds the picker to another parameter and color. The hex text is rewritten with the
         * watcher detached, so the new text does not trigger its own parse.
         */
        fun setParameterId(parameterId: String, initialColor: Int) {
            this.colorParameterId = parameterId
            this.selectedColor = initialColor

            setColorPickerValues()
            setupHexCodeFocus()
            binding.hexCode.removeTextChangedListener(hexCodeTextWatcher)
            setupHexCodeText()
            binding.hexCode.addTextChangedListener(hexCodeTextWatcher)
            setupPiepette()

            drawInitialColor()
        }

        fun drawInitialColor() {
            // Runs through changeColorFromPipetteSelection, so the listener also receives the
            // initial color once the delay elapses.
            postDelayed({
                changeColorFromPipetteSelection(selectedColor)
            }, 60)
        }

        private fun setColorPickerValues() {
            setColorHsv(selectedColor)

            binding.ivViewHue.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                view.performClick()

                if (motionEvent.action == MotionEvent.ACTION_MOVE ||
                    motionEvent.action == MotionEvent.ACTION_DOWN ||
                    motionEvent.action == MotionEvent.ACTION_UP) {

                    var x = motionEvent.x
                    // Horizontal inset in pixels at each end of the hue bar that maps to no hue
                    // change.
                    val padding = ConfigUtils.dpTopx(COLOR_PICKER_PADDING)

                    // Clamps x to [padding, width - padding - 0.01] so drags outside the bar still
                    // give a hue.
                    if (x < padding) {
                        x = padding.toFloat()
                    }
                    if (x > binding.ivViewHue.measuredWidth - padding) {
                        x = (binding.ivViewHue.measuredWidth - padding - 0.01f)
                    }

                    // Linear mapping over the bar's inner width. With width 220 and padding 10: x
                    // = 10 gives 360, x = 110 gives 360 - 1.8 * 100 = 180, and the right clamp
                    // gives about 0.018.
                    hue = 360f - 360f / (binding.ivViewHue.measuredWidth - 2f * padding) * (x - padding)
                    if (hue > 360f) {
                        hue = 360f
                    }

                    // keeps parent views from intercepting the drag
                    requestDisallowInterceptTouchEvent(true)

                    // The square redraws its gradient for the new hue before the cursors and hex
                    // text are refreshed.
                    binding.satBriView.setHue(hue)

                    moveCursor()
                    moveTarget()
                    binding.hexCode.removeTextChangedListener(hexCodeTextWatcher)
                    setupHexCodeText()
                    binding.hexCode.addTextChangedListener(hexCodeTextWatcher)

                    // Goes through the color getter, so in sepia mode the committed and reported
                    // color is the sepia-mapped one.
                    selectedColor = color
                    listener?.onColorChanged(color, colorParameterId)
                    // Consuming ACTION_DOWN is what makes the following MOVE and UP events arrive
                    // at this listener.
                    true
                } else false
            }

            binding.satBriView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                view.performClick()
                if (motionEvent.action == MotionEvent.ACTION_MOVE ||
                    motionEvent.action == MotionEvent.ACTION_DOWN ||
                    motionEvent.action == MotionEvent.ACTION_UP
                ) {

                    // Clamps the touch to the square's bounds so a drag past the edge pins
                    // saturation or brightness at 0 or 1.
                    var x = motionEvent.x
                    var y = motionEvent.y
                    if (x < 0) {
                        x = 0f
                    }
                    if (x > binding.satBriView.measuredWidth) {
                        x = binding.satBriView.measuredWidth.toFloat()
                    }
                    if (y < 0) {
                        y = 0f
                    }
                    if (y > binding.satBriView.measuredHeight) {
                        y = binding.satBriView.measuredHeight.toFloat()
                    }

                    // Saturation rises left to right and brightness falls top to bottom. For a 300
                    // x 200 square, touching (150, 50) gives sat 0.5 and brightness 0.75.
                    sat = 1 / binding.satBriView.measuredWidth.toFloat() * x
                    brightness = 1 - 1 / binding.satBriView.measuredHeight.toFloat() * y

                    // keeps parent views from intercepting the drag
                    requestDisallowInterceptTouchEvent(true)
                    moveTarget()
                    binding.hexCode.removeTextChangedListener(hexCodeTextWatcher)
                    setupHexCodeText()
                    binding.hexCode.addTextChangedListener(hexCodeTextWatcher)
                    moveCursor()

                    selectedColor = color
                    listener?.onColorChanged(color, colorParameterId)
                    true
                } else false
            }
        }

        private fun setupHexCodeFocus() {
            binding.hexCode.setOnEditorActionListener { view, i, _ ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // The Done key makes the field unfocusable and hides the keyboard. A later
                    // click restores focusability in touch mode.
                    binding.hexCode.isFocusable = false
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    true
                } else {
                    false
                }
            }
            // Removing before adding keeps a single watcher attached when this runs again from
            // setParameterId.
            binding.hexCode.removeTextChangedListener(hexCodeTextWatcher)
            binding.hexCode.addTextChangedListener(hexCodeTextWatcher)
            binding.hexCode.setOnClickListener { v: View ->
                binding.hexCode.isFocusableInTouchMode = true
                v.isFocusableInTouchMode = true
                // The keyboard is shown only when the view already holds focus after the click.
                if (v.isFocused) {
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        internal fun updateColorFromHexCode() {
            try {
                // parseColor throws IllegalArgumentException for text it rejects. Hex digit
                // parsing throws NumberFormatException, which is a subclass, so both land in the
                // catch that clears the field. The empty text is shorter than six characters and
                // so does not re-trigger the watcher.
                val intCol = Color.parseColor("#${binding.hexCode.text}")
                selectedColor = intCol
                val r = binding.hexCode.text.toString().substring(0, 2).toInt(16)
                val g = binding.hexCode.text.toString().substring(2, 4).toInt(16)
                val b = binding.hexCode.text.toString().substring(4, 6).toInt(16)
                val hue = getHue(r.toFloat(), g.toFloat(), b.toFloat())
                this.hue = hue
                // Overwrites all three HSV slots with Android's conversion. The hue sent to
                // satBriView is the one computed by getHue.
                setColorHsv(intCol)
                binding.satBriView.setHue(hue)

                moveCursor()
                moveTarget()

                listener?.onColorChanged(intCol, colorParameterId)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                binding.hexCode.setText("")
            }
        }

        fun changeColorFromPipetteSelection(color: Int) {
            selectedColor = color

            // decToHex yields eight digits AARRGGBB, so offsets 2..8 skip alpha. For 0xFF336699, r
            // = 0x33 = 51, g = 102 and b = 153.
            val hex = decToHex(color)
            val r = hex.substring(2, 4).toInt(16)
            val g = hex.substring(4, 6).toInt(16)
            val b = hex.substring(6, 8).toInt(16)
            val hue = getHue(r.toFloat(), g.toFloat(), b.toFloat())
            setColorHsv(color)
            binding.satBriView.setHue(hue)
            binding.hexCode.removeTextChangedListener(hexCodeTextWatcher)
            setupHexCodeText()
            binding.hexCode.addTextChangedListener(hexCodeTextWatcher)

            moveCursor()
            moveTarget()

            listener?.onColorChanged(color, colorParameterId)
        }

        private fun setupHexCodeText() {
            // Masks off alpha and zero-pads to six uppercase digits, for example 0xFF00A0FF
            // becomes "00A0FF". It reads the color getter, so sepia mode shows the sepia color.
            binding.hexCode.setText(String.format("%06X", 0xFFFFFF and color))
        }

        protected fun moveCursor() {
            val initHueTouch: Float = binding.ivViewHue.x
            // The cursor offset is proportional to 360 minus the hue across the content width,
            // matching the right-to-left gradient. Hue 180 on 200 px of content puts it 100 px
            // from the bar's x.
            val additionalMoveX: Float = (binding.ivViewHue.width - binding.ivViewHue.paddingLeft - binding.ivViewHue.paddingRight) * (360 - hue) / 360
            val targetTouch = initHueTouch + additionalMoveX
            binding.ivHueCursor.x = targetTouch
            // Hue cursor is a 20 dp disk filled with the pure hue, without saturation or
            // brightness applied.
            binding.ivHueCursor.setImageBitmap(getCursor(rawColor, 20))
        }

        /**
         * Inverse of the square's touch mapping. It turns sat and brightness back into pixels,
         * then converts them into margins that centre the cursor, relative to the container's
         * padding. With left 16, x 150, cursor width 40 and padding 0, leftMargin is 16 + 150 - 20
         * = 146.
         */
        protected fun moveTarget() {
            val x = sat * binding.satBriView.measuredWidth
            val y = (1 - brightness) * binding.satBriView.measuredHeight
            val layoutParams = binding.ivSatBrieCursor.layoutParams as LayoutParams
            layoutParams.leftMargin = (binding.satBriView.left + x - Math.floor((binding.ivSatBrieCursor.measuredWidth / 2).toDouble()) - binding.viewContainer.paddingLeft).toInt()
            layoutParams.topMargin = (binding.satBriView.top + y - Math.floor((binding.ivSatBrieCursor.measuredHeight / 2).toDouble()) - binding.viewContainer.paddingTop).toInt()
            binding.ivSatBrieCursor.layoutParams = layoutParams
            binding.ivSatBrieCursor.visibility = View.VISIBLE
            binding.ivSatBrieCursor.setImageBitmap(getCursor(selectedColor, 20))
        }

        /**
         * Normally the plain HSV color. In sepia mode, saturation blends between two fixed
         * endpoint colors, then brightness blends from white toward that result. Brightness 0
         * therefore yields white, and saturation 0 yields the first endpoint.
         */
        val color: Int
            get() {
                var color = Color.HSVToColor(currentColorHsv)
                if (binding.satBriView.isSepia()) {
                    val topColor = Color.parseColor("#AF6B37")
                    val bottomColor = Color.parseColor("#DFD372")
                    val centerColor = interpolateColor(topColor, bottomColor, currentColorHsv[1])
                    val finalColor = interpolateColor(Color.parseColor("#FFFFFF"), centerColor, currentColorHsv[2])
                    color = finalColor
                }
                return color
            }

        /**
         * Blends each HSV component linearly, hue included, without wrapping around 360.
         * Proportion 0 returns a's HSV and 1 returns b's. The result is written into hsvb.
         */
        private fun interpolateColor(a: Int, b: Int, proportion: Float): Int {
            val hsva = FloatArray(3)
            val hsvb = FloatArray(3)
            Color.colorToHSV(a, hsva)
            Color.colorToHSV(b, hsvb)
            for (i in 0..2) {
                hsvb[i] = interpolate(hsva[i], hsvb[i], proportion)
            }
            return Color.HSVToColor(hsvb)
        }

        private fun setColorHsv(color: Int) {
            Color.colorToHSV(color, currentColorHsv)
        }

        private fun interpolate(a: Float, b: Float, proportion: Float): Float {
            return a + (b - a) * proportion
        }
    }

    companion object {
        /**
         * In dp; the hue touch handler converts it to pixels.
         */
        internal val COLOR_PICKER_PADDING = 10

        @JvmStatic
        fun getCursor(color: Int, size: Int, strokeSize: Float = 4f): Bitmap {
            val paint = Paint()
            paint.isAntiAlias = true

            val bitmap = Bitmap.createBitmap(size.dpToPx().toInt(), size.dpToPx().toInt(), Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            paint.color = Color.WHITE
            canvas.drawCircle(bitmap.height / 2f, bitmap.width / 2f, bitmap.height / 2f, paint)
            paint.color = color
            canvas.drawCircle(bitmap.height / 2f, bitmap.width / 2f, bitmap.height / 2f - strokeSize, paint)
            return bitmap
        }

        @JvmStatic
        val hueDrawable: GradientDrawable
            get() {
                val colors = intArrayOf(
                    Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
                )
                // Red sits at both ends, so hue 0 at the right edge and 360 at the left edge give
                // the same colour. The large corner radius rounds the bar into a pill at any
                // practical height.
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors)
                gradientDrawable.cornerRadius = 1000f
                return gradientDrawable
            }

        @JvmStatic
        val lipColorDrawable: GradientDrawable
            get() {
                val colors = intArrayOf(
                    0xFF11B6FF.toInt(),
                    0xFF041EFF.toInt(),
                    0xFFD903EC.toInt(),
                    0xFFFA1B43.toInt(),
                    0xFFF19000.toInt()
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                gradientDrawable.cornerRadius = 4f.dpToPx()
                return gradientDrawable
            }

        @JvmStatic
        val blushDrawable: GradientDrawable
            get() {
                val colors = intArrayOf(
                    0xFF01B0FE.toInt(),
                    0xFF0040FF.toInt(),
                    0xFFF004CC.toInt(),
                    0xFFFD2118.toInt(),
                    0xFFF08B01.toInt(),
                    0xFFDDF900.toInt(),
                    0xFF64FE00.toInt()
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                gradientDrawable.cornerRadius = 4f.dpToPx()
                return gradientDrawable
            }

        /**
         * Returns a gradient for Blush and LipColor effects and null for any other effect.
         */
        fun getEffectDrawable(effect: Effect): GradientDrawable? {
            return if (effect is Blush) {
                blushDrawable
            } else if (effect is LipColor) {
                lipColorDrawable
            } else {
                null
            }
        }

        private const val sizeOfIntInHalfBytes = 8

        private const val numberOfBitsInAHalfByte = 4

        private const val halfByte = 0x0F

        private val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * Fills from index 7 backwards, one nibble at a time, so the result is always eight
         * uppercase characters with leading zeros. Exactly eight nibbles are consumed, so the sign
         * extension of shr never reaches the output; 0xFF00FF00 gives "FF00FF00".
         */
        fun decToHex(dec: Int): String {
            val hexBuilder = StringBuilder(sizeOfIntInHalfBytes)
            hexBuilder.setLength(sizeOfIntInHalfBytes)
            var value = dec
            for (i in sizeOfIntInHalfBytes - 1 downTo 0) {
                val j = value and halfByte
                hexBuilder.setCharAt(i, hexDigits[j])
                value = value shr numberOfBitsInAHalfByte
            }
            return hexBuilder.toString()
        }

        /**
         * RGB-to-hue conversion returning degrees in [0, 360). Grays, where max equals min, return
         * 0. For (255, 128, 0), red is the max, so (0.502 - 0) / 1 = 0.502, divided by 6 gives
         * 0.0837, and multiplied by 360 gives about 30.1.
         */
        private fun getHue(r: Float, g: Float, b: Float): Float {
            val red = r / 255
            val green = g / 255
            val blue = b / 255
            var h: Float
            val max = max(max(red, green), blue)
            val min = min(min(red, green), blue)
            if (max == min) {
                h = 0f
            } else {
                val d = max - min
                h = when (max) {
                    red -> {
                        (green - blue) / d + (if (green < blue) 6 else 0)
                    }
                    green -> {
                        (blue - red) / d + 2
                    }
                    else -> {
                        (red - green) / d + 4
                    }
                }
                h /= 6f
            }
            return 360 * h
        }
    }
}
