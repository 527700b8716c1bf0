/*
 * Runs the settings screen: three pages (account info, help & about, default output) are inflated
 * as separate bindings, placed in a tabbed pager and wired to a SettingsPresenter that routes taps
 * back to the View methods implemented here. onCreate must build the views before the pager and
 * the presenter, since both read the bindings and the page array that setupViews creates.
 * Subscription state is resynced on every resume, after logout and on restore, each time through
 * the same timed background sync whose subscription is tracked in compositeDisposable and cleared
 * in onStop. The output page's seek bar maps its position to a quality label, a shown number and a
 * stored preference, and is enabled only for JPEG output.
 */
package com.evvivik.evvivik.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.evvivik.auth.home.AuthActivity;
import com.evvivik.auth.home.data.UserCache;
import com.evvivik.core.EvvivikConnectivityManager;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionDialogProvider;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.databinding.AccountInfoBinding;
import com.evvivik.evvivik.databinding.DefaultOutputBinding;
import com.evvivik.evvivik.databinding.HelpAboutBinding;
import com.evvivik.evvivik.databinding.SettingsActivityBinding;
import com.evvivik.evvivik.imports.facebook.FacebookHelper;
import com.evvivik.evvivik.imports.instagram.InstagramHelper;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.ui.explorers.events.FacebookEvents;
import com.evvivik.evvivik.ui.explorers.events.InstagramEvents;
import com.evvivik.evvivik.ui.login.AccountDialogsActivity;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.ui.rate_us.RateUsActivity;
import com.evvivik.evvivik.util.OutputFormat;
import com.evvivik.evvivik.util.Utils;
import com.evvivik.evvivik.views.GridRowView;
import com.evvivik.evvivik.views.SettingsPagerAdapter;
import com.evvivik.evvivik.views.TypefaceTextView;
import com.evvivik.evvivik.views.info_prompts.text_builder.SimpleText;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import evvivik.loadingindicator.EventProgressDelegate;

public class SettingsActivity extends BaseActivity implements SettingsContract.View {
    private SettingsContract.Presenter presenter;
    private SettingsActivityBinding settingsActivityBinding;
    private AccountInfoBinding accountInfoBinding;
    private DefaultOutputBinding defaultOutputBinding;
    private HelpAboutBinding helpAboutBinding;

    private SettingsViewModel settingsViewModel;
    private Toolbar toolbar;
    private EventProgressDelegate eventProgressDelegate;
    private View[] settingsPagerViews;
    private Handler dialogHandler;
    private View progressView;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<GridRowView> gridRowViewList = new ArrayList<>();
    private final CallbackManager callbackManager = FacebookHelper.getCallbackManager();


    /**
     * Reports a screen name to analytics for each page; positions follow the order of
     * settingsPagerViews, so 0 is account info, 1 help & about and 2 output, and reordering that
     * array means updating these cases.
     */
    private ViewPager.OnPageChangeListener settingsPageChangeListner = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            switch (position) {
                case 0:
                    getAnalyticsManager().setScreen(SettingsActivity.this, "Settings");
                    break;
                case 1:
                    getAnalyticsManager().setScreen(SettingsActivity.this, "About");
                    break;
                case 2:
                    getAnalyticsManager().setScreen(SettingsActivity.this, "Output");
                    break;
            }
        }
    };

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupViews, which looks up the progress view, toolbar and
        // tab layout inside it.
        settingsActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // Order matters: setupViews creates the page bindings and settingsPagerViews that
        // setupViewPager and setupViewModelAndPresenter read, and changeSeekBarEnabledState needs
        // defaultOutputBinding.
        setupViews();
        setupViewPager();
        setupViewModelAndPresenter();
        changeSeekBarEnabledState();

        // Uses the same progress view that the subscription syncs show and hide, and is handed the
        // activity lifecycle.
        eventProgressDelegate = new EventProgressDelegate(settingsActivityBinding.getRoot().findViewById(R.id.progress), getLifecycle());
    }

    @Override
    protected void refreshUi() {
        // Rebinds the account page after a sign-in state change; the null check covers calls made
        // before setupViews has inflated it.
        if(accountInfoBinding != null){
            accountInfoBinding.invalidateAll();;
        }
    }

    @Override
    protected boolean shouldInitializeImports() {
        return true;
    }

    /**
     * One SettingsPresenter instance is the click handler for the main layout, the account page,
     * both account headers and the output page, so every tap ends in the same presenter.
     */
    private void setupViewModelAndPresenter() {
        settingsViewModel = new SettingsViewModel();

        settingsActivityBinding.setVm(settingsViewModel);

        SettingsPresenter settingsPresenter = new SettingsPresenter(this);

        presenter = settingsPresenter;

        settingsActivityBinding.setHandler(settingsPresenter);

        accountInfoBinding.setHandler(presenter);
        accountInfoBinding.evvivikHeaderLogin.getBinding().setHandler(presenter);
        accountInfoBinding.evvivikHeaderLogout.getBinding().setHandler(presenter);
        // Both header variants get the subscription state as it stands at creation; later changes
        // reach them through refresh or bindModel after each sync.
        accountInfoBinding.evvivikHeaderLogout.getBinding().setSubscriptionState(SubscriptionManager.getInstance().getSubscriptionState());
        accountInfoBinding.evvivikHeaderLogin.getBinding().setSubscriptionState(SubscriptionManager.getInstance().getSubscriptionState());
        defaultOutputBinding.setHandler(presenter);
    }

    private void setupViewPager() {
        settingsActivityBinding.settingsViewPager.setAdapter(new SettingsPagerAdapter(settingsPagerViews));
        settingsActivityBinding.settingsViewPager.addOnPageChangeListener(settingsPageChangeListner);
        settingsActivityBinding.settingsViewPager.setCurrentItem(0);
        Utils.changeTabsFont(settingsActivityBinding.tablayout);
    }

    /**
     * Inflates the three page bindings, wires the help & about buttons, builds the page array,
     * toolbar and seek bar, and collects the GridRowViews so orientation changes can be forwarded
     * to them.
     */
    private void setupViews() {
        accountInfoBinding = AccountInfoBinding.inflate(getLayoutInflater());
        accountInfoBinding.setLifecycleOwner(this);
        progressView = findViewById(R.id.progress);

        // Cleared first so a repeated call does not register the same rows twice.
        gridRowViewList.clear();

        // Rows come from both account headers plus direct GridRowView children of the account
        // page's root container; rows nested deeper are not collected.
        gridRowViewList.addAll(accountInfoBinding.evvivikHeaderLogin.getGridViews());
        gridRowViewList.addAll(accountInfoBinding.evvivikHeaderLogout.getGridViews());

        for (int i = 0; i < accountInfoBinding.rootContainer.getChildCount(); i++) {
            View child = accountInfoBinding.rootContainer.getChildAt(i);
            if (child instanceof GridRowView) {
                gridRowViewList.add((GridRowView) child);
            }
        }

        // Each row gets the current orientation once here; onConfigurationChanged repeats this for
        // later changes.
        for (GridRowView gridRowView : gridRowViewList) {
            gridRowView.getOnConfigurationChanged().run(getResources().getConfiguration().orientation);
        }

        accountInfoBinding.getRoot().setTag("Account info".toUpperCase());

        defaultOutputBinding = DefaultOutputBinding.inflate(getLayoutInflater());
        defaultOutputBinding.getRoot().setTag("Output".toUpperCase());

        helpAboutBinding = HelpAboutBinding.inflate(getLayoutInflater());
        helpAboutBinding.getRoot().setTag("help & about".toUpperCase());

        helpAboutBinding.btnSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateUsActivity.sendFeedback(SettingsActivity.this);
            }
        });

        // Each link button opens a fixed web address with ACTION_VIEW; if setting the data throws
        // a NullPointerException, the stack trace is printed and no activity is started.
        helpAboutBinding.btnOpenPrivacy.setOnClickListener((v) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setData(Uri.parse("https://www.lumo.example/privacy.rbt"));
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
            startActivity(i);
        });

        helpAboutBinding.ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    i.setData(Uri.parse("https://m.facebook.com/lumo"));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(i);
            }
        });

        helpAboutBinding.ivTwitter.setOnClickListener((v) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setData(Uri.parse("https://mobile.twitter.com/lumo"));
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
            startActivity(i);
        });

        helpAboutBinding.ivInstagram.setOnClickListener((v) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setData(Uri.parse("https://instagram.com/lumoapp"));
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
            startActivity(i);
        });

        helpAboutBinding.ivFlickr.setOnClickListener((v) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setData(Uri.parse("https://www.flickr.com/groups/lumo"));
            } catch (NullPointerException e) {
                e.printStackTrace();
                return;
            }
            startActivity(i);
        });

        helpAboutBinding.btnRateUs.setOnClickListener((v) -> {
            RateUsActivity.startFromSettings(this);
        });

        helpAboutBinding.btnOpenProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    i.setData(Uri.parse("https://www.lumo.example/programpolicy.rbt"));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(i);
            }
        });


        // Makes the last "here" in the about text a tappable span that sends feedback, the same
        // action as the feedback button.
        setAboutText(helpAboutBinding.tvAbout5);

        // This order fixes the tab order and the positions handled by settingsPageChangeListner.
        settingsPagerViews = new View[]{
                accountInfoBinding.getRoot(),
                helpAboutBinding.getRoot(),
                defaultOutputBinding.getRoot()
        };

        settingsActivityBinding.tablayout.setupWithViewPager(settingsActivityBinding.settingsViewPager);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarText);
        TypefaceTextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Settings");

        // The custom toolbar_title view shows the title, so the action bar's own title is cleared
        // to avoid showing it twice, while the up arrow stays enabled and leads to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(null);
        }

        // The listener is attached before setProgress so that a restored non-zero value updates
        // the label and number.
        defaultOutputBinding.seekBarQuality.setOnSeekBarChangeListener(seekBarChangeListener);
        defaultOutputBinding.seekBarQuality.setProgress(PreferenceHandler.getOutputQuality());

        // setProgress(0) on a bar already at 0 does not call onProgressChanged, so the number for
        // position 0 is set by hand: (0 + 1) / 2 * 10 = 5, the same value the listener would show.
        if (PreferenceHandler.getOutputQuality() == 0) {
            defaultOutputBinding.outputNumber.setText(String.valueOf(5));
        }
    }

    private void setAboutText(TextView textView) {
        textView.setText(SimpleText.from(getString(R.string.text_about5), this)
                .last("here").textColor(R.color.white)
                .onClick(textView, (sequence, range, tv) -> {
                    RateUsActivity.sendFeedback(SettingsActivity.this);
                }));
    }

    private void sendEmail() {
        String versionName = "1.2.4-gplay" + " build number: 42";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@lumo.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Lumo for Android feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease do not delete the information below as it will help us with your feedback:\n" +
                "Android Version: " + Build.VERSION.SDK_INT +
                "\nModel: " + Utils.getDeviceName() +
                "\nApp Version: " + versionName);
        startActivity(Intent.createChooser(emailIntent, "Lumo for Android feedback"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void accountLogin() {
        AuthActivity.startActivity(this);
        // No enter animation; the settings screen fades out as the auth screen opens.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void accountLogOut() {
        // Asks for confirmation; on YES the user cache is logged out first and the subscription
        // state is then resynced, so the headers are rebound against the logged-out cache once the
        // sync completes. NO only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Are you sure you want to log out?")
                .setPositiveButton("YES", (dialogInterface, i) -> {
                    UserCache.getInstance().logOut();

                    // The sync runs on the io scheduler, results arrive on the main thread, and a
                    // run longer than 10 seconds ends in onError with a timeout.
                    SubscriptionManager.getInstance()
                            .sync(getRxBillingManager())
                            .timeout(10L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Adding the disposable lets onStop cancel the sync if the
                                    // screen stops before it finishes.
                                    compositeDisposable.add(d);

                                    progressView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onComplete() {
                                    progressView.setVisibility(View.GONE);

                                    accountInfoBinding.evvivikHeaderLogout.bindModel(UserCache.getInstance());

                                    accountInfoBinding.evvivikHeaderLogin.refresh();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure or timeout only the progress view is hidden; the
                                    // headers keep their previous state.
                                    progressView.setVisibility(View.GONE);
                                    e.printStackTrace();
                                }
                            });


                })
                .setNegativeButton("NO", (dialogInterface, i) -> {

                })
                .create().show();
    }

    @Override
    public void changeEmail() {
        AccountDialogsActivity.startChangeEmail(this);
    }

    @Override
    public void changePassword() {
        AccountDialogsActivity.startChangePassword(SettingsActivity.this);
    }

    /**
     * Part of the View contract and also called from onResume; it re-reads the output format for
     * the seek bar and forces both page bindings to rebind.
     */
    @Override
    public void invalidateBinding() {
        changeSeekBarEnabledState();
        defaultOutputBinding.invalidateAll();
        accountInfoBinding.invalidateAll();
    }

    @Override
    public void facebookLogin() {
        // No refresh here; the account page updates when a FacebookEvents.Login event reaches
        // onFacebookLogin.
        FacebookHelper.instance.requestSignIn(this);
    }

    @Override
    public void facebookLogout() {
        FacebookHelper.requestSignOut();
    }

    @Override
    public void instagramLogin() {
        InstagramHelper.instance.requestSignIn(this);
    }

    @Override
    public void instagramLogout() {
        InstagramHelper.requestSignOut();
        refreshUi();
    }

    @Override
    public void googleLogin() {
        doDriveSign();
        refreshUi();
    }

    @Override
    public void googleLogout() {
        doDriveSignOut();
        refreshUi();
    }

    /**
     * Called from every onResume; resyncs subscription state, then refreshes the login header and
     * rebinds the logout header from the user cache. Errors and timeouts only hide the progress
     * view.
     */
    private void init() {
        SubscriptionManager.getInstance()
                .sync(getRxBillingManager())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        progressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        accountInfoBinding.evvivikHeaderLogin.refresh();
                        accountInfoBinding.evvivikHeaderLogout.bindModel(UserCache.getInstance());
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void onRestoreSubscriptionClick() {
        // When offline the tap ends here: no sync starts and no progress is shown.
        if (!EvvivikConnectivityManager.getInstance().isConnected(true)) {
            return;
        }
        SubscriptionManager.getInstance()
                .sync(getRxBillingManager())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        progressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        // The missing-subscription dialog appears only when the state is neither
                        // complete nor mobile; any other outcome shows the success dialog, e.g.
                        // complete false with mobile true still counts as success.
                        if (!SubscriptionManager.getInstance().isComplete() && !SubscriptionManager.getInstance().isMobile()) {
                            Dialog dialog = SubscriptionDialogProvider.createSubscriptionStatusDialog(SettingsActivity.this, SettingsActivity.this.getString(R.string.subscription_missing), false);
                            // Either dialog is dismissed automatically by bindDialogHandler.
                            bindDialogHandler(dialog);
                            dialog.show();
                        } else {
                            Dialog dialog = SubscriptionDialogProvider.createSubscriptionStatusDialog(SettingsActivity.this, null, true);
                            bindDialogHandler(dialog);
                            dialog.show();
                        }
                        accountInfoBinding.evvivikHeaderLogin.refresh();
                        accountInfoBinding.evvivikHeaderLogout.bindModel(UserCache.getInstance());
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Pending callbacks are removed first so only the newest dialog has a scheduled dismiss; the
     * handler is created on first use on the calling thread, which is the main thread because
     * callers run after observeOn(mainThread). A null dialog only clears pending callbacks.
     */
    private void bindDialogHandler(Dialog dialog) {
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        } else {
            dialogHandler = new Handler();
        }

        // Dismiss the status dialog automatically after three seconds.
        if (dialog != null) {
            dialogHandler.postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, 3_000);
        }
    }

    @Override
    public void onUpgradeClick() {
        // The result callback rebinds the headers only when the subscribe screen reports
        // SUBSCRIBED; other results leave them unchanged.
        EvvivikSubscribeFragment.startFragment(this, (i) -> {
            if (i == EvvivikSubscribeFragment.Result.SUBSCRIBED) {
                accountInfoBinding.evvivikHeaderLogout.bindModel(UserCache.getInstance());
                accountInfoBinding.evvivikHeaderLogin.refresh();
            }
            return null;
        });
    }

    /**
     * Maps the bar position to a label, a shown number and a stored quality, and runs for
     * programmatic changes too since fromUser is not checked. Labels: 0 to 5 Low, 6 to 10 Medium,
     * 11 to 14 High, 15 to 18 Very High, 19 and up Maximum. The number is (progress + 1) / 2 * 10
     * truncated and the stored value is progress * 5; e.g. position 10 shows Medium with 55 and
     * stores 50, position 19 shows Maximum with 100 and stores 95.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress >= 19) {
                defaultOutputBinding.qualityTitle.setText("Maximum: ");
            } else if (progress >= 15) {
                defaultOutputBinding.qualityTitle.setText("Very High: ");
            } else if (progress >= 11) {
                defaultOutputBinding.qualityTitle.setText("High: ");
            } else if (progress > 5) {
                defaultOutputBinding.qualityTitle.setText("Medium: ");
            } else {
                defaultOutputBinding.qualityTitle.setText("Low: ");
            }

            float scaledValue = ((progress + 1) / 2f);

            defaultOutputBinding.outputNumber.setText(String.valueOf((int) (scaledValue * 10)));
            PreferenceHandler.setOutputQuality((progress) * 5);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Only JPEG output enables the seek bar and tints it white; any other format disables it and
     * tints it grey, with MULTIPLY blending the tint into the drawables' existing colors.
     */
    public void changeSeekBarEnabledState() {
        if (PreferenceHandler.getOutputFormat().equals(OutputFormat.JPEG)) {
            defaultOutputBinding.seekBarQuality.setEnabled(true);
            defaultOutputBinding.seekBarQuality.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            defaultOutputBinding.seekBarQuality.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            defaultOutputBinding.seekBarQuality.setEnabled(false);
            defaultOutputBinding.seekBarQuality.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.greyButton), PorterDuff.Mode.MULTIPLY);
            defaultOutputBinding.seekBarQuality.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.greyButton), PorterDuff.Mode.MULTIPLY);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling; the toolbar up arrow reaches this method too
        // through onSupportNavigateUp.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new orientation to every row collected in setupViews.
        for (GridRowView gridRowView : gridRowViewList) {
            gridRowView.getOnConfigurationChanged().run(newConfig.orientation);
        }
    }

    @Override
    protected void onPause() {
        // The user-cache refresh listener is registered in onResume and removed here, so refresh
        // callbacks reach this screen only while it is resumed.
        UserCache.setOnUserCachedRefresh(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();

        // On each cache refresh the login header is refreshed; a logged-out user clears the cache
        // and swaps to the login header, a logged-in one is bound into the logout header and swaps
        // to it. Visibility is changed only when it differs.
        UserCache.setOnUserCachedRefresh((u) -> {
            accountInfoBinding.evvivikHeaderLogin.refresh();

            if (!UserCache.getInstance().isLoggedIn()) {
                UserCache.getInstance().clear();

                if (accountInfoBinding.evvivikHeaderLogin.getVisibility() != View.VISIBLE) {
                    accountInfoBinding.evvivikHeaderLogin.setVisibility(View.VISIBLE);
                }
                if (accountInfoBinding.evvivikHeaderLogout.getVisibility() != View.GONE) {
                    accountInfoBinding.evvivikHeaderLogout.setVisibility(View.GONE);
                }
            } else {
                accountInfoBinding.evvivikHeaderLogout.bindModel(u);

                if (accountInfoBinding.evvivikHeaderLogout.getVisibility() != View.VISIBLE) {
                    accountInfoBinding.evvivikHeaderLogout.setVisibility(View.VISIBLE);
                }
                if (accountInfoBinding.evvivikHeaderLogin.getVisibility() != View.GONE) {
                    accountInfoBinding.evvivikHeaderLogin.setVisibility(View.GONE);
                }
            }
        });
        // Rebinds so the seek bar state and pages reflect preferences that changed while the
        // screen was away.
        invalidateBinding();
    }

    /**
     * Sign-in and sign-out events are delivered on the main thread and only rebind the account
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookLogin(FacebookEvents.Login event) {
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstagramLogin(InstagramEvents.Login event) {
        refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstagramLogout(InstagramEvents.Logout event) {
        refreshUi();
    }

    @Override
    protected void onStop() {
        if (compositeDisposable != null) {
            // clear rather than dispose keeps compositeDisposable usable for the sync started by
            // the next onResume; pending auto-dismiss callbacks are dropped as well.
            compositeDisposable.clear();
        }
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }

        super.onStop();
    }
}
