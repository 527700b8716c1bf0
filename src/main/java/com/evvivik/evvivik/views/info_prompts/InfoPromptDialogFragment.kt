/*
 * Shows an effect's info prompt as a translucent dialog with no title bar. startForEffect creates
 * the fragment, puts the effect in a plain field and shows it under TAG. onCreateView then builds
 * an InfoPromptsView and passes it that effect.
 */
package com.evvivik.evvivik.views.info_prompts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briravio.evvivik.graphics.implementation.effects.Effect
import kotlin.jvm.JvmStatic

class InfoPromptDialogFragment : DialogFragment() {

    var effect: Effect? = null
    var infoPromptsView: InfoPromptsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: InfoPromptsView = InfoPromptsView(context)
        // A dialog the system recreates has no effect, and closes.
        if (effect == null) dismiss() else view.loadEffect(effect)
        // A tap anywhere on the clickable layer closes the dialog.
        view.binding.layoutClickable.setOnClickListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        const val TAG = "InfoPromptFragment"

        @JvmStatic
        fun startForEffect(activity: FragmentActivity, effect: Effect?) {
            val infoPromptDialogFragment = InfoPromptDialogFragment()
            // Lets back press or a touch outside the dialog dismiss it.
            infoPromptDialogFragment.isCancelable = true
            infoPromptDialogFragment.effect = effect
            infoPromptDialogFragment.show(activity.supportFragmentManager, TAG)
        }
    }
}
