/*
 * Connects the app to a user's Google Drive and turns a Drive folder's listing into albums and
 * photos for import. The package name picks one of two sign-in routes: the Amazon package uses the
 * browser flow and saves the account in DataProvider.amazonDriveRepo, and the others use Play
 * Services sign-in. Either route ends by wrapping a Drive client in driveServiceHelper, which
 * getResult and the download methods go through. getDirectory clears the inherited importedAlbums
 * and importedPhotos lists, fills them through getResult, and returns copies of them.
 */
package com.evvivik.evvivik.imports.google

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.evvivik.auth.home.social.AmazonGoogleActivityHandler
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.data.providers.DataProvider
import com.evvivik.evvivik.imports.ImportHelper
import com.evvivik.evvivik.imports.models.ImportedAlbum
import com.evvivik.evvivik.imports.models.ImportedPhoto
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.ui.explorers.events.GoogleDriveEvents

import java.io.IOException

import org.greenrobot.eventbus.EventBus

class DriveHelper : ImportHelper() {

    /**
     * Null until a sign-in result or initDriveService builds a client. Every Drive call below
     * reaches it through safe calls, so with no helper a listing adds nothing and both downloads
     * return null.
     */
    var driveServiceHelper: DriveServiceHelper? = null
    /**
     * True only while getDirectory runs, so callers can tell that a load is in progress.
     */
    var isLoading = false

    fun requestSignIn(activity: AppCompatActivity) {
        // The Amazon build signs in through a browser OAuth flow instead of Play Services
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            // Cleared before the browser flow starts, so handleSignInResult saves only an account
            // set after this login began.
            AmazonGoogleActivityHandler.account = null
            AmazonDriveAccountManager.doLogin(activity)
        } else {
            // Asks for the email and the read-only Drive scope. requestSignOut builds the same
            // options, so the client it signs out matches this one.
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(
                    Scope(
                        "https://www.googleapis.com/auth/drive.readonly"
                    )
                ).build()
            val client = GoogleSignIn.getClient(activity, signInOptions)
            activity.startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
        }
    }

    fun requestSignIn(fragment: Fragment) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            AmazonGoogleActivityHandler.account = null
            AmazonDriveAccountManager.doLogin(fragment)
        } else {
            val context = fragment.context
            // A detached fragment has no context, and then no sign-in is started and nothing is
            // reported.
            if (context != null) {
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly"))
                    .build()

                val client = GoogleSignIn.getClient(context, signInOptions)
                fragment.startActivityForResult(
                    client.signInIntent,
                    REQUEST_CODE_SIGN_IN
                )
            }
        }
    }

    private fun initDriveService() {
        // Null when no Amazon-build user has been saved, and then driveServiceHelper keeps
        // whatever value it already had.
        val amazonUser = DataProvider.amazonDriveRepo.getObject()
        if (amazonUser != null) {
            // Adds the saved access token as a Bearer header on every request. Nothing here
            // refreshes it, so requests use the token exactly as stored.
            val initializer = HttpRequestInitializer {
                it.headers.authorization = "Bearer ${amazonUser.accessToken}"
            }
            val googleDriveService = Drive.Builder(
                NetHttpTransport(),
                GsonFactory(),
                initializer
            )
                .setHttpRequestInitializer {
                    // setHttpRequestInitializer replaces the initializer passed to the builder. It
                    // is called here first, so the Bearer header survives before the timeouts are
                    // set.
                    initializer.initialize(it)
                    // 300 * 60000 ms is 18,000,000 ms, five hours, for both connect and read, and
                    // the product fits in an Int.
                    it.connectTimeout = 300 * 60000
                    it.readTimeout = 300 * 60000
                }
                .setApplicationName("Evvivik").build()

            driveServiceHelper = DriveServiceHelper(googleDriveService)
        }
    }

    fun handleSignInResult(activity: AppCompatActivity, result: Intent?) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            // Saves whatever the browser flow left in AmazonGoogleActivityHandler.account, which
            // is null if nothing set it after requestSignIn, then rebuilds the client from the
            // saved user. The result intent is not read on this route.
            DataProvider.amazonDriveRepo.saveObject(AmazonGoogleActivityHandler.account)
            initDriveService()
        } else {
            // The task completes asynchronously, so driveServiceHelper is set only later, in the
            // success listener, and stays unchanged on failure.
            GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener {
                Log.d(TAG, "Signed in as ${it.email}")
                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    EvvivikApplication.getInstance(),
                    setOf(DriveScopes.DRIVE_READONLY)
                )
                // Binds the credential to the signed-in account, so tokens are fetched for that
                // account with the read-only scope.
                credential.selectedAccount = it.account
                val googleDriveService =
                    Drive.Builder(
                        NetHttpTransport(),
                        GsonFactory(),
                        credential
                    )
                        .setHttpRequestInitializer {
                            // This initializer replaces the credential given to the builder, so
                            // credential.initialize must run here or requests would carry no
                            // authorization.
                            credential.initialize(it)
                            it.connectTimeout = 300 * 60000
                            it.readTimeout = 300 * 60000
                        }
                        .setApplicationName("Evvivik").build()

                driveServiceHelper = DriveServiceHelper(googleDriveService)
            }
            .addOnFailureListener {
                Log.e(TAG, "Sign-in failed: ${it.message}", it)
            }
        }
    }

    /**
     * Works like the activity overload, except that a successful Play Services sign-in also posts
     * a sticky GoogleDriveEvents.Login, which a subscriber registered later still receives. The
     * Amazon route posts no event.
     */
    fun handleSignInResult(context: Context, result: Intent?) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            DataProvider.amazonDriveRepo.saveObject(AmazonGoogleActivityHandler.account)
            initDriveService()
        } else {
            GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener {
                Log.d(TAG, "Signed in as ${it.email}")
                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    EvvivikApplication.getInstance(),
                    setOf(DriveScopes.DRIVE_READONLY)
                )
                credential.selectedAccount = it.account
                val googleDriveService =
                    com.google.api.services.drive.Drive.Builder(
                        NetHttpTransport(),
                        GsonFactory(),
                        credential
                    )
                        .setHttpRequestInitializer {
                            credential.initialize(it)
                            it.connectTimeout = 300 * 60000
                            it.readTimeout = 300 * 60000
                        }
                        .setApplicationName("Evvivik").build()

                driveServiceHelper = DriveServiceHelper(googleDriveService)
                EventBus.getDefault().postSticky(GoogleDriveEvents.Login())
            }
            .addOnFailureListener {
                Log.e(TAG, "Sign-in failed: ${it.message}", it)
            }
        }
    }

    /**
     * Rebuilds the client from an existing sign-in without starting any UI. Unlike
     * handleSignInResult, the Play Services client here keeps the library's default timeouts.
     */
    fun initDriveService(activity: AppCompatActivity) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            initDriveService()
        } else {
            // Use the authenticated account to sign in to the Drive service.
            val credential = GoogleAccountCredential.usingOAuth2(
                EvvivikApplication.getInstance(),
                setOf(DriveScopes.DRIVE_READONLY)
            )
            // Null when no Google account is signed in, yet a helper is still created around this
            // credential.
            credential.selectedAccount = GoogleSignIn.getLastSignedInAccount(activity)?.account
            val googleDriveService =
                com.google.api.services.drive.Drive.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                )
                    .build()

            driveServiceHelper = DriveServiceHelper(googleDriveService)
        }
    }

    fun initDriveService(fragment: Fragment) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            initDriveService()
        } else {
            val context = fragment.context
            if (context != null) {
                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    EvvivikApplication.getInstance(),
                    setOf(DriveScopes.DRIVE_READONLY)
                )
                credential.selectedAccount =
                    GoogleSignIn.getLastSignedInAccount(context)?.account
                val googleDriveService = com.google.api.services.drive.Drive.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                )
                    .build()

                driveServiceHelper = DriveServiceHelper(googleDriveService)
            }
        }
    }

    /**
     * The Amazon route drops the saved user, and the Play Services route starts an asynchronous
     * signOut. driveServiceHelper is left as it was on both routes.
     */
    fun requestSignOut(activity: AppCompatActivity) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            DataProvider.amazonDriveRepo.clear()
        } else {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly"))
                .build()
            val client = GoogleSignIn.getClient(activity, signInOptions)
            client.signOut()
        }

        // Posted as sticky on both routes, before the asynchronous signOut has finished. The
        // fragment overload posts no event.
        EventBus.getDefault().postSticky(GoogleDriveEvents.LogOut())
    }

    fun requestSignOut(fragment: Fragment) {
        if ("com.evvivik.amazon" == EvvivikApplication.getInstance().packageName) {
            DataProvider.amazonDriveRepo.clear()
        } else {
            val context = fragment.context
            if (context != null) {
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.readonly"))
                    .build()

                val client = GoogleSignIn.getClient(context, signInOptions)
                client.signOut()
            }
        }
    }

    override fun getDirectory(parent: String?): Directory {
        // A null parent means the Drive root, the string "root".
        val tParent = parent ?: GOOGLE_DRIVE_ROOT
        isLoading = true
        // Cleared first because getResult only appends to these lists, which are shared state of
        // this instance.
        importedAlbums.clear()
        importedPhotos.clear()
        return if (isLoggedIn()) {
            // Paging within the folder is done by recursion inside getResult. This loop also
            // repeats while the inherited nextPage field is non-null.
            do {
                getAlbumsAndPhotos(tParent)
            } while (nextPage != null)
            isLoading = false
            // Returns copies so that the next call's clear() does not empty a Directory already
            // handed out.
            Directory(
                ArrayList(importedAlbums),
                ArrayList(importedPhotos)
            )
        } else {
            isLoading = false
            // Not signed in on either route, so both lists are null rather than empty.
            Directory(null, null)
        }
    }

    /**
     * Any exception, including one from a later page, is logged and swallowed, so the lists keep
     * whatever was added before it.
     */
    override fun getAlbumsAndPhotos(parent: String?) {
        try {
            getResult(parent, null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load Drive directory", e)
        }
    }

    /**
     * Fetches one page of parent's children and appends folders to importedAlbums and everything
     * else to importedPhotos. It then recurses with the page token until Drive returns none.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun getResult(parent: String?, nextPage: String?) {
        try {
            // Waits 500 ms before every page request, recursive ones included, so a folder of n
            // pages takes at least n half-seconds. An interrupt here is swallowed.
            Thread.sleep(500)
        } catch (e: Exception) {}

        val tParent = parent ?: GOOGLE_DRIVE_ROOT
        val query = driveServiceHelper?.getAll(tParent)
        // The first call passes null, which leaves the query on its first page.
        if (nextPage != null && query != null) query.pageToken = nextPage
        Log.d(TAG, "${driveServiceHelper}")
        val results = query?.execute()
        val nextPageToken = results?.nextPageToken
        val files = results?.files

        // An empty page returns before the token check, so paging stops there even if a token came
        // back.
        if (files != null && files.isEmpty()) {
            return
        } else if (files != null) {
            var currentAlbum: ImportedAlbum? = null
            for (file in files) {
                if (MIME_TYPE_FOLDER == file.mimeType) {
                    currentAlbum = ImportedAlbum()
                    currentAlbum.id = file.id
                    // Root children get a null albumId and others get the parent id. A null parent
                    // also gives null, because null is not equal to "root" and parent itself is
                    // null.
                    currentAlbum.albumId =
                        if ((GOOGLE_DRIVE_ROOT == parent)) null else parent
                    currentAlbum.type = 4
                    currentAlbum.name = file.name

                    // Lists the folder's own children to decide whether to keep it. Only the first
                    // page is counted, so count is that page's size, and a folder whose first page
                    // is empty or whose query fails is left out.
                    val albumsQuery = driveServiceHelper?.getAll(currentAlbum.id)
                    try {
                        val albumsResults = albumsQuery?.execute()
                        val albumFiles = albumsResults?.files
                        if (albumFiles != null && !albumFiles.isEmpty()) {
                            currentAlbum.count = albumFiles.size
                            importedAlbums.add(currentAlbum)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val photo = ImportedPhoto()
                    photo.albumId = if ((GOOGLE_DRIVE_ROOT == parent)) null else parent
                    photo.type = 4
                    // path holds the Drive file id, not a local file path.
                    photo.path = file.id
                    photo.name = file.name
                    photo.thumbnail = file.thumbnailLink
                    importedPhotos.add(photo)
                }
            }
        }
        // Each page adds one level of recursion, and each level runs the 500 ms wait again.
        if (nextPageToken != null) {
            getResult(parent, nextPageToken)
        }
    }

    @Throws(IOException::class)
    fun downloadFile(id: String?): Bitmap? {
        // Null when no helper has been built.
        return driveServiceHelper?.downloadFile(id)
    }

    @Throws(IOException::class)
    fun downloadFile(id: String?, outputPath: java.io.File): String? {
        return driveServiceHelper?.downloadFile(id, outputPath)
    }

    companion object {
        const val TAG = "DriveHelper"
        const val GOOGLE_DRIVE_ROOT = "root"
        const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
        const val MIME_TYPE_PNG = "image/png"
        const val MIME_TYPE_JPEG = "image/jpeg"
        /**
         * Drive search template in which %s takes a parent id. It matches that parent's children
         * that are folders, PNG or JPEG images, and not in the trash.
         */
        @JvmField
        val QUERY = "'%s' in parents and " +
                "(mimeType='" + MIME_TYPE_FOLDER + "' or " +
                "mimeType='" + MIME_TYPE_PNG + "' or " +
                "mimeType='" + MIME_TYPE_JPEG + "') and trashed=false"

        /**
         * Shared instance whose lists and driveServiceHelper are seen by every caller that uses
         * it.
         */
        @JvmField
        val instance = DriveHelper()
        const val REQUEST_CODE_SIGN_IN = 1
        /**
         * Both Amazon request codes are 333, so a result handler cannot tell the activity launch
         * from the fragment launch by code alone.
         */
        const val REQUEST_CODE_SIGN_IN_AMAZON = 333
        const val REQUEST_CODE_SIGN_IN_AMAZON_FRAGMENT = 333

        /**
         * Counts as signed in if either route has an account, a last Play Services account or a
         * saved Amazon-build user. It does not check that driveServiceHelper exists.
         */
        @JvmStatic
        fun isLoggedIn(): Boolean =
            GoogleSignIn.getLastSignedInAccount(EvvivikApplication.getInstance()) != null ||
                DataProvider.amazonDriveRepo.getObject() != null

        @JvmStatic
        val currentEmail: String?
            get() {
                // Prefers the Play Services account's email and falls back to the saved
                // Amazon-build user's, returning null when neither exists.
                val googleAccount =
                    GoogleSignIn.getLastSignedInAccount(EvvivikApplication.getInstance())
                return if (googleAccount != null) {
                    googleAccount.email
                } else {
                    val amazonUser = DataProvider.amazonDriveRepo.getObject()
                    amazonUser?.email
                }
            }
    }
}
