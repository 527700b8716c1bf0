/*
 * Handles Facebook sign-in through LoginManager and imports the user's albums and photos with
 * Graph API requests. On a successful login, the callback fetches the account's email, stores it
 * through PreferenceHandler and posts a Login event on EventBus. getDirectory runs only while an
 * access token exists. With no parent, it pages through the user's albums and fetches one photo
 * per album; with a parent album id, it fetches every photo of that album. The parent field, set
 * on each fetch, decides both the photo page size and whether photos go into importedPhotos or
 * into the album itself. All Graph fetches use executeAndWait, so they block the calling thread.
 */
package com.evvivik.evvivik.imports.facebook

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.imports.ImportHelper
import com.evvivik.evvivik.imports.models.ImportedAlbum
import com.evvivik.evvivik.imports.models.ImportedPhoto
import com.evvivik.evvivik.preferences.PreferenceHandler
import com.evvivik.evvivik.ui.explorers.events.FacebookEvents
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class FacebookHelper : ImportHelper() {
  var email: String? = null
  var isLoading = false
  /**
   * A null value means album-listing mode; a non-null value is the album id whose photos are being
   * collected.
   */
  var parent: String? = null
  /**
   * Receives login results only for CallbackManagers passed to register.
   */
  val callback: FacebookCallback<LoginResult> = object : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
      val request = GraphRequest.newMeRequest(
          loginResult.accessToken
      ) { `object`, response ->
        try {
          // getString throws JSONException when the email field is missing, which selects the
          // fallback name; a null object leaves email null.
          email = `object`?.getString("email")
        } catch (e: JSONException) {
          e.printStackTrace()
          email = "facebook user"
        }
        PreferenceHandler.setFacebookLogin(email)
        EventBus.getDefault().post(FacebookEvents.Login())
      }
      // Restricting fields to email keeps the me request small; its response is handled later, off
      // this call, by the lambda above.
      val parameters = Bundle()
      parameters.putString("fields", "email")
      request.parameters = parameters
      request.executeAsync()
    }

    override fun onCancel() {
      EventBus.getDefault().post(FacebookEvents.Cancelled())
    }

    override fun onError(error: FacebookException) {
      EventBus.getDefault().post(FacebookEvents.Error(error))
    }
  }

  /**
   * The login outcome reaches callback only if register was called with the CallbackManager that
   * the host forwards activity results to.
   */
  fun requestSignIn(activity: AppCompatActivity) {
    LoginManager.getInstance().logInWithReadPermissions(
        activity,
        listOf("email", "public_profile", "user_photos")
    )
  }

  fun requestSignIn(fragment: Fragment) {
    LoginManager.getInstance().logInWithReadPermissions(
        fragment,
        listOf("email", "public_profile", "user_photos")
    )
  }

  fun register(callbackManager: CallbackManager) {
    LoginManager.getInstance().registerCallback(callbackManager, callback)
  }

  fun unregister(callbackManager: CallbackManager) {
    LoginManager.getInstance().unregisterCallback(callbackManager)
  }

  /**
   * The shared lists are cleared rather than replaced, and the returned Directory holds copies.
   * When no token exists, the result is a Directory with null lists and nextPage is left as it
   * was.
   */
  override fun getDirectory(parent: String?): Directory {
    isLoading = true
    importedAlbums.clear()
    importedPhotos.clear()
    if (isLoggedIn()) {
      do {
        getAlbumsAndPhotos(parent)
      } while (nextPage != null)
      isLoading = false
      return Directory(ArrayList<Album<*>>(importedAlbums), ArrayList<Photo>(importedPhotos))
    }
    return Directory(null, null)
  }

  /**
   * The parent branch never changes nextPage, so getDirectory's loop stops after one pass only if
   * nextPage is already null.
   */
  override fun getAlbumsAndPhotos(parent: String?) {
    if (parent == null) {
      this.parent = null
      val parameters = Bundle()
      parameters.putString("limit", "100")
      // The first page has no cursor; later pages pass the after cursor that getNextPage saved.
      if (!TextUtils.isEmpty(nextPage)) {
        parameters.putString("after", nextPage)
      }
      val currentAccessToken: AccessToken? = AccessToken.getCurrentAccessToken()
      val request = GraphRequest(
          currentAccessToken, currentAccessToken?.userId
          + "/albums?fields=id,name,count", parameters, HttpMethod.GET
      )
      val response = request.executeAndWait()
      // A failed page ends paging; albums collected from earlier pages stay in importedAlbums.
      if (response.error != null) {
        nextPage = null
        return
      }
      insertAlbums(response)
      nextPage = getNextPage(response)
    } else {
      this.parent = parent
      // A bare album carrying only the id lets getPhotos be reused; it is not added to
      // importedAlbums, so the result holds photos only.
      val importedAlbum = ImportedAlbum()
      importedAlbum.id = parent
      getPhotosForAlbum(importedAlbum)
    }
  }

  /**
   * Albums whose count is 0 or missing (optInt defaults to 0) are skipped. Each kept album
   * triggers its own blocking photo request, so a full page of 100 albums can cost 100 extra
   * requests. An exception stops the rest of the page, but albums already added stay.
   */
  private fun insertAlbums(response: GraphResponse) {
    if (response.error != null) {
      return
    }
    try {
      val jsonObject = response.jsonObject
      if (jsonObject == null || !jsonObject.has("data")) {
        return
      }
      val jsonArray = jsonObject.optJSONArray("data") ?: return
      val jsonArrayLength = jsonArray.length()
      var i = 0
      while (i < jsonArrayLength) {
        val jsonAlbum = jsonArray.getJSONObject(i)
        if (jsonAlbum != null) {
          val count = jsonAlbum.optInt("count")
          if (count != 0) {
            val photoAlbum = ImportedAlbum()
            photoAlbum.type = 2
            photoAlbum.id = jsonAlbum.getString("id")
            photoAlbum.name = jsonAlbum.getString("name")
            photoAlbum.count = count
            importedAlbums.add(photoAlbum)
            getPhotosForAlbum(photoAlbum)
          }
        }
        i++
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun getPhotosForAlbum(importedAlbum: ImportedAlbum) {
    if (TextUtils.isEmpty(importedAlbum.id)) {
      return
    }
    getPhotos(importedAlbum, null)
  }

  /**
   * Pages recurse only when parent is set; an album of 250 photos takes three requests of 100, 100
   * and 50. In listing mode, the limit of 1 with no recursion yields just the thumbnail photo.
   */
  private fun getPhotos(importedAlbum: ImportedAlbum, after: String?) {
    val parameters = Bundle()
    parameters.putString("fields", "images")
    // Without a parent only one photo per album is fetched, for its thumbnail
    parameters.putString("limit", if (parent == null) "1" else "100")
    if (!TextUtils.isEmpty(after)) {
      parameters.putString("after", after)
    }
    val response = GraphRequest(
        AccessToken.getCurrentAccessToken(), importedAlbum.id + "/photos",
        parameters, HttpMethod.GET
    ).executeAndWait()
    if (response.error != null) {
      return
    }
    insertPhotosInAlbum(importedAlbum, response)
    val nextPage = getNextPage(response)
    if (nextPage != null && parent != null) {
      getPhotos(importedAlbum, nextPage)
    }
  }

  /**
   * The thumbnail is taken from the first photo of each response, so in paged mode every page
   * overwrites it with that page's first photo. Only images[0] of each photo is used as its path.
   */
  private fun insertPhotosInAlbum(importedAlbum: ImportedAlbum, response: GraphResponse) {
    if (TextUtils.isEmpty(importedAlbum.id)) {
      return
    }
    if (response.error != null) {
      return
    }
    try {
      val jsonObject = response.jsonObject
      if (jsonObject == null || !jsonObject.has("data")) {
        return
      }
      if (jsonObject.has("data")) {
        val jsonArray = jsonObject.optJSONArray("data") ?: return
        val jsonArrayLength = jsonArray.length()
        for (i in 0 until jsonArrayLength) {
          val jsonPhoto = jsonArray.getJSONObject(i)
          if (jsonPhoto != null) {
            val jsonImages = jsonPhoto.getJSONArray("images")
            if (jsonImages != null) {
              val jsonImage = jsonImages.getJSONObject(0)
              if (jsonImage != null) {
                if (i == 0) {
                  importedAlbum.thumbnail = jsonImage.getString("source")
                }
                val importedPhoto = ImportedPhoto()
                importedPhoto.albumId = importedAlbum.id
                importedPhoto.type = 2
                importedPhoto.path = jsonImage.getString("source")
                if (parent != null) {
                  importedPhotos.add(importedPhoto)
                } else {
                  importedAlbum.photos.add(importedPhoto)
                }
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * A cursor is returned only when paging also has next, so a response that has cursors.after but
   * no next yields null and ends both paging loops.
   */
  private fun getNextPage(graphResponse: GraphResponse): String? {
    try {
      val response = graphResponse.jsonObject
      if (response != null && response.has("paging")) {
        val paging = response.getJSONObject("paging")
        if (paging != null) {
          if (paging.has("next") && paging.has("cursors")) {
            val cursors = paging.getJSONObject("cursors")
            if (cursors != null && cursors.has("after")) {
              val next = cursors.getString("after")
              if (!TextUtils.isEmpty(next)) {
                return next
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }

  companion object {
    @JvmField
    val instance = FacebookHelper()
    @JvmStatic
    fun isLoggedIn(): Boolean {
        return AccessToken.getCurrentAccessToken() != null
    }

    @JvmStatic
    fun getCallbackManager(): CallbackManager {
      // Each call creates a new manager, so callers must keep one and use it for both register and
      // unregister.
      return CallbackManager.Factory.create()
    }

    @JvmStatic
    val currentEmail: String?
      get() {
        return instance.email
      }

    @JvmStatic
    fun requestSignOut() {
      LoginManager.getInstance().logOut()
      PreferenceHandler.setFacebookLogin(null)
      // Posting it sticky lets subscribers that register later still receive the log-out event.
      EventBus.getDefault().postSticky(FacebookEvents.LogOut())
    }
  }
}
