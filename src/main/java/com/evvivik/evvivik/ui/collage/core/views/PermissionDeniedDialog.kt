/*
 * A dialog fragment that shows a message with a grant button and a cancel button, using the
 * permission request layout. newInstance stores the message, button label and click listener in
 * plain fields, and onViewCreated copies them into the views after inflation, so the fields must
 * be set before the view is created.
 */
package com.evvivik.evvivik.ui.collage.core.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evvivik.evvivik.R

class PermissionDeniedDialog : DialogFragment() {

    var initMessage: String? = null
    /**
     * Label used when the dialog is built without newInstance; newInstance always replaces it.
     */
    var initBtnText: String? = "Grant"
    var positiveListener: View.OnClickListener? = null

    lateinit var btnGrant: Button
    lateinit var tvMessage: TextView
    lateinit var btnCancel: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_permission_request_view, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnGrant = view.findViewById(R.id.btnOk)
        btnCancel = view.findViewById(R.id.btnCancel)
        tvMessage = view.findViewById(R.id.tvMessage)

        tvMessage.text = initMessage
        btnGrant.text = initBtnText

        btnCancel.setOnClickListener { dismiss() }
        // Grant only forwards the click, so the dialog stays open unless the listener dismisses
        // it.
        btnGrant.setOnClickListener { positiveListener?.onClick(it) }
    }

    companion object {

        fun newInstance(
            message: String,
            btnText: String,
            positiveListener: View.OnClickListener
        ): PermissionDeniedDialog {
            val dialog = PermissionDeniedDialog()
            dialog.initMessage = message
            dialog.initBtnText = btnText
            dialog.positiveListener = positiveListener
            return dialog
        }

    }
}
