/*
 * Runs a camera screen that keeps facing and flash in step with two switch views, turns the close,
 * flash and switch icons against the device's snapped orientation, and shrinks the top control bar
 * after 2000 ms idle, growing it back on touch. A shutter tap takes a picture, and onPictureTaken
 * rotates the decoded bitmap, parks it in the companion imageCache and opens ShowPhotoActivity
 * with request 333. When that returns RESULT_OK, the activity hands back the launcher's "output"
 * string as the "path" extra and finishes. The collapse timer and both bar animations share the
 * isAnimInProgress and isTopContainerExpanded flags.
 */
package com.evvivik.camera

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.evvivik.camera.databinding.ActivityCameraBinding

class CameraActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCameraBinding
    /**
     * True while the collapse or expand animation runs; a collapsed bar ignores touches for
     * expansion while it is set.
     */
    var isAnimInProgress = false
    /**
     * Starts true because the bar is laid out at full size; it turns false only when a collapse
     * ends and true only when an expand ends.
     */
    var isTopContainerExpanded = true
    /**
     * Holds the pending 2000 ms collapse posts; clearing all its callbacks is how a touch or
     * onDestroy cancels the countdown.
     */
    var topContainerClosingHandler: Handler = Handler()
    var lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
    private var orientationListenerRef: OrientationEventListener? = null
    /**
     * Snaps a sensor angle to the nearest multiple of 90 and turns the icons by its negative: 100
     * leaves remainder 10 and snaps to 90, giving -90, while 140 leaves 50, which is over 45, so
     * it snaps up to 180, giving -180.
     */
    fun updateViewOrientation(
        newRotation: Float, previousRotation: Float, init: Boolean = false
    ) {
        // snap the rotation to the nearest multiple of 90 degrees
        val remainder = newRotation % 90
        val angle = if (remainder > 45f) newRotation + (90 - remainder) else newRotation - remainder
        val end: Float = -1 * angle
        binding.ivClose.rotation = end
        binding.flashLightView.rotation = end
        binding.cameraSwitchView.rotation = end
    }
    /**
     * Shrinks the bar to half size, fades it to 0.3 alpha and lifts it by a quarter of its height
     * over 500 ms; a cancelled collapse leaves isTopContainerExpanded true.
     */
    val onCollapseAction = Runnable {
        binding.topContainer.animate().scaleX(0.5f).scaleY(0.5f).alpha(0.3f)
            .setDuration(500).translationYBy(-(binding.topContainer.height / 4f))
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    isAnimInProgress = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isAnimInProgress = false
                    isTopContainerExpanded = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAnimInProgress = false
                }

                override fun onAnimationStart(animation: Animator) {
                    isAnimInProgress = true
                }

            }).start()
    }

    companion object {
        /**
         * Static, so the rotated bitmap outlives this activity and does not travel inside an
         * Intent.
         */
        var imageCache: Bitmap? = null
        /**
         * Copied from the launching intent's "output" extra in onCreate and returned as "path";
         * null when the extra is missing.
         */
        var output: String? = null
    }

    val onCameraActionsListener: CameraListener = object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            val data = result.data

            binding.cameraView.stopVideo()

            val bitmap: Bitmap
            val matrix = Matrix()
            // Rotation in degrees read from the JPEG bytes, applied to the decoded pixels.
            val orientation = JPEGUtils.getOrientation(data)
            val decoded = BitmapFactory.decodeByteArray(data, 0, data.size)

            // rotate picture properly
            matrix.postRotate(orientation.toFloat())
            // Copies the whole decoded image through the rotation matrix; false turns filtering
            // off.
            bitmap = Bitmap.createBitmap(
                decoded,
                0,
                0,
                decoded.width,
                decoded.height,
                matrix,
                false
            )

            imageCache = bitmap
            // Request code 333 is matched in onActivityResult to relay the result back to the
            // caller.
            startActivityForResult(
                Intent(this@CameraActivity, ShowPhotoActivity::class.java),
                333
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        output = intent.getStringExtra("output")

        val orientationListener: OrientationEventListener = object : OrientationEventListener(applicationContext) {
            override fun onOrientationChanged(orientation: Int) {
                // Passes only angles within 15 degrees of a multiple of 90: 80 has remainder 80
                // and snaps to 90, while 50 falls in 15..75 and is ignored, so the icons do not
                // flip near the diagonals.
                if (orientation != ORIENTATION_UNKNOWN && orientation % 90 !in 15..75) {
                    updateViewOrientation(orientation.toFloat(), lastOrientation.toFloat())
                }
            }
        }

        // Enabled only when the device can report orientation; the reference is kept either way so
        // onDestroy can disable it.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
        orientationListenerRef = orientationListener
        // Lets the camera view open and close the camera with this activity's lifecycle.
        binding.cameraView.setLifecycleOwner(this)

        val self = this@CameraActivity

        // First countdown: the bar collapses 2000 ms after creation unless a touch clears this
        // post first.
        topContainerClosingHandler.postDelayed({
            if (self.isTopContainerExpanded) {
                onCollapseAction.run()
            }
        }, 2000)

        //setting default settings to under camera view
        if (binding.cameraSwitchView.cameraType == 0)
            // 0 selects the front camera and any other value the back one, the same mapping the
            // switch listener below uses.
            binding.cameraView.setFacing(Facing.FRONT)
        else
            binding.cameraView.setFacing(Facing.BACK)

        // Mode 0 is ON, 1 OFF and anything else AUTO, matching the flash listener below.
        if (binding.flashLightView.currentFlasMode == 0)
            binding.cameraView.setFlash(Flash.ON)
        else if (binding.flashLightView.currentFlasMode == 1)
            binding.cameraView.setFlash(Flash.OFF)
        else
            binding.cameraView.setFlash(Flash.AUTO)


        binding.cameraSwitchView.setOnCameraTypeChangeListener { cameraType ->
            if (cameraType == 0) {
                binding.cameraView.setFacing(Facing.FRONT)
            } else {
                binding.cameraView.setFacing(Facing.BACK)
            }
        }

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.flashLightView.setFlashSwitchListener { flasMode ->
            if (flasMode == 0) {
                binding.cameraView.setFlash(Flash.ON)
            } else if (flasMode == 1) {
                binding.cameraView.setFlash(Flash.OFF)
            } else {
                binding.cameraView.setFlash(Flash.AUTO)
            }
        }

        // A touch on a collapsed, idle bar expands it and restarts the countdown when that ends; a
        // touch on an expanded bar just posts a fresh 2000 ms collapse. A touch during expansion
        // matches neither branch.
        binding.topContainer.setOnDispatchTouchListener { view, motionEvent ->
            //motion event emitter is responsible for controlling views via touch events
            if (!isAnimInProgress && !isTopContainerExpanded) {
                // Drops any pending collapse so it cannot fire while the bar is expanding.
                topContainerClosingHandler.removeCallbacksAndMessages(null)
                // Reverses onCollapseAction: full scale and alpha, moving back down by a quarter
                // of the view's height.
                binding.topContainer.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(500).translationYBy((view.height / 4f))
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                            isAnimInProgress = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isAnimInProgress = false
                            isTopContainerExpanded = true

                            topContainerClosingHandler.postDelayed({
                                if (self.isTopContainerExpanded) {
                                    onCollapseAction.run()
                                }
                            }, 2000)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            isAnimInProgress = false
                        }

                        override fun onAnimationStart(animation: Animator) {
                            isAnimInProgress = true
                        }

                    }).start()
            } else if (isTopContainerExpanded) {
                topContainerClosingHandler.removeCallbacksAndMessages(null)
                topContainerClosingHandler.postDelayed({
                    if (self.isTopContainerExpanded) {
                        onCollapseAction.run()
                    }
                }, 2000)
            }
            return@setOnDispatchTouchListener super.onTouchEvent(motionEvent)
        }


        // The shutter only requests a picture; the image arrives later in onCameraActionsListener,
        // registered below.
        binding.takePhotoButton.setup {
            binding.cameraView.takePicture()
        }


        binding.cameraView.addCameraListener(onCameraActionsListener)

    }

    /**
     * Walks JPEG segments to the EXIF block and reads the Orientation tag, mapping 1, 3, 6 and 8
     * to 0, 180, 90 and 270 degrees; any malformed or missing piece gives 0.
     */
    private fun getOrientation(jpeg: ByteArray?): Int {
        if (jpeg == null) {
            return 0
        }
        var offset = 0
        var length = 0

        // Each pass needs a 0xFF byte at offset, which the post-increment consumes, so offset then
        // points at the marker code.
        while (offset + 3 < jpeg.size && jpeg[offset++].toInt() == 0xFF) {
            val marker = jpeg[offset].toInt() and 0xFF

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue
            }
            offset++

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break
            }

            // Get the length and check if it is reasonable.
            length = pack(jpeg, offset, 2, false)
            // The stored length counts its own two bytes, so a value under 2, or one reaching past
            // the array, ends the search with 0.
            if (length < 2 || offset + length > jpeg.size) {
                return 0
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    pack(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    pack(jpeg, offset + 6, 2, false) == 0
            ) {
                // Steps over the two length bytes and the six-byte EXIF header so offset lands on
                // the TIFF header and length covers only the TIFF data.
                offset += 8
                length -= 8
                break
            }

            // Skip other markers.
            offset += length
            // Reset so a loop that ends without finding EXIF leaves length 0 and the check below
            // returns 0.
            length = 0
        }

        // Check the TIFF byte-order header in APP1.
        if (length <= 8) {
            return 0
        }
        var tag = pack(jpeg, offset, 4, false)
        if (tag != 0x49492A00 && tag != 0x4D4D002A) {
            return 0
        }
        var littleEndian = tag == 0x49492A00

        // Check the offset of the first IFD.
        val first = pack(jpeg, offset + 4, 4, littleEndian) + 2
        // first is the IFD offset plus 2 to step over its entry count, and under 10 would point
        // inside the 8-byte TIFF header; an IFD offset of 8 gives first 10, with the count read at
        // TIFF start plus 8.
        if (first < 10 || first > length) {
            return 0
        }

        // Skip to the first IFD.
        offset += first
        length -= first

        // Get the number of fields.
        var fields = pack(jpeg, offset - 2, 2, littleEndian)
        // Each IFD entry is 12 bytes: a 2-byte tag, then type and count, with the value read at
        // byte 8.
        while (fields-- > 0) {
            if (length < 12) {
                return 0
            }
            // Check if the tag is Orientation.
            if (pack(jpeg, offset, 2, littleEndian) == 0x0112) {
                // We do not really care about type and count, do we?
                return when (pack(jpeg, offset + 8, 2, littleEndian)) {
                    1 -> 0
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
            }
            offset += 12
            length -= 12
        }
        return 0
    }

    /**
     * Joins length bytes into an Int, shifting each in as the low byte; little-endian starts at
     * the last byte and steps back, so bytes 0x00 0x10 read as 16 big-endian and 4096
     * little-endian.
     */
    private fun pack(bytes: ByteArray, offset: Int, length: Int, littleEndian: Boolean): Int {
        var offset = offset
        var step = 1
        if (littleEndian) {
            offset += length - 1
            step = -1
        }
        var value = 0
        var i = length
        while (i-- > 0) {
            value = value shl 8 or bytes[offset].toInt()
            offset += step
        }
        return value
    }
    
    override fun onDestroy() {
        // Stops sensor callbacks and drops pending collapse posts so neither runs against the
        // views after the activity is destroyed.
        orientationListenerRef?.disable()
        topContainerClosingHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 333 && resultCode == RESULT_OK)
        {
            val intent = Intent()
            intent.putExtra("path", output)
            // -1 is the value of RESULT_OK; the caller gets back its own output string under
            // "path".
            setResult(-1, intent)
            finish()
        }
    }
}
