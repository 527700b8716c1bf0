/*
 * Hosts one of four account forms (login, register, change password, change email) over a
 * full-screen overlay and shows the outcome in a short-lived status panel. A static starter puts
 * the mode into the launching Intent. initViews reads that mode, swaps the matching form view into
 * mainContainer and subscribes to the view model's LiveData streams. Form callbacks hide the
 * keyboard and call the view model, after a connectivity or input check in login and register. The
 * view model's loading flag toggles progressContainer, and its error and success streams attach
 * the one shared status binding to statusContainer. A Handler removes that panel after three
 * seconds, and on success it also finishes the activity.
 */
package com.evvivik.evvivik.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.evvivik.core.EvvivikConnectivityManager;
import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.core.functional.functional.Procedure2;
import com.evvivik.core.functional.functional.Procedure4;
import com.evvivik.core.keyboard.DismissingUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.StatusDialogBind;
import com.evvivik.evvivik.ui.login.views.EvvivikChangeEmailDialogView;
import com.evvivik.evvivik.ui.login.views.EvvivikChangePasswordDialogView;
import com.evvivik.evvivik.ui.login.views.EvvivikLoginDialogView;
import com.evvivik.evvivik.ui.login.views.EvvivikRegisterDialogView;
import com.evvivik.evvivik.ui.mvvm.BaseActivity;

public class AccountDialogsActivity extends BaseActivity<AccountDialogsViewModel> {
    /**
     * Intent extra that carries one of the MODE_ constants; a missing extra is read as MODE_LOGIN.
     */
    public static final String KEY_MODE = "account-mode";
    public static final int MODE_LOGIN = 0;
    public static final int MODE_REGISTER = 1;
    public static final int MODE_CHANGE_PASSWORD = 2;
    public static final int MODE_CHANGE_EMAIL = 3;

    /**
     * The form now on screen; set by each set*Mode method, including when the user switches
     * between login and register inside the activity.
     */
    private int mode;

    private FrameLayout mainContainer;
    private FrameLayout statusContainer;
    private FrameLayout progressContainer;
    private View viewOverlay;

    /**
     * Inflated once and reused for every error and success panel, so each show method rewrites
     * message, visibility and success style before attaching it.
     */
    private StatusDialogBind statusDialogBind;
    /**
     * Runs the three-second auto-dismiss callbacks; cleared on a panel tap and in onDestroy so no
     * pending removal or finish runs after teardown.
     */
    private Handler statusDialogHandler = new Handler();

    /**
     * Each starter builds an explicit Intent that differs only in the mode extra; an Activity
     * context lets startActivity work without adding a new-task flag.
     */
    public static void startLogin(Activity context) {
        Intent intent = new Intent(context, AccountDialogsActivity.class);
        intent.putExtra(KEY_MODE, MODE_LOGIN);
        context.startActivity(intent);
    }

    public static void startChangePassword(Activity context) {
        Intent intent = new Intent(context, AccountDialogsActivity.class);
        intent.putExtra(KEY_MODE, MODE_CHANGE_PASSWORD);
        context.startActivity(intent);
    }

    public static void startChangeEmail(Activity context) {
        Intent intent = new Intent(context, AccountDialogsActivity.class);
        intent.putExtra(KEY_MODE, MODE_CHANGE_EMAIL);
        context.startActivity(intent);
    }

    public static void startRegister(Activity context) {
        Intent intent = new Intent(context, AccountDialogsActivity.class);
        intent.putExtra(KEY_MODE, MODE_REGISTER);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        viewOverlay = findViewById(R.id.viewOverlay);

        // Inflated with no parent and attachToRoot false so the show methods can later add its
        // root to statusContainer with full-size layout params.
        statusDialogBind = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_status, null, false);

        // Tapping the dim area outside the form closes the whole activity.
        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mainContainer = findViewById(R.id.main_container);
        statusContainer = findViewById(R.id.status_container);
        progressContainer = findViewById(R.id.progressContainer);

        // With no Intent, mode keeps its default 0, which is MODE_LOGIN; a value outside the four
        // constants matches no case and leaves mainContainer empty.
        if (getIntent() != null) {
            mode = getIntent().getIntExtra(KEY_MODE, MODE_LOGIN);
        }

        switch (mode) {
            case MODE_LOGIN:
                setLoginMode();
                break;
            case MODE_REGISTER:
                setRegisterMode();
                break;
            case MODE_CHANGE_PASSWORD:
                setChangePasswordMode();
                break;
            case MODE_CHANGE_EMAIL:
                setChangeEmailMode();
                break;
        }

        getViewmodel().getOnErrorSubject().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
               showErrorMessage(s);
            }
        });

        // Maps known error codes to fixed messages, e.g. "duplicateEmail" shows the e-mail-taken
        // text; null and any other code show nothing.
        getViewmodel().getOnErrorTypeSubject().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s != null) {
                    switch (s) {
                        case "duplicateUser":
                            showErrorMessage("The user is already taken. Please try another one.");
                            break;
                        case "duplicateEmail":
                            showErrorMessage("The e-mail is already taken. Please try another one.");
                            break;
                        case "loggedIn":
                            showErrorMessage("Something went wrong");
                            break;
                    }
                }
            }
        });

        getViewmodel().getOnAccountRegistered().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Null or false is ignored; true shows a success panel with no text, which closes
                // the activity on tap or after three seconds.
                if (aBoolean != null && aBoolean) {
                    showSuccessMessage(null, false);
                }
            }
        });

        // Null counts as not loading, so the spinner is hidden unless the flag is explicitly true.
        getViewmodel().isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        progressContainer.setVisibility(View.VISIBLE);
                    } else {
                        progressContainer.setVisibility(View.GONE);
                    }
                } else {
                    progressContainer.setVisibility(View.GONE);
                }
            }
        });

        getViewmodel().onAccountForgotPassword.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    // The only success case that shows text, since the user must be told to check
                    // their mail.
                    showSuccessMessage("An email has been sent to your email address!", true);
                }
            }
        });

        getViewmodel().onAccountLogged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    showSuccessMessage(null, false);
                }
            }
        });

        getViewmodel().onAccountPasswordChanged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    showSuccessMessage(null, false);
                }
            }
        });

        getViewmodel().onAccountEmailChanged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    showSuccessMessage(null, false);
                }
            }
        });
    }

    /**
     * Error panel: the activity stays open so the user can correct input and retry. A tap removes
     * the panel, and otherwise it disappears after 3000 ms.
     */
    private void showErrorMessage(String message) {
        statusDialogBind.setMessage(message);
        statusDialogBind.setShowMessage(true);
        statusDialogBind.setIsSuccess(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        statusContainer.addView(statusDialogBind.getRoot(), params);
        statusDialogBind.getRoot().setClickable(true);
        statusDialogBind.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusContainer.removeAllViews();
                // Passing null cancels every pending runnable on this handler, so the auto-dismiss
                // cannot fire after the user already closed the panel.
                statusDialogHandler.removeCallbacksAndMessages(null);
            }
        });

        statusDialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only while a panel is still attached in statusContainer.
                if (statusContainer.getChildCount() != 0) {
                    statusContainer.removeAllViews();
                }
            }
        }, 3000);
    }

    /**
     * Success panel: message may be null when showMessage is false. Both the tap path and the
     * timeout path finish the activity, which returns the user to the caller.
     */
    private void showSuccessMessage(String message, boolean showMessage) {
        statusDialogBind.setMessage(message);
        statusDialogBind.setShowMessage(showMessage);
        statusDialogBind.setIsSuccess(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        statusContainer.addView(statusDialogBind.getRoot(), params);
        statusDialogBind.getRoot().setClickable(true);
        statusDialogBind.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusContainer.removeAllViews();
                statusDialogHandler.removeCallbacksAndMessages(null);
                finish();
            }
        });

        statusDialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The child-count check ties finish to a panel still being shown, so a panel
                // removed earlier does not close the screen from this timer.
                if (statusContainer.getChildCount() != 0) {
                    statusContainer.removeAllViews();
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    public Class<AccountDialogsViewModel> getViewModelType() {
        return AccountDialogsViewModel.class;
    }

    /**
     * Every set*Mode method follows the same steps: record the mode, clear mainContainer, create
     * the form view and centre it at full width and wrapped height.
     */
    private void setChangePasswordMode() {
        mode = MODE_CHANGE_PASSWORD;
        mainContainer.removeAllViews();
        EvvivikChangePasswordDialogView evvivikChangePasswordDialogView = new EvvivikChangePasswordDialogView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // The keyboard is hidden before the request so the progress and status panels are not
        // covered. Unlike login and register, no connectivity check is made here.
        evvivikChangePasswordDialogView.setOnChangePasswordClicked((currentPassword, newPassword) -> {
            DismissingUtils.hideKeyboard(this);
            getViewmodel().changePassword(currentPassword, newPassword);
        });

        mainContainer.addView(evvivikChangePasswordDialogView, params);
    }

    private void setChangeEmailMode() {
        mode = MODE_CHANGE_EMAIL;
        mainContainer.removeAllViews();
        EvvivikChangeEmailDialogView evvivikChangePasswordDialogView = new EvvivikChangeEmailDialogView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // The view's callback fields are passed through unchanged; the view model confirms the
        // password before it changes the email.
        evvivikChangePasswordDialogView.setOnChangeEmailClicked((email, password, wantsEmail) -> {
            DismissingUtils.hideKeyboard(this);
            getViewmodel().changeEmail(email, password, wantsEmail);
        });

        mainContainer.addView(evvivikChangePasswordDialogView, params);
    }

    private void setLoginMode() {
        mode = MODE_LOGIN;
        mainContainer.removeAllViews();
        EvvivikLoginDialogView evvivikLoginDialogView = new EvvivikLoginDialogView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Switches to the register form in place by replacing mainContainer's child, without
        // starting a new activity.
        evvivikLoginDialogView.setOnCreateNewAccountListener(new Procedure0() {
            @Override
            public void run() {
                setRegisterMode();
            }
        });

        evvivikLoginDialogView.setOnLoginClicked(new Procedure2<String, String>() {
            @Override
            public void call(String username, String password) {

                // When isConnected returns false, the click does nothing further here.
                if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                    dismissKeyboard();

                    // Fields are checked in order and only the first gap is reported, e.g. both
                    // empty shows "Please enter an e-mail address." and the password is not
                    // checked.
                    if (username == null || username.isEmpty()) {
                        showErrorMessage("Please enter an e-mail address.");
                    } else if (password == null || password.isEmpty()) {
                        showErrorMessage("Please enter your password");
                    } else {
                        getViewmodel().loginUser(getRxBillingManager(), username, password);
                    }

                }


            }
        });

        evvivikLoginDialogView.setOnForgotPasswordClicked(new Procedure1<String>() {
            @Override
            public void run(String email) {
                if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                    dismissKeyboard();
                    // An empty or malformed address fails Patterns.EMAIL_ADDRESS and shows the
                    // prompt instead of sending a request.
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        showErrorMessage("Enter your email above to reset your password.");
                    } else {
                        getViewmodel().forgotPassword(email);
                    }
                }
            }
        });

        mainContainer.addView(evvivikLoginDialogView, params);
    }

    private void setRegisterMode() {
        mode = MODE_REGISTER;
        mainContainer.removeAllViews();
        EvvivikRegisterDialogView evvivikRegisterDialogView = new EvvivikRegisterDialogView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mainContainer.addView(evvivikRegisterDialogView, params);
        // Switches back to the login form in place.
        evvivikRegisterDialogView.setOnAlreadyHaveAccountClick(new Procedure0() {
            @Override
            public void run() {
                setLoginMode();
            }
        });

        evvivikRegisterDialogView.setOnRegisterClicked(new Procedure4<String, String, String, Boolean>() {
            @Override
            public void run(String username, String email, String password, Boolean wantsEmail) {
                // Register passes its fields straight to the view model with no local empty-field
                // checks; only connectivity is checked.
                if (EvvivikConnectivityManager.getInstance().isConnected(true)) {
                    dismissKeyboard();
                    getViewmodel().registerUser(getRxBillingManager(), username, email, password, wantsEmail);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending auto-dismiss runnables so they cannot touch views or call finish on a
        // destroyed activity.
        if (statusDialogHandler != null) {
            statusDialogHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
