/*
 * Imports Instagram media into the app's Directory model and manages the sign-in state around it.
 * Sign-in shows a login dialog, then fetches the username, stores it through PreferenceHandler and
 * posts an EventBus login event; sign-out clears that value and the WebView cookies. getDirectory
 * resets the inherited imported lists, fills them through blocking Retrofit calls that follow
 * paging links, and returns copies. Because the listing requests use execute, getDirectory must
 * run off the main thread.
 */
package com.evvivik.evvivik.imports.instagram

import android.webkit.CookieManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.evvivik.evvivik.data.Album
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.data.Photo
import com.evvivik.evvivik.imports.ImportHelper
import com.evvivik.evvivik.imports.models.ImportedAlbum
import com.evvivik.evvivik.imports.models.ImportedPhoto
import com.evvivik.evvivik.preferences.PreferenceHandler
import com.evvivik.evvivik.ui.explorers.events.InstagramEvents

import java.io.IOException

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstagramHelper : ImportHelper() {

    /**
     * Both lists are cleared first so items from an earlier listing never carry over; when logged
     * out, an empty Directory with null lists comes back without any request.
     */
    override fun getDirectory(parent: String?): Directory {
        importedAlbums.clear()
        importedPhotos.clear()
        if (isLoggedIn()) {
            getAlbumsAndPhotos(parent)
            // Copies are returned, so a later call that clears the shared lists leaves this
            // Directory intact.
            return Directory(ArrayList<Album<*>>(importedAlbums), ArrayList<Photo>(importedPhotos))
        }
        return Directory(null, null)
    }

    /**
     * Cancel and failure do nothing; only a successful login leads to the username lookup and then
     * the Login event.
     */
    fun requestSignIn(activity: AppCompatActivity) {
        val loginDialogFragment = InstagramLoginDialogFragment()
        loginDialogFragment.setLoginCallbacks(object : InstagramLoginDialogFragment.LoginCallbacks {
            override fun onLoginSuccessfully() {
                getUserName {
                    EventBus.getDefault().post(InstagramEvents.Login())
                }
            }

            override fun onLoginCanceled() {}

            override fun onLoginFailed() {}
        })
        loginDialogFragment.show(activity.supportFragmentManager, InstagramLoginDialogFragment::class.java.name)
    }

    /**
     * Same flow as the activity variant, but the dialog is attached to the fragment's child
     * fragment manager.
     */
    fun requestSignIn(fragment: Fragment) {
        val loginDialogFragment = InstagramLoginDialogFragment()
        loginDialogFragment.setLoginCallbacks(object : InstagramLoginDialogFragment.LoginCallbacks {
            override fun onLoginSuccessfully() {
                getUserName {
                    EventBus.getDefault().post(InstagramEvents.Login())
                }
            }

            override fun onLoginCanceled() {}

            override fun onLoginFailed() {}
        })
        loginDialogFragment.show(fragment.childFragmentManager, InstagramLoginDialogFragment::class.java.name)
    }

    /**
     * Runs asynchronously. A response carrying a username stores it and runs action. A network
     * failure stores a fixed placeholder name and still runs action. A response without a username
     * stores nothing and skips action.
     */
    fun getUserName(action: (() -> Unit)?) {
        InstagramRestClient.getInstance().getSelf(PreferenceHandler.getInstagramAccessToken()).enqueue(object : Callback<SelfResponse> {
            override fun onResponse(call: Call<SelfResponse>, response: Response<SelfResponse>) {
                if (response.body()?.getUsername() != null) {
                    PreferenceHandler.setInstagramLogin(response.body()!!.getUsername())
                    action?.invoke()
                }
            }

            override fun onFailure(call: Call<SelfResponse>, t: Throwable) {
                PreferenceHandler.setInstagramLogin("instagram user")
                action?.invoke()
            }
        })
    }

    /**
     * A top-level listing (parent null) starts from recent media; otherwise it starts from the
     * children of the given album id. Each page is fetched with a blocking call, and the loop
     * follows the paging next link until none remains.
     */
    override fun getAlbumsAndPhotos(parent: String?) {
        var call: Call<InstagramResponse>? = null
        if (parent == null) {
            call = InstagramRestClient.getInstance().getRecentPhotos(PreferenceHandler.getInstagramAccessToken())
        } else {
            call = InstagramRestClient.getInstance().getAlbumPhotos(parent, PreferenceHandler.getInstagramAccessToken())
        }
        while (call != null) {
            // get content
            try {
                val response = call.execute()
                // An unsuccessful status, missing body or missing data ends the whole listing,
                // keeping items gathered from earlier pages.
                if (!response.isSuccessful) {
                    return
                }
                val instagramResponse = response.body()
                if (instagramResponse == null) {
                    return
                }
                val images = instagramResponse.getData()
                if (images == null) {
                    return
                }
                for (instagramImage in images) {
                    if (instagramImage == null) {
                        continue
                    }
                    // Only IMAGE and CAROUSEL_ALBUM entries are imported; any other media type is
                    // skipped.
                    if ("IMAGE".equals(instagramImage.getMediaType())) {
                        val importedPhoto = ImportedPhoto()
                        importedPhoto.setType(3)
                        importedPhoto.setPath(instagramImage.getMediaUrl())
                        importedPhotos.add(importedPhoto)
                    } else if ("CAROUSEL_ALBUM".equals(instagramImage.getMediaType())) {
                        val importedAlbum = ImportedAlbum()
                        importedAlbum.setThumbnail(instagramImage.getMediaUrl())
                        importedAlbum.setId(instagramImage.getId())
                        importedAlbum.setType(3)
                        try {
                            // An extra blocking request per album fetches its children only to
                            // count them. A failed request or missing data throws here and is
                            // swallowed, so the album is still added, just without a count.
                            val albumPhotos = InstagramRestClient.getInstance().getAlbumPhotos(instagramImage.getId(), PreferenceHandler.getInstagramAccessToken()).execute().body()
                            importedAlbum.setCount(albumPhotos?.getData()?.size!!)
                        } catch (e: Exception) {
                        }

                        importedAlbums.add(importedAlbum)
                    }
                }
                // check if more to load
                var nextCall: Call<InstagramResponse>? = null
                if (instagramResponse.getPaging()?.getNext() != null) {
                    // Later pages always go through getNextRecentPhotos with the full next link,
                    // whichever request started the listing.
                    nextCall = InstagramRestClient.getInstance().getNextRecentPhotos(instagramResponse.getPaging().getNext())
                }
                call = nextCall
            } catch (e: IOException) {
                e.printStackTrace()
                // an executed call cannot be executed again
                call = null
            }
        }
    }

    companion object {
        /**
         * Single shared helper; its inherited imported lists are reused by every getDirectory call
         * on it.
         */
        @JvmField
        val instance = InstagramHelper()

        @JvmStatic
        fun isLoggedIn(): Boolean {
            return PreferenceHandler.isLoggedOnInstagram()
        }

        @JvmStatic
        fun getCurrentEmail(): String? {
            // Returns the stored Instagram login value, which getUserName sets to the username or
            // the placeholder.
            return PreferenceHandler.getInstagramLogin()
        }

        /**
         * Clears the stored login and every WebView cookie, not only Instagram's. flush writes the
         * removal to storage before Logout is posted.
         */
        @JvmStatic
        fun requestSignOut() {
            PreferenceHandler.setInstagramLogin(null)
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            EventBus.getDefault().post(InstagramEvents.Logout())
        }
    }
}
