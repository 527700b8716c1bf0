/*
 * Builds the change-email dialog content by inflating its layout into this vertical LinearLayout.
 * The email field starts with the cached login e-mail, and every edit to either field reruns
 * updateState, which shows error labels and enables the button. Tapping the "email me about" row
 * switches a checkbox icon and flag. Both the button and the keyboard Done action pass the e-mail,
 * the password and that flag to the callback set through setOnChangeEmailClicked. onMeasure forces
 * an exact width from the screen size.
 */
package com.evvivik.evvivik.ui.login.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.core.functional.functional.Procedure3;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.views.AwesomeTextView;

public class EvvivikChangeEmailDialogView extends LinearLayout {

    private EditText etPassword;
    private EditText etEmail;
    private TextView tvPasswordError;
    private TextView tvEmailError;
    private Button btnChangeEmail;

    private TextView tvUserEmail;

    private LinearLayout llEmailMeAbout;
    private AwesomeTextView rbEmailMeAbout;

    /**
     * Kept in step with the icon by setEmailMeAboutSelected and setEmailMeAboutUnselected, and
     * sent as the third callback argument.
     */
    private boolean isEmailAboutSelected = false;

    /**
     * Receives (email, password, emailMeAbout) in that order. While it is null, the button and
     * Done do nothing.
     */
    private Procedure3<String, String, Boolean> onChangeEmailClicked;

    public EvvivikChangeEmailDialogView(Context context) {
        super(context);
        setupView();
    }

    public EvvivikChangeEmailDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_dialog_background);

        int padding = ConfigUtils.dpTopx(getContext(), 16);
        setPadding(padding, padding, padding, padding);

        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below only work after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_evvivik_change_email_dialog, this, true);

        etPassword = findViewById(R.id.et_password);
        etEmail = findViewById(R.id.et_email);

        tvPasswordError = findViewById(R.id.tv_password_error);
        tvEmailError = findViewById(R.id.tv_email_error);

        btnChangeEmail = findViewById(R.id.btn_change_email);

        tvUserEmail = findViewById(R.id.tv_user_email);

        // Sets dialog start state to the currently logged in user e-mail
        etEmail.setText(UserCache.getInstance().getLoginResponse().getAttributes().getEmail());

        // Sends the fields without checking them again; it relies on updateState having disabled
        // the button when the input is invalid.
        btnChangeEmail.setOnClickListener(v -> {
            if (onChangeEmailClicked != null)
                onChangeEmailClicked.run(etEmail.getText().toString(), etPassword.getText().toString(),
                        isEmailAboutSelected);
        });

        // The watchers are added after the e-mail text is set above, so that initial setText does
        // not run updateState. Validation starts with the first edit.
        etPassword.addTextChangedListener(new TextWatcher() {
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

        etEmail.addTextChangedListener(new TextWatcher() {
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

        // Done sends the same three values as the button, and checks the same rules as updateState
        // directly instead of depending on it having enabled anything.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done returns true (consumed) even when validation fails, so pressing it with bad
                // input does nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (onChangeEmailClicked != null
                            && Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()
                            && etPassword.getText().toString().length() >= 5) {
                        onChangeEmailClicked.run(etEmail.getText().toString(), etPassword.getText().toString(),
                                isEmailAboutSelected);
                    }
                    return true;
                }
                return false;
            }
        });

        llEmailMeAbout = findViewById(R.id.ll_email_about_evvivik);
        rbEmailMeAbout = findViewById(R.id.rb_email_me_about);

        // The row always starts unselected; the flag is not read from any stored preference.
        setEmailMeAboutUnselected();

        llEmailMeAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state, so the icon and isEmailAboutSelected cannot get out of
                // step.
                if (isEmailAboutSelected) {
                    EvvivikChangeEmailDialogView.this.setEmailMeAboutUnselected();
                } else {
                    EvvivikChangeEmailDialogView.this.setEmailMeAboutSelected();
                }
            }
        });
    }

    private void setEmailMeAboutUnselected() {
        isEmailAboutSelected = false;
        rbEmailMeAbout.setText(R.string.icon_circle);
        rbEmailMeAbout.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_grey));
    }

    private void setEmailMeAboutSelected() {
        isEmailAboutSelected = true;
        rbEmailMeAbout.setText(R.string.icon_check_circle);
        rbEmailMeAbout.setTextColor(ContextCompat.getColor(getContext(), R.color.accent_blue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

    /**
     * Both labels are hidden first and then shown again only for the rules that fail, so a label
     * never stays visible after its field becomes valid.
     */
    private void updateState() {
        String password = etPassword.getText().toString();
        String email = etEmail.getText().toString();

        tvPasswordError.setVisibility(View.GONE);
        tvEmailError.setVisibility(View.GONE);

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && password.length() >= 5) {
            btnChangeEmail.setEnabled(true);
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                tvEmailError.setVisibility(View.VISIBLE);
            if (password.length() < 5)
                tvPasswordError.setVisibility(View.VISIBLE);

            btnChangeEmail.setEnabled(false);
        }
    }

    /**
     * Replaces any earlier callback. Pass null to make the button and Done do nothing.
     */
    public void setOnChangeEmailClicked(Procedure3<String, String, Boolean> onChangeEmailClicked) {
        this.onChangeEmailClicked = onChangeEmailClicked;
    }
}
