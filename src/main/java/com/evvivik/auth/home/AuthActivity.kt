/*
 * Runs a sign-in screen with three states, HOME, PASSWORD and CREATE_ACCOUNT. The inner
 * AuthManager shows one state at a time by emptying the main container and adding a freshly built
 * view for that state. Button taps in those views call viewmodel methods. Viewmodel events,
 * observed in bindObservers, either move AuthManager to another state or show a message in
 * successLayout, and a successful login or registration finishes the activity once its message is
 * done. Social sign-in is registered and unregistered with the start and stop lifecycle, and
 * activity results are forwarded to it.
 */
package com.evvivik.auth.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.evvivik.apis.services.ApiClient
import com.evvivik.auth.R
import com.evvivik.auth.databinding.AuthActivityHomeBinding
import com.evvivik.auth.home.social.SocialAuthManager
import com.evvivik.auth.home.social.SocialAuthUser
import com.evvivik.auth.home.views.AuthCreateAccountView
import com.evvivik.auth.home.views.AuthHomeView
import com.evvivik.auth.home.views.AuthLoginView
import com.evvivik.core.AuthError
import com.evvivik.core.EvvivikConnectivityManager
import com.evvivik.core.base.BaseActivity
import com.evvivik.core.keyboard.DismissingUtils

class AuthActivity: BaseActivity<AuthViewModel>(AuthViewModel::class.java) {

    private lateinit var binding: AuthActivityHomeBinding
    /**
     * The UI handler is passed to every successLayout.show call; onDestroy clears its queue.
     */
    val uiHandler = Handler()
    /**
     * Lazy and inner, so it reaches the activity's binding and viewmodel only on first use, which
     * is initViews.
     */
    val authManager by lazy { AuthManager() }
    val socialAuthManager by lazy { SocialAuthManager(this) }
    var state = STATE.HOME

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AuthActivity::class.java))
        }

        @JvmStatic
        fun startActivity(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, AuthActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared ApiClient's cookie session is cleared before the screen does any auth work.
        ApiClient.getInstance().clearCookieSession()
    }

    /**
     * AuthManager.init inflates the lateinit binding and sets the content view. Any code that
     * reads binding before this runs throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        authManager.init()
    }

    override fun bindObservers(viewmodel: AuthViewModel) {
        viewmodel.loadingSubject.observe(this) {
            if (it) binding.progressView.visibility = View.VISIBLE
            else binding.progressView.visibility = View.GONE
        }

        // The block runs whenever isConsumed() returns non-null, and the event is then marked
        // consumed so the same event is not handled twice.
        viewmodel.onNoInternetConnection.observe(this) { event ->
            event?.isConsumed()?.let {
                binding.successLayout.show("The internet connection is required", false, uiHandler, null)
                event.setConsumed()
            }
        }

        // Both a found email and a found username lead to the password screen.
        viewmodel.onEmailFound.observe(this) { event ->
            event?.isConsumed()?.let {
                authManager.updateState(STATE.PASSWORD)
                event.setConsumed()
            }
        }

        viewmodel.onNewEmailFound.observe(this) { event ->
            event?.isConsumed()?.let {
                authManager.updateState(STATE.CREATE_ACCOUNT)
                event.setConsumed()
            }
        }

        // A payload carries the social user into CREATE_ACCOUNT, where it pre-fills the name and
        // email fields and turns on social mode.
        viewmodel.onSocialAuthUser.observe(this) {
            it?.getPayLoad()?.let { user ->
                authManager.updateState(STATE.CREATE_ACCOUNT, user)
                it.setConsumed()
            }
        }

        viewmodel.onUsernameFound.observe(this) { event ->
            event?.isConsumed()?.let {
                authManager.updateState(STATE.PASSWORD)
                event.setConsumed()
            }
        }

        // NO_ERROR shows a success message whose callback finishes the activity. Any other payload
        // shows that error's message, with an empty callback. Either way the event is marked
        // consumed afterwards.
        viewmodel.onLoginRequestFinished.observe(this) {
            if (it?.isConsumed() == false) {
                if (it.getPayLoad() == AuthError.NO_ERROR) {
                    binding.successLayout.show("You are now signed in", true, uiHandler) {
                        finish()
                    }
                } else {
                    binding.successLayout.show(it.getPayLoad()!!.message, false, uiHandler) {}
                }
                it.setConsumed()
            }
        }

        viewmodel.onSocialLoginFailed.observe(this) {
            if (it?.isConsumed() == false) {
                binding.successLayout.show("Failed to login", false, uiHandler, null)
                it.setConsumed()
            }
        }

        viewmodel.onRegisterRequestFinished.observe(this) {
            if (it?.isConsumed() == false) {
                if (it.getPayLoad() == AuthError.NO_ERROR) {
                    binding.successLayout.show("You are now signed in", true, uiHandler) {
                        finish()
                    }
                } else {
                    binding.successLayout.show(it.getPayLoad()!!.message, false, uiHandler) {}
                }
                it.setConsumed()
            }
        }

        viewmodel.onSocialAuthUser.observe(this) {
            if (it.getPayLoad() != null) it.setConsumed()
        }

        // The message is shown only when isConsumed() is non-null, but setConsumed runs every
        // time.
        viewmodel.onUsernameNotFound.observe(this) {
            it.isConsumed()?.let {
                binding.successLayout.show("Username not found", false, uiHandler, null)
            }
            it.setConsumed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregister in onStop, so social auth stays
        // registered only while the activity is started.
        socialAuthManager.register()
    }

    override fun onStop() {
        super.onStop()
        socialAuthManager.unregister()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so that sign-in flows launched by socialAuthManager can finish.
        socialAuthManager.onActivityResult(requestCode, resultCode, data)
    }

    enum class STATE {
        HOME,
        PASSWORD,
        CREATE_ACCOUNT
    }

    /**
     * Owns the screen's state. It builds the toolbar text, the toolbar action and the content view
     * for each state, and every transition goes through updateState.
     */
    inner class AuthManager {

        var state = STATE.HOME

        /**
         * This must run before any state view is built, because updateState and the set*State
         * methods all use binding.
         */
        fun init() {
            binding = AuthActivityHomeBinding.inflate(layoutInflater)
            setContentView(binding.root)
            updateState(STATE.HOME)
        }

        fun handleResult(result: SocialAuthManager.Result) {
            viewmodel.handleSocialLogin(result)
        }

        private fun setHomeState() {
            binding.authToolbar.binding.tvTitle.setText(R.string.txt_auth_title_home_state)
            binding.authToolbar.binding.tvAction.setText(R.string.txt_auth_action_home_state)
            binding.authToolbar.binding.tvAction.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                finish()
            }

            val authHomeView = AuthHomeView(context)
            // The social buttons on the home view report to socialAuthManager.
            authHomeView.callbacks = socialAuthManager
            // The keyboard's done action goes through the same click handler as the button.
            authHomeView.setActionDone {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                authHomeView.binding.btnAction.callOnClick()
            }

            authHomeView.binding.btnAction.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                // A non-null username takes precedence and triggers findUsername. Otherwise the
                // email is looked up. Any exception from reading or sending the email is
                // swallowed, so the tap then does nothing more.
                authHomeView.getUsername()?.let { user -> viewmodel.findUsername(user) } ?: try {
                    viewmodel.findEmail(authHomeView.getEmailAddress())
                } catch (_: Exception) { }
            }
            addToMainContainer(authHomeView)
        }

        private fun setPasswordState() {
            binding.authToolbar.binding.tvTitle.setText(R.string.txt_auth_title_password_state)
            binding.authToolbar.binding.tvAction.setText(R.string.txt_auth_action_password_state)
            binding.authToolbar.binding.tvAction.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                updateState(STATE.HOME)
            }

            val authLoginView = AuthLoginView(context)
            authLoginView.binding.btnAction.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                try {
                    // Any exception from reading the password or logging in is swallowed without a
                    // message.
                    viewmodel.loginUser(authLoginView.getPassword())
                } catch (_: Exception) { }
            }
            addToMainContainer(authLoginView)
        }

        private fun setCreateAccountState(socialAuthUser: SocialAuthUser?) {
            binding.authToolbar.binding.tvTitle.setText(R.string.txt_auth_title_create_account_state)
            binding.authToolbar.binding.tvAction.setText(R.string.txt_auth_action_create_account_state)
            binding.authToolbar.binding.tvAction.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                updateState(STATE.HOME)
            }

            val authCreateAccountView = AuthCreateAccountView(context)
            // Social mode is on exactly when a social user was passed in. The three name and email
            // fields are then pre-filled from that user.
            if (socialAuthUser == null) authCreateAccountView.socialMediaMode = false else  authCreateAccountView.socialMediaMode = true
            authCreateAccountView.binding.etFirstName.binding.etText.setText(socialAuthUser?.firstName)
            authCreateAccountView.binding.etLastName.binding.etText.setText(socialAuthUser?.lastName)
            authCreateAccountView.binding.etEmailCreate.binding.etText.setText(socialAuthUser?.email)
            authCreateAccountView.setActionDone {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                authCreateAccountView.binding.btnCreateAccount.callOnClick()
            }

            authCreateAccountView.binding.btnCreateAccount.setOnClickListener {
                DismissingUtils.hideKeyboard(this@AuthActivity)
                try {
                    val firstName = authCreateAccountView.getFirstName()
                    val lastName = authCreateAccountView.getLastName()
                    val email = authCreateAccountView.getEmail()
                    val password = authCreateAccountView.getPassword()
                    // In social mode a new SocialAuthUser is sent with the edited names and email
                    // but the original type, token, idToken and userId. Otherwise the first name,
                    // last name and password are registered.
                    if (authCreateAccountView.socialMediaMode) {
                        viewmodel.registerSocialUser(SocialAuthUser(socialAuthUser!!.type, firstName, lastName, email,
                            socialAuthUser.token, socialAuthUser.idToken, socialAuthUser.userId))
                    }else {
                        viewmodel.registerUser(firstName, lastName, password)
                    }
                } catch (_: Exception) { }
            }

            addToMainContainer(authCreateAccountView)
        }

        private fun addToMainContainer(view: View) {
            // Each state view spans the full width and takes its own content height.
            binding.mainContainer.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        private fun claerMainContainer() {
            binding.mainContainer.removeAllViews()
        }

        /**
         * The container is emptied first, so only one state view is ever shown, and that view is
         * rebuilt on each call, so earlier input is lost. For example, onEmailFound calls
         * updateState(PASSWORD): the home view is removed, a new AuthLoginView is added, and the
         * toolbar action now returns to HOME. The payload is used only by CREATE_ACCOUNT.
         */
        fun updateState(state: STATE, payload: SocialAuthUser? = null) {
            this.state = state
            claerMainContainer()
            when(state) {
                STATE.HOME -> setHomeState()
                STATE.PASSWORD -> setPasswordState()
                STATE.CREATE_ACCOUNT -> setCreateAccountState(payload)
            }
        }

    }

    private val context: Context
        get() = this

    /**
     * The action runs on the calling thread only when connectivity reports connected; otherwise a
     * failure message is shown and the action is dropped.
     */
    fun checkNetworkThenRun(action: Runnable) {
        if (EvvivikConnectivityManager.getInstance().isConnected())
            action.run()
        else
            binding.successLayout.show("An internet connection is required", false, uiHandler, null)
    }

    override fun onDestroy() {
        // Pending messages, including a delayed finish from successLayout, are removed before
        // destruction so they cannot run on a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
