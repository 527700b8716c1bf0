/*
 * Models one frame of a project. A frame holds an optional effect and a name that maps to a JPG or
 * PNG file on disk. It also holds a loaded image and a rasterized image, each owned by a
 * BitmapManager. A frame built from a TextureActionModel produces no image. Images move between
 * memory and disk through ImageRepository: the save methods write the image under the name in the
 * chosen format, and load reads whichever of JPG or PNG exists. Each place that replaces a manager
 * first calls setReleasable on the old one, so a locked bitmap is recycled only once unlocked.
 */
package com.briravio.evvivik.project.edit

import android.graphics.Bitmap
import com.briravio.evvivik.graphics.implementation.ImageRepository
import com.briravio.evvivik.graphics.implementation.effects.Effect
import com.briravio.evvivik.graphics.opengl.Texture
import com.briravio.evvivik.project.base.FileType
import com.briravio.evvivik.project.base.FileType.JPG
import com.briravio.evvivik.project.base.FileType.PNG
import com.briravio.evvivik.texture.TextureActionModel
import com.briravio.evvivik.texture.TextureObj
import io.reactivex.Completable
import java.io.File
import java.util.Locale

class Frame(val effect: Effect?) {
    var name: String? = null
    var imageBitmapManager =  BitmapManager(null)
    var rasterizedImageBitmapManager = BitmapManager(null)
    var textureActionModel: TextureActionModel? = null
    /**
     * Excluded from serialization that honours the JVM transient modifier.
     */
    @Transient
    private val disabledMergedTOs: MutableList<TextureObj> = ArrayList()
    /**
     * Every read runs updateFileType. While no image is loaded, that resets the value to JPG if a
     * JPG file exists and to PNG otherwise. While an image is loaded, the last assigned value is
     * returned.
     */
    var fileType: FileType? = null
        get() {
            updateFileType()
            return field
        }
    private var canHaveImage:Boolean = true //if has an image associated

    fun getFullpath(): String {
        return FileType.ext(name, fileType)
    }

    fun isStoredOnDisk(): Boolean {
        // Checks both extensions, whatever fileType currently is.
        return File(FileType.jpg(name)).exists() || File(FileType.png(name)).exists()
    }

    private fun isInitFrame(): Boolean {
        // A name from makePermanent with id 0 has "000" as its last path segment. A null name
        // becomes "null" and does not throw.
        return name.toString().substringAfterLast('/') == "000"
    }

    fun makePermanent(basepath: String?, id: Int?) {
        // For example, basepath "proj" with id 7 gives "proj/007", and id 1234 gives "proj/1234".
        // A null id is formatted as "null".
        val name = String.format(Locale.US, "%s/%03d", basepath, id)
        makePermanent(name)
    }

    fun makePermanent(name: String?) {
        this.name = name
        // PNG is chosen whenever no JPG exists, even if no PNG exists either.
        fileType = if (File(FileType.jpg(name)).exists()) JPG else PNG
    }

    fun saveAsync(completion: Runnable?) {
        saveAsync(PNG, 100, completion)
    }
    fun save() {
        save(PNG, 100, null)
    }

    /**
     * Returns without running completion when no image is loaded. The completion runs on this
     * thread once saveAsyncAndConnect returns. If the bitmap is recycled, nothing is written, but
     * completion still runs.
     */
    fun saveCopyAsync(ft: FileType?, jpgQuality: Int, completion: Runnable?) {
        if (imageBitmapManager.bitmap == null) return
        var jpgQuality = jpgQuality
        if (isInitFrame()) jpgQuality = 100
        // Assigned before building the filename, so the frame's recorded type follows the last
        // save. The getter returns this value because an image is loaded.
        fileType = ft
        val filename = FileType.ext(name, fileType)
        val bitmap = imageBitmapManager.bitmap
        if (bitmap != null) {
            if (!bitmap.isRecycled) {
                // Any ft other than JPG, null included, is compressed as PNG.
                ImageRepository.saveAsyncAndConnect(
                    imageBitmapManager,
                    filename,
                    if (ft == JPG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
                    jpgQuality
                )
            }
        }
        completion?.run()
    }

    fun saveAsync(ft: FileType?, jpgQuality: Int, completion: Runnable?) {
        if (imageBitmapManager.bitmap == null) return
        var jpgQuality = jpgQuality
        // The initial frame is always written at full quality, whatever jpgQuality the caller
        // passed.
        if (isInitFrame()) jpgQuality = 100
        fileType = ft
        val filename = FileType.ext(name, fileType)
        val bitmap = imageBitmapManager.bitmap
        if (bitmap != null) {
            if (!bitmap.isRecycled) {
                ImageRepository.saveAsyncAndConnect(
                    imageBitmapManager,
                    filename,
                    if (ft == JPG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
                    jpgQuality
                )
            }
        }
        completion?.run()
    }


    /**
     * Synchronous save with no recycled check, unlike the async variants.
     */
    fun save(ft: FileType?, jpgQuality: Int, completion: Runnable?) {
        if (imageBitmapManager.bitmap == null) return
        val jpgQuality = if (isInitFrame()) 100 else jpgQuality
        fileType = ft
        val oldname = FileType.ext(name, fileType)
        ImageRepository.save(
            imageBitmapManager,
            oldname,
            if (ft == JPG) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG,
            jpgQuality
        )
        completion?.run()
    }

    /**
     * Completes at once when an image is loaded, unless shouldLoadForText is set. Otherwise load
     * runs at subscription time. load still returns early if a bitmap exists, so the text path
     * does not reload an image already present.
     */
    fun loadObservable(shouldLoadForText: Boolean): Completable {
        return if (imageBitmapManager.bitmap != null && !shouldLoadForText) {
            Completable.complete()
        } else {
            Completable.defer {
                load()
                Completable.complete()
            }
        }
    }

    fun load() {
        if (imageBitmapManager.bitmap != null) return
        fileType = if (File(FileType.jpg(name)).exists()) JPG else PNG
        val filename = FileType.ext(name, fileType)
        // The old manager here holds no bitmap, but it is still marked releasable before being
        // replaced.
        imageBitmapManager.setReleasable()
        imageBitmapManager = BitmapManager(ImageRepository.load(filename))
    }

    fun updateFileType() {
        if (imageBitmapManager.bitmap != null) return
        fileType = if (File(FileType.jpg(name)).exists()) JPG else PNG
    }

    /**
     * Deletes both candidate files, so a stale file of the other format is also removed.
     */
    fun remove() {
        ImageRepository.remove(FileType.jpg(name))
        ImageRepository.remove(FileType.png(name))
    }

    /**
     * The rasterized manager is not replaced; its bitmap becomes null once it is unlocked.
     */
    fun releaseImage() {
        imageBitmapManager.setReleasable()
        imageBitmapManager = BitmapManager(null)
        releaseRasterizedImage()
    }

    fun releaseRasterizedImage() {
        rasterizedImageBitmapManager.setReleasable()
    }

    fun producesImage() = canHaveImage

    fun setCanHaveImage(canHaveImage: Boolean) {
        this.canHaveImage = canHaveImage
    }

    /**
     * Turns drawing back on for every collected object, then empties the list so a second call
     * does nothing.
     */
    fun enableDisabledTOs() {
        for (obj in disabledMergedTOs) {
            obj.setDisableDrawing(false)
        }
        disabledMergedTOs.clear()
    }

    fun getDisabledMergedTOs(): List<TextureObj> {
        return disabledMergedTOs
    }

    fun getRasterizedImage(): Bitmap? {
        return rasterizedImageBitmapManager.bitmap
    }

    fun getImage(): Bitmap? {
        return imageBitmapManager.bitmap
    }

    /**
     * A new image also marks the rasterized image releasable, leaving that manager in place.
     */
    fun setImage(image: Bitmap?) {
        imageBitmapManager.setReleasable()
        imageBitmapManager = BitmapManager(image)
        rasterizedImageBitmapManager.setReleasable()
    }

    fun setRasterizedImage(image: Bitmap?) {
        rasterizedImageBitmapManager.setReleasable()
        rasterizedImageBitmapManager = BitmapManager(image)
    }

    override fun toString(): String {
        return "Frame{" +
                "name='" + name + '\'' +
                ", image=" + imageBitmapManager.bitmap +
                ", effect=" + effect +
                ", textureActionModel=" + textureActionModel +
                ", disabledMergedTOs=" + disabledMergedTOs +
                ", fileType=" + fileType +
                ", canHaveImage=" + canHaveImage +
                '}'
    }

    companion object {

        fun getFramePermanent(basepath: String, id: Int?): Frame {
            val frame = Frame(null)
            frame.makePermanent(basepath, id)
            return frame
        }

        fun getEmptyFrame(): Frame {
            return Frame(null)
        }

        fun getFramePermanent(name: String): Frame {
            val frame = Frame(null)
            frame.makePermanent(name)
            return frame
        }

        /**
         * Throws if either side exceeds Texture.maxSize. For example, with maxSize 4096, a
         * 5000x100 bitmap throws.
         */
        fun getFrameBitmap(image: Bitmap?): Frame {
            val frame = Frame(null)
            frame.setImage(image)
            val bitmap = frame.imageBitmapManager.bitmap
            if (bitmap != null) {
                if (bitmap.width > Texture.maxSize || bitmap.height > Texture.maxSize) {
                    throw IllegalStateException("Image size is larger than supported size")
                }
            }
            return frame
        }

        /**
         * Frames from an action model report producesImage false.
         */
        fun getFrameFromActionModel(tam: TextureActionModel): Frame {
            val frame = Frame(null)
            frame.textureActionModel = tam
            frame.canHaveImage = false
            return frame
        }
    }
}
