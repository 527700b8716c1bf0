/*
 * Shows the login step's password field and validates it. setupView wraps the field for password
 * entry before adding its done action, and the keyboard is requested for it once the view is
 * attached. getPassword marks the field and throws on empty or short input.
 */
package com.evvivik.auth.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evvivik.auth.databinding.AuthLayoutLogInBinding
import com.evvivik.auth.home.exceptions.EmptyString
import com.evvivik.auth.home.exceptions.InvalidPassword
import com.evvivik.core.showKeyboard

class AuthLoginView : LinearLayout {

    val binding: AuthLayoutLogInBinding

    constructor(context: Context) : super(context) {
        binding = AuthLayoutLogInBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AuthLayoutLogInBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    fun setupView() {
        orientation = VERTICAL
        binding.etPassword.setAsPassword().setImeDone(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            binding.etPassword.binding.etText.showKeyboard()
        }
    }

    @Throws(EmptyString::class, InvalidPassword::class)
    fun getPassword(): String {
        // Trimmed here, so "  abcde " becomes 5 characters and fails the six-character minimum
        // with InvalidPassword.
        val input = binding.etPassword.getInputText().trim()

        if (input.isEmpty()) {
            binding.etPassword.setErrorState("Empty field")
            throw EmptyString()
        }

        if (input.length < 6) {
            binding.etPassword.setErrorState("Password too short")
            throw InvalidPassword()
        }

        return input
    }
}
