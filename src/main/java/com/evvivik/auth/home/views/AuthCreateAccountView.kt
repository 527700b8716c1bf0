/*
 * Builds the sign-up form: first and last name, then either an email or a password field, above a
 * terms sentence with two tappable links. The constructors inflate the binding and run setupView.
 * socialMediaMode picks which of email or password is used, so set it before setActionDone, which
 * binds the done callback to the field chosen at call time. Each get method validates one field
 * and returns its value, or marks the field and throws on bad input.
 */
package com.evvivik.auth.home.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.evvivik.auth.R
import com.evvivik.auth.databinding.AuthLayoutCreateAccountBinding
import com.evvivik.auth.home.exceptions.EmptyString
import com.evvivik.auth.home.exceptions.InvalidEmail
import com.evvivik.auth.home.exceptions.InvalidName
import com.evvivik.auth.home.exceptions.InvalidPassword
import com.evvivik.core.gone
import com.evvivik.core.show
import com.evvivik.core.showKeyboard

class AuthCreateAccountView : LinearLayout {

    val binding: AuthLayoutCreateAccountBinding

    constructor(context: Context) : super(context) {
        binding = AuthLayoutCreateAccountBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AuthLayoutCreateAccountBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    /**
     * The setter calls show() on the email field and gone() on the password field when true, and
     * the reverse when false. The initial false does not run the setter, so visibility stays as
     * inflated until the first assignment.
     */
    var socialMediaMode = false
        set(value) {
            field = value
            if (field) {
                binding.etEmailCreate.show()
                binding.etPassword.gone()
            } else {
                binding.etEmailCreate.gone()
                binding.etPassword.show()
            }
        }

    fun setupView() {
        orientation = VERTICAL
        // Both possible last fields get a done action with no callback for now; setActionDone
        // later replaces the listener on one of them.
        binding.etPassword.setImeDone(null).setAsPassword()
        binding.etEmailCreate.setImeDone(null).setAsEmail()
        binding.etFirstName.setImeNext().setAsName()
        binding.etLastName.setImeNext().setAsName()

        // The span offsets below index into this exact text, so any change to the wording must
        // move them too.
        val txt = "Creating an account means you agree to our Terms & Policies and our default Notification Settings."
        val string = SpannableString(txt)
        string.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.authEvvivikGrayText)),
            0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // "Terms & Policies"
        string.setSpan(object : ClickableSpan() {
            // Offsets 43 to 59 cover the 16 characters of the phrase, which starts after the 43
            // characters ending in "our ". A NullPointerException from parsing is logged and the
            // tap is ignored.
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                try {
                    intent.data = Uri.parse("https://www.photoeditor.example/privacy")
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    return
                }
                context.startActivity(intent)
            }
        }, 43, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // "Notification Settings", without the trailing period
        string.setSpan(
            object : ClickableSpan() {
                // Here the end is string.length - 1, which is 97 for this 98-character text, so
                // the span stops before the period at index 97.
                override fun onClick(view: View) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    try {
                        intent.data = Uri.parse("https://photoeditor.example/notifications")
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        return
                    }
                    context.startActivity(intent)
                }
            }, 76, string.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpan handlers receive no touches. The link color
        // set next is the color ClickableSpan paints its text with.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTerms.setLinkTextColor(ContextCompat.getColor(context, R.color.authEvvivikBlue))
        binding.tvTerms.setHintTextColor(ContextCompat.getColor(context, R.color.authEvvivikBlue))
        binding.tvTerms.isClickable = true
        binding.tvTerms.text = string
    }

    /**
     * Changing socialMediaMode afterwards leaves the callback on the field chosen here.
     */
    fun setActionDone(callback: (() -> Unit)?) {
        if (socialMediaMode) {
            binding.etEmailCreate.setImeDone(callback)
        } else {
            binding.etPassword.setImeDone(callback)
        }
    }

    @Throws(InvalidName::class, EmptyString::class)
    fun getFirstName(): String {
        // The input is trimmed first, then the checks stop at the first failure: "" gives
        // EmptyString, "Al" is too short, and "Ann Lee" is invalid because of its space. The last
        // name follows the same rules.
        val input = binding.etFirstName.getInputText().trim()

        if (input.isEmpty()) {
            binding.etFirstName.setErrorState("Empty field")
            throw EmptyString()
        }

        if (input.length < 3) {
            binding.etFirstName.setErrorState("Too short")
            throw InvalidName()
        }

        if (input.contains(" ")) {
            binding.etFirstName.setErrorState("Invalid")
            throw InvalidName()
        }

        return input
    }

    @Throws(InvalidName::class, EmptyString::class)
    fun getLastName(): String {
        val input = binding.etLastName.getInputText().trim()

        if (input.isEmpty()) {
            binding.etLastName.setErrorState("Empty field")
            throw EmptyString()
        }

        if (input.length < 3) {
            binding.etLastName.setErrorState("Too short")
            throw InvalidName()
        }

        if (input.contains(" ")) {
            binding.etLastName.setErrorState("Invalid")
            throw InvalidName()
        }

        return input
    }

    @Throws(InvalidEmail::class, EmptyString::class)
    fun getEmail(): String {
        val input = binding.etEmailCreate.getInputText().trim()

        // Outside social mode the email field is unused, so "" is returned without validating or
        // marking the field.
        if (socialMediaMode.not()) return ""

        val isEmail = Patterns.EMAIL_ADDRESS.matcher(input).matches()

        // Empty input cannot match, so it reaches the empty check; any other miss, such as "abc",
        // ends in InvalidEmail.
        if (isEmail) return input

        if (input.isEmpty()) {
            binding.etEmailCreate.setErrorState("Empty email")
            throw EmptyString()
        }

        binding.etEmailCreate.setErrorState("Invalid email")
        throw InvalidEmail()
    }

    @Throws(InvalidPassword::class, EmptyString::class)
    fun getPassword(): String {
        if (socialMediaMode) return ""

        // Not trimmed, so spaces count: "  abcd" has 6 characters and passes.
        val input = binding.etPassword.getInputText()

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

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // post defers showKeyboard on the first-name text until the attach has completed.
        post {
            binding.etFirstName.binding.etText.showKeyboard()
        }
    }
}
