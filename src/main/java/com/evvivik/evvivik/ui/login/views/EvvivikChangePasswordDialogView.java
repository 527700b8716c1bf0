/*
 * Builds the change-password dialog content with three fields: current password, new password and
 * repeated new password. Each one has an error label, and there is one button. Every edit ends in
 * updateState, which shows the labels and enables the button only when both passwords have at
 * least 5 characters and the repeat matches. The button passes the current and new passwords to
 * the callback set through setOnChangePasswordClicked. onMeasure sizes the view the same way as
 * the change-email dialog.
 */
package com.evvivik.evvivik.ui.login.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.core.functional.functional.Procedure2;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

public class EvvivikChangePasswordDialogView extends LinearLayout {

    private EditText etCurrentPassword;
    private TextView tvCurrentPasswordError;
    private EditText etNewPassword;
    private TextView tvNewPasswordError;
    private EditText etNewPasswordAgain;
    private TextView tvNewPasswordAgainError;
    private Button btnChangePassword;

    /**
     * Receives (currentPassword, newPassword); the repeated field is not passed. While it is null,
     * the button does nothing.
     */
    private Procedure2<String, String> onChangePasswordClicked;

    public EvvivikChangePasswordDialogView(Context context) {
        super(context);
        setupView();
    }

    public EvvivikChangePasswordDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        setOrientation(VERTICAL);

        setBackgroundResource(R.drawable.bg_dialog_background);

        int padding = ConfigUtils.dpTopx(getContext(), 16);
        setPadding(padding, padding, padding, padding);

        // The layout is attached to this view, so the ids looked up next come from it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_evvivik_change_password_dialog, this, true);

        etCurrentPassword = findViewById(R.id.et_current_password);
        tvCurrentPasswordError = findViewById(R.id.tv_current_password_error);
        etNewPassword = findViewById(R.id.et_new_password);
        tvNewPasswordError = findViewById(R.id.tv_new_password_error);
        etNewPasswordAgain = findViewById(R.id.et_new_password_again);
        tvNewPasswordAgainError = findViewById(R.id.tv_new_password_again_error);
        btnChangePassword = findViewById(R.id.btn_change_password);

        etCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This label update is overwritten right away by updateState, which runs after it
                // and resets every label. For example, an empty new password is hidden here but
                // shown again by updateState, because 0 is less than 5.
                String newPassword = etNewPassword.getText().toString();

                if (!newPassword.isEmpty() && newPassword.length() < 5) {
                    tvNewPasswordError.setVisibility(View.VISIBLE);
                } else {
                    tvNewPasswordError.setVisibility(View.GONE);
                }

                updateState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newPassword = etNewPassword.getText().toString();
                String newPasswordAgain = etNewPasswordAgain.getText().toString();

                // As with the new-password watcher, updateState below decides the final visibility
                // of this label.
                if (!newPassword.isEmpty() && !newPassword.equals(newPasswordAgain)) {
                    tvNewPasswordAgainError.setVisibility(View.VISIBLE);
                } else {
                    tvNewPasswordAgainError.setVisibility(View.GONE);
                }

                updateState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPasswordAgain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed so the keyboard does not act on it, but it sends nothing; only
                // the button calls the callback.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });

        btnChangePassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at click time without checking them; it depends on updateState
                // having disabled the button for invalid input.
                String newPassword = etNewPassword.getText().toString();
                String currentPassword = etCurrentPassword.getText().toString();

                if (onChangePasswordClicked != null)
                    onChangePasswordClicked.call(currentPassword, newPassword);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure is replaced by the second call with an exact width. In portrait that
        // width is the available display width minus the margin; in landscape it is the available
        // height minus the margin.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int margin = ConfigUtils.dpTopx(120);

        if (EvvivikApplication.getScreenDetails().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            int width = EvvivikApplication.getScreenDetails().getAvailableDisplayWidth() - margin;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        } else {
            int height = EvvivikApplication.getScreenDetails().getAvailableDisplayHeight() - margin;

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        }
    }

    private void updateState() {
        String currentPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String newPasswordAgain = etNewPasswordAgain.getText().toString();

        // All three labels are hidden first so that only the rules failing on this pass are shown.
        tvNewPasswordAgainError.setVisibility(View.GONE);
        tvNewPasswordError.setVisibility(View.GONE);
        tvCurrentPasswordError.setVisibility(View.GONE);

        // Enables the button only when both passwords are long enough and the new password is repeated exactly
        if (currentPassword.length() >= 5 &&
                newPassword.length() >= 5 &&
                newPassword.equals(newPasswordAgain)) {
            btnChangePassword.setEnabled(true);
        } else {
            if (currentPassword.length() < 5)
                tvCurrentPasswordError.setVisibility(View.VISIBLE);
            if (newPassword.length() < 5)
                tvNewPasswordError.setVisibility(View.VISIBLE);
            // The repeat label shows when the repeat is short or differs. For example, "secret1"
            // and "secret2" both have 7 characters but differ, so only this label shows and the
            // button stays disabled.
            if (newPasswordAgain.length() < 5 || !newPassword.equals(newPasswordAgain))
                tvNewPasswordAgainError.setVisibility(View.VISIBLE);

            btnChangePassword.setEnabled(false);
        }
    }

    /**
     * Replaces any earlier callback.
     */
    public void setOnChangePasswordClicked(Procedure2<String, String> onChangePasswordClicked) {
        this.onChangePasswordClicked = onChangePasswordClicked;
    }
}
