/*
 * Each time this splash activity resumes, it syncs subscriptions in the background. It then opens
 * the home screen and finishes itself, whether the sync succeeds, fails or times out.
 */
package com.evvivik.evvivik.ui.splash;

import android.content.Intent;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.ui.main.HomeActivity;
import com.evvivik.evvivik.ui.mvvm.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashScreen extends BaseActivity {

	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public Class getViewModelType() {
		return null;
	}

	@Override
	public void initViews() {}

	@Override
	protected void onResume() {
		super.onResume();

		syncSubscriptions();
	}

	public void goToMainScreen() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	private void syncSubscriptions() {
		// The sync runs on an IO thread and is cut off after seven seconds. Results arrive on the
		// main thread because navigation starts an activity, and errors are logged but still lead
		// home.
		compositeDisposable.add(SubscriptionManager.getInstance().sync(getRxBillingManager())
				.timeout(7, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::goToMainScreen, throwable -> {
					throwable.printStackTrace();
					goToMainScreen();
				})
		);
	}

	@Override
	protected void onStop() {
		// Clearing cancels a pending sync so a stopped splash does not navigate; onResume starts a
		// new one.
		if (compositeDisposable != null)
			compositeDisposable.clear();

		super.onStop();
	}
}
