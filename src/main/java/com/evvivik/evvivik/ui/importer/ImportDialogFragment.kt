/*
 * Shows a translucent, title-less dialog listing image sources and passes the chosen source type
 * to a callback before closing. start creates the dialog, attaches the callback and shows it under
 * TAG. Tapping the background, tapping the close icon, or picking a source all dismiss the dialog.
 */
package com.evvivik.evvivik.ui.importer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import kotlin.jvm.JvmStatic

class ImportDialogFragment : DialogFragment() {

    var onExplorerSelected: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme_Translucent_NoTitleBar lets the holder view draw its own backdrop over the
        // activity.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
        // The callback is not saved, so a dialog the system recreates closes instead of dropping
        // the pick.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The content is the ImportDialogHolder view built in code, with no layout inflation.
        val view = ImportDialogHolder(context)

        // A tap that reaches the holder itself closes the dialog without a selection.
        view.setOnClickListener {
            dismiss()
        }
        view.ivClose.setOnClickListener {
            dismiss()
        }
        view.importDialog.setOnImageExplorerTypeSelected {
            // The callback runs before dismiss. If no callback is set, the dialog just closes.
            onExplorerSelected?.invoke(it!!)
            dismiss()
        }
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    companion object {
        /**
         * The fragment manager uses this tag when the dialog is shown.
         */
        const val TAG = "InfoPromptFragment"

        @JvmStatic
        fun start(activity: FragmentActivity, onExplorerSelected: ((Int) -> Unit)?) {
            with(ImportDialogFragment()) {
                // With cancelable set to true, back presses and outside touches can close the
                // dialog through onCancel.
                isCancelable = true
                // The label is needed because inside with() the bare name would refer to the
                // receiver's own property, so this assignment copies the start() parameter onto
                // the new dialog.
                this@with.onExplorerSelected = onExplorerSelected
                show(activity.supportFragmentManager, TAG)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
