/*
 * Builds a vertical login card from the login layout and passes the user's actions to callbacks
 * that the owner supplies. The login button and the keyboard Done action on the password field
 * both go through handleLoginAction, which reads both fields at that moment. The forgot-password
 * link passes only the username, and the create-account link passes nothing. Each handler checks
 * its callback for null, so a tap does nothing until the matching setter has been called. While
 * the password is typed, an error style is shown for short input, and onMeasure forces the card's
 * width from the screen details.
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

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.core.functional.functional.Procedure2;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;

/**
 * Simple login dialog view
 */
public class EvvivikLoginDialogView extends LinearLayout
{
	private EditText etUsername;
	private EditText etPassword;
	private Button btnLogin;
	private TextView tvForgotPassword;
	private TextView tvPasswordError;
	private TextView tvCreateNewAccount;

	/**
	 * Owner-supplied callbacks; any of them may stay null, and the matching action is then
	 * silently ignored.
	 */
	private Procedure0 onCreateNewAccountListener;
	private Procedure2<String, String> onLoginClicked;
	private Procedure1<String> onForgotPasswordClicked;

	public EvvivikLoginDialogView(Context context)
	{
		super(context);
		setupView();
	}

	public EvvivikLoginDialogView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupView();
	}

	/**
	 * Shared by both constructors. The layout is inflated into this view, so the ids looked up
	 * below must exist in layout_evvivik_login_dialog.
	 */
	private void setupView()
	{
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.bg_dialog_background);
		// One computed padding value is applied to all four sides.
		int padding = ConfigUtils.dpTopx(getContext(), 16);
		setPadding(padding, padding, padding, padding);

		//inflate view
		LayoutInflater.from(getContext()).inflate(R.layout.layout_evvivik_login_dialog, this, true);


		//find views
		etUsername = findViewById(R.id.et_username);
		etPassword = findViewById(R.id.et_password);
		btnLogin = findViewById(R.id.btn_login);
		tvForgotPassword = findViewById(R.id.tv_forgot_password);
		tvPasswordError = findViewById(R.id.tv_password_error);

		btnLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				handleLoginAction();
			}
		});

		tvForgotPassword.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The username is read when the link is tapped, so the callback gets the current
				// text, which may be empty.
				String username = etUsername.getText().toString();
				if(onForgotPasswordClicked != null)
				{
					onForgotPasswordClicked.run(username);
				}
			}
		});

		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the Done action submits; returning true consumes it, while any other action
				// returns false and keeps the default editor behaviour.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					handleLoginAction();
					return true;
				}
				return false;
			}
		});

		tvCreateNewAccount = findViewById(R.id.tv_create_new_account);
		tvCreateNewAccount.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(onCreateNewAccountListener!=null)
				{
					onCreateNewAccountListener.run();
				}
			}
		});

		etPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Runs on every edit, so the error follows each keystroke: lengths 0 to 5 show it,
				// e.g. "abc" (3) shows the message, and "abcdef" (6) hides it. The check is
				// display-only and does not stop login.
				if(etPassword.length() >= 0 && etPassword.length() < 6)
				{
					etPassword.setBackgroundResource(R.drawable.bg_evvivik_input_text_error);
					tvPasswordError.setVisibility(VISIBLE);
				}
				else
				{
					etPassword.setBackgroundResource(R.drawable.bg_evvivik_input_text);
					tvPasswordError.setVisibility(GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					handleLoginAction();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Passes the raw field text with no trimming or length check, so a short or empty password
	 * still reaches onLoginClicked.
	 */
	private void handleLoginAction()
	{
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();

		if(onLoginClicked!=null)
		{
			onLoginClicked.call(username, password);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The first pass uses the parent's specs; the second remeasures with an exact width. In
		// portrait the width is the available display width minus ConfigUtils.dpTopx(120), and in
		// landscape it is the available display height minus the same amount, e.g. 1080 - 360 =
		// 720 if those are the values. The parent's height spec is kept unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (EvvivikApplication.getScreenDetails().getOrientation() == Configuration.ORIENTATION_PORTRAIT)
		{
			super.onMeasure(MeasureSpec.makeMeasureSpec(EvvivikApplication.getScreenDetails().getAvailableDisplayWidth() - ConfigUtils.dpTopx(120), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
		else
		{
			super.onMeasure(MeasureSpec.makeMeasureSpec(EvvivikApplication.getScreenDetails().getAvailableDisplayHeight() - ConfigUtils.dpTopx(120), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	public void setOnCreateNewAccountListener(Procedure0 onCreateNewAccountListener)
	{
		this.onCreateNewAccountListener = onCreateNewAccountListener;
	}

	/**
	 * Returns the current login callback, which is null until setOnLoginClicked is called.
	 */
	public Procedure2<String, String> getOnLoginClicked()
	{
		return onLoginClicked;
	}

	public void setOnLoginClicked(Procedure2<String, String> onLoginClicked)
	{
		this.onLoginClicked = onLoginClicked;
	}

	public void setOnForgotPasswordClicked(Procedure1<String> onForgotPasswordClicked)
	{
		this.onForgotPasswordClicked = onForgotPasswordClicked;
	}

}
