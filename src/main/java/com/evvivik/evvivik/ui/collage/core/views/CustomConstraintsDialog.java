/*
 * Asks the user for a width and a height and hands them to a callback supplied through
 * newInstance. OK parses both fields, replacing a 0 with 3000 when parsing succeeds, reports the
 * pair and closes; Cancel runs its own callback and closes. The keyboard is shown on the width
 * field when the dialog starts and hidden on any dismiss.
 */
package com.evvivik.evvivik.ui.collage.core.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure2;
import com.evvivik.evvivik.R;

public class CustomConstraintsDialog extends DialogFragment {

    private EditText etWidth;
    private EditText etHeight;
    private Button btnOk;
    private View btnCancel;

    private Procedure2<Integer, Integer> onCustomConstraintsSelected;
    private Procedure0 onDialogCanceled;

    /**
     * Callbacks are stored as plain fields on the new instance; either may be null, and the click
     * handlers check for that.
     */
    public static CustomConstraintsDialog newInstance(Procedure2<Integer, Integer> onCustomConstraintsSelected, Procedure0 onDialogCanceled) {
        CustomConstraintsDialog dialog = new CustomConstraintsDialog();
        dialog.onCustomConstraintsSelected = onCustomConstraintsSelected;
        dialog.onDialogCanceled = onDialogCanceled;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.layout_custom_constraints_dialog, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etWidth = view.findViewById(R.id.et_width);
        etHeight = view.findViewById(R.id.et_height);
        btnOk = view.findViewById(R.id.btnOk);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(onOkActionListener());
        btnCancel.setOnClickListener(onCancelActionListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the focus request and keyboard call run after the dialog window is attached;
        // the InputMethodManager is null-checked before use.
        etWidth.post(() -> {
            etWidth.requestFocus();
            InputMethodManager imgr = (InputMethodManager) etWidth.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if(imgr != null)
                imgr.showSoftInput(etWidth, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private View.OnClickListener onCancelActionListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOnDialogCanceled() != null)
                    getOnDialogCanceled().run();
                // Dismisses whether or not a cancel callback was given.
                dismiss();
            }
        };
    }

    private View.OnClickListener onOkActionListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection callback, OK only closes the dialog without reading the
                // fields.
                if(onCustomConstraintsSelected != null){
                    String widthText = etWidth.getText().toString(), heightText = etHeight.getText().toString();
                    int width, height;
                    // Only defaultHeight is set here; defaultWidth is assigned on each branch of
                    // the try.
                    int defaultWidth, defaultHeight = 3000;
                    try {
                        width = Integer.parseInt(widthText);
                        height = Integer.parseInt(heightText);
                        defaultWidth = 3000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        width = 0;
                        height = 0;
                        defaultWidth = 0;
                    }
                    // When both fields parse, a 0 stands for the default 3000; e.g. "0" and "1200"
                    // report 3000 by 1200. Negative values pass through unchanged.
                    if(width == 0)
                        width = defaultWidth;
                    if(height == 0)
                        height = defaultHeight;
                    onCustomConstraintsSelected.call(width, height);
                }
                dismiss();
            }
        };
    }

    public Procedure0 getOnDialogCanceled() {
        return onDialogCanceled;
    }

    public void setOnDialogCanceled(Procedure0 onDialogCanceled) {
        this.onDialogCanceled = onDialogCanceled;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // etWidth is null if the dialog is dismissed before onViewCreated ran.
        if(imm.isActive() && etWidth != null) {
            // Hides the keyboard only; it stays hidden if it is already hidden.
            imm.hideSoftInputFromWindow(etWidth.getWindowToken(), 0);
        }
        super.onDismiss(dialog);
    }
}
