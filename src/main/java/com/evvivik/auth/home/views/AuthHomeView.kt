/*
 * Renders the first auth screen: one field that takes an email address or a username, plus Google
 * and Facebook buttons. Both buttons share one listener that reports to callbacks; until the host
 * assigns it, taps do nothing. The host reads the field with getEmailAddress, which marks the
 * field and throws on bad input, or with getUsername, which returns null instead.
 */
package com.evvivik.auth.home.views

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evvivik.auth.R
import com.evvivik.auth.databinding.AuthLayoutBaseBinding
import com.evvivik.auth.home.exceptions.EmptyString
import com.evvivik.auth.home.exceptions.InvalidEmail
import com.evvivik.auth.home.social.LoginCallBacks
import com.evvivik.auth.home.social.SocialAuthManager
import com.evvivik.core.showKeyboard

import java.util.regex.Pattern

class AuthHomeView : LinearLayout {

    val binding: AuthLayoutBaseBinding

    var callbacks: LoginCallBacks? = null

    constructor(context: Context) : super(context) {
        binding = AuthLayoutBaseBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AuthLayoutBaseBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    fun setActionDone(callback: (() -> Unit)?) {
        binding.etEmail.setImeDone(callback)
    }

    fun setupView() {
        orientation = VERTICAL
        binding.etEmail.setAsEmail()
        // Dispatches on the view id; a null view or any other id is ignored.
        val listener: View.OnClickListener = View.OnClickListener { v: View? ->
            if (v != null) {
                when (v.id) {
                    R.id.ivFacebook -> {
                        callbacks?.onSocialAuth(SocialAuthManager.SocialAuthType.FACEBOOK)
                    }
                    R.id.ivGoogle -> {
                        callbacks?.onSocialAuth(SocialAuthManager.SocialAuthType.GOOGLE)
                    }
                }
            }
        }
        binding.ivGoogle.setOnClickListener(listener)
        binding.ivFacebook.setOnClickListener(listener)
    }

    @Throws(InvalidEmail::class, EmptyString::class)
    fun getEmailAddress(): String {
        // Same order as the sign-up email check: a match returns early, empty input throws
        // EmptyString, and anything else throws InvalidEmail.
        val input = binding.etEmail.getInputText().trim()
        val isEmail = Patterns.EMAIL_ADDRESS.matcher(input).matches()

        if (isEmail) return input

        if (input.isEmpty()) {
            binding.etEmail.setErrorState("Empty email")
            throw EmptyString()
        }

        binding.etEmail.setErrorState("Invalid email")
        throw InvalidEmail()
    }

    /**
     * Reads the same field but accepts only one or more letters, digits or underscores: "john_doe"
     * is returned, while "" or "a.b" gives null, and no error is shown.
     */
    fun getUsername(): String? {
        val regex = Pattern.compile("[A-Za-z0-9_]+")
        val username = binding.etEmail.getInputText().trim()
        return if (username.matches(regex.toRegex())) {
            username
        } else {
            null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so the keyboard request runs once the attach finishes.
        post {
            binding.etEmail.binding.etText.showKeyboard()
        }
    }

}
