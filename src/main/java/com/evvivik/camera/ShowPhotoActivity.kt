/*
 * Shows a half-size preview of the bitmap held in CameraActivity.imageCache, writes the full
 * bitmap as a JPEG to CameraActivity.output on a background scheduler, and finishes with RESULT_OK
 * only once the write has completed and "use this" has been tapped. savePhotoToStorageAndWait runs
 * in onCreate and again in onResume. Each run disposes the previous subscription, and isSaved
 * stops a later run from writing again. A Handler shows the bottom container 300 ms after start or
 * after a touch is released, and any other touch action hides it. onPause cancels pending posts
 * and the subscription.
 */
package com.evvivik.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent.ACTION_UP
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evvivik.camera.databinding.ActivityShowCameraBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class ShowPhotoActivity : AppCompatActivity() {

    companion object {
        val EXTRA_KEY = "imagePath"
    }

    private lateinit var binding: ActivityShowCameraBinding
    var disposable: Disposable? = null
    var isSaved = false
    /**
     * Holds only the delayed "show bottom container" posts, so removeCallbacksAndMessages(null)
     * cancels exactly those.
     */
    val visibilityHandler = Handler()
    /**
     * A hot subject, so taps made while nothing is subscribed are lost, and the combined stream
     * cannot emit until at least one tap arrives.
     */
    val useThisSubject = PublishSubject.create<Boolean>()
    /**
     * Stays true until the save callable finishes, so a tap during the write shows the progress
     * view.
     */
    var shouldShowLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.apply {
            val imagePath = getStringExtra(EXTRA_KEY)
            (CameraActivity.imageCache ?: return).apply {
                // Halves each side without filtering, e.g. 4000x3000 becomes 2000x1500 for display
                // only; the saved file uses the full bitmap.
                val scaledBitmap =
                    Bitmap.createScaledBitmap(this, width / 2, height / 2, false)
                binding.ivImageShower.setImageBitmap(scaledBitmap)
            }
        }

        savePhotoToStorageAndWait()

        visibilityHandler.postDelayed({ binding.bottomContainer.visibility = View.VISIBLE }, 300)

        with(binding) {
            tvUseThis.setOnClickListener {
                useThisSubject.onNext(true)
            }

            tvRetake.setOnClickListener {
                finish()
                CameraActivity.imageCache = null
            }

            // DOWN, MOVE and other non-UP actions hide the container at once; UP cancels any
            // pending show and schedules a new one 300 ms later.
            ivImageShower.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == ACTION_UP) {
                    if (bottomContainer.visibility != View.VISIBLE) {
                        visibilityHandler.removeCallbacksAndMessages(null)
                        visibilityHandler.postDelayed({
                            bottomContainer.visibility = View.VISIBLE
                        }, 300)
                    }
                } else {
                    if (bottomContainer.visibility != View.GONE) {
                        bottomContainer.visibility = View.GONE
                    }
                }
                super.onTouchEvent(motionEvent)
            }
        }
    }

    override fun onPause() {
        visibilityHandler.removeCallbacksAndMessages(null)
        // Stops a pending save result from finishing the activity while paused; onResume
        // subscribes again.
        disposable?.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        savePhotoToStorageAndWait()
        binding.bottomContainer.visibility = View.VISIBLE
    }

    // Finishes with RESULT_OK once the photo is written and "use this" has been tapped.
    private fun savePhotoToStorageAndWait() {
        disposable?.dispose()
        // combineLatest emits once both sources have emitted. A tap before the write ends is kept
        // as the latest value and fires when the callable emits; otherwise the first tap after the
        // write fires at once.
        Observable.combineLatest(Observable.fromCallable {
            if (!isSaved) {
                val file = CameraActivity.output?.let { File(it) }
                file?.parentFile?.mkdirs()
                val fos = FileOutputStream(file)
                fos.use {
                    // Nulling the cache after writing means a later run finds nothing to compress.
                    CameraActivity.imageCache?.apply {
                        ByteArrayOutputStream().apply {
                            compress(Bitmap.CompressFormat.JPEG, 100, this)
                            fos.write(this.toByteArray())
                        }
                        fos.flush()
                        fos.close()
                        CameraActivity.imageCache = null
                    }
                }
            }
            // Set even when no bitmap was written, so later runs skip the write block.
            isSaved = true
            shouldShowLoading = false
            true
        }.subscribeOn(Schedulers.single()), useThisSubject.doOnNext {
            if (shouldShowLoading) {
                runOnUiThread {
                    binding.progressView.visibility = View.VISIBLE
                }
            }
        }, BiFunction { _: Boolean, _: Boolean -> true })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.setResult(RESULT_OK)
                finish()
            }, {
                // On error the activity finishes without setting a result.
                binding.progressView.visibility = View.GONE
                finish()
            }, {}) {
                // Kept so the next run or onPause can dispose this subscription.
                disposable = it
            }
    }

}
