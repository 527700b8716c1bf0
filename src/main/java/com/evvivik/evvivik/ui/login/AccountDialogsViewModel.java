/*
 * Holds the account screen's observable state as public MutableLiveData fields: a loading flag,
 * two error streams and one success flag per account action. changePassword and changeEmail use
 * the same chain. They first confirm the current password with the server by sending its md5. Only
 * if the server confirms it do they send the change request, on the io scheduler, with results
 * delivered on the main thread. The observer sets isLoading on subscribe and clears it on either
 * outcome, updates UserCache on success and publishes a success flag or an error message.
 * Subscriptions go into a CompositeDisposable that onCleared clears.
 */
package com.evvivik.evvivik.ui.login;

import androidx.lifecycle.MutableLiveData;

import com.evvivik.auth.home.data.UserCache;
import com.evvivik.evvivik.billing.rxBilling.RxBillingManager;
import com.evvivik.evvivik.data.providers.DataProvider;
import com.evvivik.evvivik.data.web_clients.ApiClientServiceConverter;
import com.evvivik.evvivik.data.web_clients.response.BaseResponse;
import com.evvivik.evvivik.data.web_clients.response.EmptyResponse;
import com.evvivik.evvivik.data.web_clients.response.PasswordConfirmResponse;
import com.evvivik.evvivik.ui.mvvm.BaseViewModel;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AccountDialogsViewModel extends BaseViewModel {
    /**
     * onSubscribe sets this with setValue on the thread that calls changePassword or changeEmail,
     * so those methods must be called on the main thread.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Collects every request subscription so onCleared can dispose of all of them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Carries an error code string that the activity maps to a message; onErrorSubject carries the
     * message text itself.
     */
    public final MutableLiveData<String> onErrorTypeSubject = new MutableLiveData<>();
    public final MutableLiveData<String> onErrorSubject = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onAccountRegistered = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onAccountLogged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onAccountForgotPassword = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onAccountPasswordChanged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onAccountEmailChanged = new MutableLiveData<>();

    @Override
    public void init() {

    }

    public void registerUser(RxBillingManager rxBillingManager, String username, String email, String password, boolean wantsEmail) {

    }

    public void forgotPassword(String email) {

    }

    public void loginUser(RxBillingManager rxBillingManager, String username, String password) {

    }

    /**
     * Example: a correct current password yields a success confirmation, then the change call,
     * then a cache update and onAccountPasswordChanged true. A wrong one yields an
     * UnsupportedOperationException and "Wrong password", and no change call is made.
     */
    public void changePassword(String currentPassword, String newPassword) {

        // The double-brace form builds the request map as an anonymous HashMap subclass that
        // captures currentPassword.
        DataProvider.apiClient.confirmPassword(new HashMap<String, String>() {{
            put("password", ApiClientServiceConverter.md5(currentPassword));
        }})
                .flatMap(new Function<BaseResponse<PasswordConfirmResponse>, SingleSource<BaseResponse<List<EmptyResponse>>>>() {
                    @Override
                    public SingleSource<BaseResponse<List<EmptyResponse>>> apply(BaseResponse<PasswordConfirmResponse> passwordConfirmResponseBaseResponse) throws Exception {
                        // A failed response, or a correct flag that is not the Boolean.TRUE
                        // instance, becomes an UnsupportedOperationException; that marker is how
                        // onError tells a wrong password from other failures.
                        if (!passwordConfirmResponseBaseResponse.isSuccess() || passwordConfirmResponseBaseResponse.getData().getCorrect() != Boolean.TRUE) {
                            return Single.error(new UnsupportedOperationException());
                        } else {
                            return DataProvider.apiClient.changePassword(new HashMap<String, String>() {{
                                put("password", ApiClientServiceConverter.md5(newPassword));
                            }});
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<EmptyResponse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        isLoading.setValue(true);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<EmptyResponse>> response) {

                        isLoading.setValue(false);
                        if (response.isSuccess()) {
                            // The cache stores the same md5 value that was sent to the server, not
                            // the plain password.
                            UserCache.getInstance().setPassword(ApiClientServiceConverter.md5(newPassword));
                            onAccountPasswordChanged.setValue(true);
                        } else {
                            // postValue queues delivery to the main thread, so this message
                            // reaches observers after the isLoading update above.
                            onErrorSubject.postValue("Something went wrong.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.setValue(false);

                        e.printStackTrace();
                        // Only the marker exception from the confirm step means "Wrong password";
                        // network and other errors get the generic message.
                        if (e instanceof UnsupportedOperationException) {
                            onErrorSubject.setValue("Wrong password");
                        } else {
                            onErrorSubject.setValue("Something went wrong.");
                        }
                    }
                });

    }

    /**
     * Same confirm-then-change chain as changePassword; the password is sent as md5, but the new
     * email is sent as entered.
     */
    public void changeEmail(String email, String password, boolean wantsEmail) {

        DataProvider.apiClient.confirmPassword(new HashMap<String, String>() {{
            put("password", ApiClientServiceConverter.md5(password));
        }})
                .flatMap(new Function<BaseResponse<PasswordConfirmResponse>, SingleSource<BaseResponse<List<EmptyResponse>>>>() {
                    @Override
                    public SingleSource<BaseResponse<List<EmptyResponse>>> apply(BaseResponse<PasswordConfirmResponse> passwordConfirmResponseBaseResponse) throws Exception {
                        if (!passwordConfirmResponseBaseResponse.isSuccess() || passwordConfirmResponseBaseResponse.getData().getCorrect() != Boolean.TRUE) {
                            return Single.error(new UnsupportedOperationException());
                        } else {
                            return DataProvider.apiClient.changeEmail(new HashMap<String, String>() {{
                                put("email", email);
                            }});
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<EmptyResponse>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        isLoading.setValue(true);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<EmptyResponse>> response) {

                        isLoading.setValue(false);
                        if (response.isSuccess()) {
                            // The change request carries only the email; wantsEmail is written
                            // only to the cached attributes, as the string "true" or "false" made
                            // by concatenation, and save() persists both edits.
                            UserCache.getInstance().getLoginResponse().getAttributes().setWantsmail("" + wantsEmail);
                            UserCache.getInstance().getLoginResponse().getAttributes().setEmail(email);
                            UserCache.getInstance().save();
                            onAccountEmailChanged.setValue(true);
                        } else if (response.getError() == 11) {
                            onErrorSubject.postValue("Email is taken.");
                        } else {
                            onErrorSubject.postValue("Something went wrong.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.setValue(false);

                        e.printStackTrace();
                        if (e instanceof UnsupportedOperationException) {
                            onErrorSubject.setValue("Wrong password");
                        } else {
                            onErrorSubject.setValue("Something went wrong.");
                        }
                    }
                });

    }

    @Override
    protected void onCleared() {
        // clear() disposes all current subscriptions but, unlike dispose(), leaves the container
        // able to take new ones.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onCleared();
    }

    /**
     * These getters return the same objects as the public fields; the activity reads some streams
     * through getters and others directly.
     */
    public MutableLiveData<String> getOnErrorTypeSubject() {
        return onErrorTypeSubject;
    }

    public MutableLiveData<Boolean> getOnAccountRegistered() {
        return onAccountRegistered;
    }

    public MutableLiveData<String> getOnErrorSubject() {
        return onErrorSubject;
    }
}
