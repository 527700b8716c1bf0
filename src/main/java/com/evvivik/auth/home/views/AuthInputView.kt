/*
 * Wraps a titled text field with an error line and serves as the building block of the auth forms.
 * The XML constructor reads the title and hint before setupView copies them into the views once,
 * so later assignments to title or hint change nothing on screen. Configuration methods return
 * this for chaining, and validators call setErrorState, which any edit to the text undoes.
 */
package com.evvivik.auth.home.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.textfield.TextInputLayout
import com.evvivik.auth.R
import com.evvivik.auth.databinding.AuthLayoutInputTextBinding
import com.evvivik.core.hide
import com.evvivik.core.readAttrs
import com.evvivik.core.show

class AuthInputView : LinearLayout {

    val binding: AuthLayoutInputTextBinding

    constructor(context: Context) : super(context) {
        binding = AuthLayoutInputTextBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AuthLayoutInputTextBinding.inflate(LayoutInflater.from(context), this)
        // Must run before setupView. The one-argument constructor skips it, leaving title and hint
        // null.
        initAttrs(attrs)
        setupView()
    }

    var title: String? = null
    var hint: String? = null

    fun setupView() {
        orientation = VERTICAL
        binding.tvTitle.text = title
        binding.etText.hint = hint
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, so an error stays visible only until the user edits the
                // field.
                setNormalState()
            }

            override fun afterTextChanged(s: Editable?) {
                // not required
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // not required
            }
        })
    }

    fun initAttrs(attrs: AttributeSet?) {
        // Attributes that are absent come back null from getString.
        if (attrs != null) readAttrs(attrs, R.styleable.AuthInputView) {
            title = it.getString(R.styleable.AuthInputView_authInputTitle)
            hint = it.getString(R.styleable.AuthInputView_authInputHint)
        }
    }

    fun setImeNext(): AuthInputView {
        binding.etText.imeOptions = EditorInfo.IME_ACTION_NEXT
        return this
    }

    /**
     * Replaces any earlier editor-action listener. Done is reported as handled even with a null
     * callback, so TextView skips its own default handling of done; other actions return false.
     */
    fun setImeDone(callback: (() -> Unit)?): AuthInputView {
        binding.etText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                callback?.invoke()
                true
            } else {
                false
            }
        }
        return this
    }

    fun setAsName(): AuthInputView {
        binding.etText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
                InputType.TYPE_TEXT_FLAG_CAP_WORDS
        return this
    }

    fun setAsEmail(): AuthInputView {
        binding.etText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
        return this
    }

    // Moves the text field into a TextInputLayout to get the password visibility toggle
    fun setAsPassword(): AuthInputView {
        (binding.etText.parent as ViewGroup).also { group ->
            val input = binding.etText.apply {
                // The same EditText object is reparented, so its listeners and settings survive
                // the move.
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
            }.let {
                // A view can have only one parent, so it must leave the old one before
                // TextInputLayout can add it.
                group.removeView(it)
                it
            }
            val view = TextInputLayout(context).apply {
                setPasswordVisibilityToggleTintList(
                    AppCompatResources.getColorStateList(
                        context,
                        R.color.authEvvivikGrayText
                    )
                )
                // Turns off the wrapper's floating hint label and enables the show/hide icon,
                // tinted gray above.
                isHintEnabled = false
                isPasswordVisibilityToggleEnabled = true
                addView(
                    input,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Reinserts the wrapper at child index 1 of the former parent, so it lands where the
            // field was only if the field was the second child.
            group.addView(
                view, 1, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        return this
    }

    /**
     * Untrimmed; callers decide whether to trim.
     */
    fun getInputText() = binding.etText.editableText.toString()

    /**
     * Swaps in the error background and shows the message; setNormalState undoes both.
     */
    fun setErrorState(errorMessage: String) {
        binding.tvError.text = errorMessage
        binding.etText.setBackgroundResource(R.drawable.auth_bg_error_edit_text)
        binding.tvError.show()
    }

    fun setNormalState() {
        binding.tvError.text = null
        binding.etText.setBackgroundResource(R.drawable.auth_bg_edit_text)
        binding.tvError.hide()
    }
}
