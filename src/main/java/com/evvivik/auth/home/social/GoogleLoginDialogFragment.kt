/*
 * Runs Google Sign-In from a dialog fragment and reports success, failure or cancellation through
 * LoginCallbacks. onStart launches the sign-in intent only once, guarded by signInLaunched, which
 * survives recreation through the saved state. onActivityResult records the outcome in
 * authComplete and dismisses. onDismiss then reports a cancel if authComplete is still false. For
 * that reason setLoginCallbacks must be called before the dialog is dismissed.
 */
package com.evvivik.auth.home.social

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.evvivik.auth.home.Constants

class GoogleLoginDialogFragment : DialogFragment() {
    private var loginCallbacks: LoginCallbacks? = null
    /**
     * Set once success or failure has been reported, so that onDismiss does not also report a
     * cancel.
     */
    private var authComplete = false
    private var signInLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signInLaunched = savedInstanceState?.getBoolean("signInLaunched") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("signInLaunched", signInLaunched)
    }
    @JvmField
    val REQUEST_CODE_SIGN_IN = 1



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE_SIGN_IN){
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                authComplete = true
                loginCallbacks?.onLoginSuccessfully()
                dismiss()
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.w("Google Sign IN", "signInResult:failed code=" + e.statusCode)
                // A user cancel leaves this false, so onDismiss reports onLoginCanceled. Any other
                // status code reports onLoginFailed instead.
                authComplete = e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                if (authComplete) loginCallbacks?.onLoginFailed()
                dismiss()
            }
        }
        else{
            // A result for any other request code is treated as a failure.
            authComplete = true
            loginCallbacks?.onLoginFailed()
            dismiss()
        }


    }

    fun setLoginCallbacks(loginCallbacks: LoginCallbacks) {
        this.loginCallbacks = loginCallbacks
    }


    interface LoginCallbacks {
        fun onLoginCanceled()
        fun onLoginSuccessfully()
        fun onLoginFailed()
    }

    override fun onStart() {
        super.onStart()
        // Returns on later starts, so the sign-in screen does not open again when the fragment
        // becomes visible after it closes or is recreated.
        if (signInLaunched || authComplete) return
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestServerAuthCode(Constants.ANDROID_CLIENT_ID)
                .requestIdToken(Constants.ANDROID_CLIENT_ID)
                .requestEmail()
                .build()
// Build a GoogleSignInClient with the options specified by signInOptions.
        val googleSignInClient =GoogleSignIn.getClient(activity as AppCompatActivity, signInOptions)

       val signInIntent = googleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
        // Saved in onSaveInstanceState, so a recreated fragment waits for the pending result
        // instead of launching sign-in again.
        signInLaunched = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        if(!authComplete)
            loginCallbacks!!.onLoginCanceled()
        super.onDismiss(dialog)
    }
}
