/*
 * Builds a vertical registration card that checks email, username and password as they are typed
 * and passes them to the owner's callback. Every text watcher ends in updateButtonState, so the
 * register button is enabled only while all three fields pass at once. Both the button and the
 * keyboard Done action go through handleOnRegisterAction, which also sends the opt-in flag. That
 * flag is set by tapping the opt-in row and is read only at submit time. A privacy sentence is
 * built with two tappable phrases, and each phrase opens a web page.
 */
package com.evvivik.evvivik.ui.login.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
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

import androidx.core.content.ContextCompat;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.core.functional.functional.Procedure4;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.base.EvvivikApplication;
import com.evvivik.evvivik.views.AwesomeTextView;
import com.evvivik.evvivik.views.info_prompts.text_builder.OnTextClickListener;
import com.evvivik.evvivik.views.info_prompts.text_builder.Range;
import com.evvivik.evvivik.views.info_prompts.text_builder.SimpleText;

/**
 * Simple register dialog view
 */
public class EvvivikRegisterDialogView extends LinearLayout
{

	private TextView tvAlreadyHaveAccount;
	private EditText etEmail;
	private TextView tvEmailError;
	private TextView tvPasswordError;
	private EditText etUsername;
	private EditText etPassword;
	private TextView tvPrivacy;
	private Button btnRegister;

	/**
	 * The opt-in flag; only setEmailMeAboutSelected and setEmailMeAboutUnselected change it, and
	 * each also updates the icon so the two stay in step.
	 */
	private boolean isEmailAboutSelected = false;
	private LinearLayout llEmailMeAbout;
	private AwesomeTextView rbEmailMeAbout;

	private Procedure0 onAlreadyHaveAccountClick;
	private Procedure4<String, String, String, Boolean> onRegisterClicked;

	public EvvivikRegisterDialogView(Context context)
	{
		super(context);
		setupView();
	}

	public EvvivikRegisterDialogView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupView();
	}

	/**
	 * Shared by both constructors. The ids looked up below must exist in
	 * layout_evvivik_register_dialog, and rbEmailMeAbout must be found before the initial toggle
	 * state is set.
	 */
	private void setupView()
	{
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.bg_dialog_background);
		int padding = ConfigUtils.dpTopx(getContext(), 16);
		setPadding(padding, padding, padding, padding);

		//inflate view
		LayoutInflater.from(getContext()).inflate(R.layout.layout_evvivik_register_dialog, this, true);


		tvAlreadyHaveAccount = findViewById(R.id.tv_already_have_account);
		etEmail = findViewById(R.id.et_email);
		etUsername = findViewById(R.id.et_username);
		etPassword = findViewById(R.id.et_password);
		tvPrivacy = findViewById(R.id.tv_privacy_text);
		// Each first(...) call names a phrase of the sentence, and both phrases get the same
		// normal and pressed colours. Each click handler starts an ACTION_VIEW intent for its own
		// page.
		SimpleText simpleText = SimpleText.from("By tapping on 'Register' above you are agreeing to the Program Policy and the Privacy Policy", getContext())
				.first("Program Policy").onClick(tvPrivacy, new OnTextClickListener()
				{
					@Override
					public void onClicked(CharSequence text, Range range, Object obj)
					{
						// If setting the data throws NullPointerException, the trace is printed
						// and the handler returns without starting any activity. Otherwise the
						// view's own context starts the intent.
						Intent i = new Intent(Intent.ACTION_VIEW);
						try
						{
							i.setData(Uri.parse("https://www.photoeditor.example/programpolicy.rbt"));
						}
						catch(NullPointerException e)
						{
							e.printStackTrace();
							return;
						}
						tvPrivacy.getContext().startActivity(i);
					}
				})
				.textColor(R.color.text_light_grey)
				.pressedTextColor(R.color.md_grey_600)
				.first("Privacy Policy").onClick(tvPrivacy, new OnTextClickListener()
						{
							@Override
							public void onClicked(CharSequence text, Range range, Object obj)
							{
								Intent i = new Intent(Intent.ACTION_VIEW);
								try
								{
									i.setData(Uri.parse("https://www.photoeditor.example/privacy.rbt"));
								}
								catch(NullPointerException e)
								{
									e.printStackTrace();
									return;
								}
								tvPrivacy.getContext().startActivity(i);
							}
						})
				.pressedTextColor(R.color.md_grey_600)
				.textColor(R.color.text_light_grey);
		tvPrivacy.setText(simpleText);
		tvEmailError = findViewById(R.id.tv_email_error);
		tvPasswordError = findViewById(R.id.tv_password_error);
		btnRegister = findViewById(R.id.btn_register);

		etEmail.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The error is shown only for non-empty text that fails Patterns.EMAIL_ADDRESS:
				// "a@" shows it, while an empty field hides it. An empty field still keeps the
				// button disabled through updateButtonState.
				String email = etEmail.getText().toString();
				if(!Patterns.EMAIL_ADDRESS.matcher(email).matches() && !email.isEmpty())
				{
					etEmail.setBackgroundResource(R.drawable.bg_evvivik_input_text_error);
					tvEmailError.setVisibility(VISIBLE);
				}
				else
				{
					etEmail.setBackgroundResource(R.drawable.bg_evvivik_input_text);
					tvEmailError.setVisibility(GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Only a field holding exactly one space is cleared, so " a" is kept. setText
				// fires this watcher again with "", and that pass also calls updateButtonState.
				if(etEmail.getText().toString().equals(" "))
				{
					etEmail.setText("");
				}

				updateButtonState();
			}
		});

		etUsername.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Same single-space rule as the email field; inner spaces stay, so "a b" counts as
				// a valid username.
				if(etUsername.getText().toString().equals(" "))
				{
					etUsername.setText("");
				}
				updateButtonState();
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
				String password = etPassword.getText().toString();
				// Every space is stripped, e.g. "ab c" becomes "abc". setText re-enters this
				// watcher with text that has no spaces, so it does not loop. The cursor is then
				// moved to the end because setText resets it.
				if(password.contains(" "))
				{
					//Remove the spaces from the password
					String cleanPassword = password.replace(" ", "");
					etPassword.setText(cleanPassword);
					//Set the cursor at the end of the text
					etPassword.setSelection(etPassword.getText().length());
				}
				// The check runs on the cleaned text, so "abc de" becomes "abcde" (5 characters)
				// and shows the error. The threshold of 6 matches isPasswordValid in
				// updateButtonState.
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
				updateButtonState();
			}
		});

		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Done submits only while the button is enabled, so the keyboard cannot skip the
				// validation that the disabled button enforces.
				if (actionId == EditorInfo.IME_ACTION_DONE && btnRegister.isEnabled())
				{
					handleOnRegisterAction();
					return true;
				}
				return false;
			}
		});

		btnRegister.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handleOnRegisterAction();
			}
		});

		tvAlreadyHaveAccount.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(onAlreadyHaveAccountClick!=null)
				{
					onAlreadyHaveAccountClick.run();
				}
			}
		});

		llEmailMeAbout = findViewById(R.id.ll_email_about_evvivik);
		rbEmailMeAbout = findViewById(R.id.rb_email_me_about);

		// Sets the starting state, so the flag is false and the empty-circle icon shows before any
		// tap.
		setEmailMeAboutUnselected();

		llEmailMeAbout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Each tap on the row flips the flag and its icon.
				if(isEmailAboutSelected)
				{
					setEmailMeAboutUnselected();
				}
				else
				{
					setEmailMeAboutSelected();
				}
			}
		});
	}

	private void updateButtonState()
	{
		String email = etEmail.getText().toString();
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();

		boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
		boolean isPasswordValid = password.length() > 5;
		boolean isUsernameValid = username.length() > 0;

		if(isEmailValid && isPasswordValid && isUsernameValid)
		{
			btnRegister.setEnabled(true);
		}
		else
		{
			btnRegister.setEnabled(false);
		}
	}

	/**
	 * Reads all fields at call time and does no checking of its own. It relies on the enabled
	 * state of the button and the Done check above.
	 */
	private void handleOnRegisterAction()
	{
		String email = etEmail.getText().toString();
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();

		if (onRegisterClicked != null)
		{
			onRegisterClicked.run(email, username, password, isEmailAboutSelected);
		}
	}

	/**
	 * Shows the plain-circle icon in light grey and clears the flag.
	 */
	private void setEmailMeAboutUnselected()
	{
		isEmailAboutSelected = false;
		rbEmailMeAbout.setText(R.string.icon_circle);
		rbEmailMeAbout.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light_grey));
	}

	/**
	 * Shows the check-circle icon in the accent blue and sets the flag that handleOnRegisterAction
	 * sends.
	 */
	private void setEmailMeAboutSelected()
	{
		isEmailAboutSelected = true;
		rbEmailMeAbout.setText(R.string.icon_check_circle);
		rbEmailMeAbout.setTextColor(ContextCompat.getColor(getContext(), R.color.accent_blue));
	}

	public void setOnAlreadyHaveAccountClick(Procedure0 onAlreadyHaveAccountClick)
	{
		this.onAlreadyHaveAccountClick = onAlreadyHaveAccountClick;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// As in the login view, the parent's specs are used first, and then the width is forced to
		// the available display width (portrait) or height (landscape) minus
		// ConfigUtils.dpTopx(120).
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

	/**
	 * Until this is called, onRegisterClicked stays null, and register taps and the Done action do
	 * nothing.
	 */
	public void setOnRegisterClicked(Procedure4<String, String, String, Boolean> onRegisterClicked)
	{
		this.onRegisterClicked = onRegisterClicked;
	}

}
