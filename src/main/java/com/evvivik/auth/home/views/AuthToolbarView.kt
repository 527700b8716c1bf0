/*
 * Step toolbar that inflates its binding into this FrameLayout and shows the title in capitals.
 */
package com.evvivik.auth.home.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evvivik.auth.databinding.AuthLayoutStepToolbarBinding

class AuthToolbarView : FrameLayout {

    val binding: AuthLayoutStepToolbarBinding

    constructor(context: Context) : super(context) {
        binding = AuthLayoutStepToolbarBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AuthLayoutStepToolbarBinding.inflate(LayoutInflater.from(context), this)
        setupView()
    }

    fun setupView() {
        // isAllCaps changes only how the title is drawn; the text stored in tvTitle keeps its
        // case.
        binding.tvTitle.isAllCaps = true
    }
}
