/*
 * Collects a Directory of albums and photos by calling the subclass's getAlbumsAndPhotos
 * repeatedly while it leaves nextPage non-null. Subclasses fill importedAlbums and importedPhotos
 * and must set nextPage to null on the last page, or the loop never ends.
 */
package com.evvivik.evvivik.imports

import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.imports.models.ImportedAlbum
import com.evvivik.evvivik.imports.models.ImportedPhoto

abstract class ImportHelper {
  protected var nextPage: String? = null
  protected var importedAlbums: ArrayList<ImportedAlbum> = ArrayList()
  protected var importedPhotos: ArrayList<ImportedPhoto> = ArrayList()
  private var isLoading = false
  open fun getDirectory(parent: String?): Directory {
    isLoading = true
    importedAlbums = ArrayList()
    importedPhotos = ArrayList()
    do {
      getAlbumsAndPhotos(parent)
    } while (nextPage != null)
    isLoading = false
    // The Directory gets new ArrayList copies, so later changes to the working lists do not reach
    // it.
    return Directory(
        ArrayList<Album<*>>(importedAlbums), ArrayList<Photo>(importedPhotos))
  }

  protected abstract fun getAlbumsAndPhotos(parent: String?)
}
