/*
 * Owns a CompositeDisposable that is disposed in onCleared, plus a LiveData loading flag that
 * starts false. transformApiCall wraps a Single so it runs on the io scheduler and delivers on the
 * main thread. The wrapped Single also registers its subscription for disposal and raises the
 * loading flag until it succeeds or fails.
 */
package com.evvivik.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseViewModel : ViewModel() {

    /**
     * The subject for disposables
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Observable to update loading state to other viewmodels and views
     */
    val loadingSubject: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun onCleared() {
        // Checks the state to avoid a second dispose; RxJava disposes anything added to a disposed
        // composite immediately.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onCleared()
    }

    /**
     * Transform Rx data from api like loading and result data
     */
    fun <T> transformApiCall(): SingleTransformer<T, T> {
        return SingleTransformer { observable ->
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // This runs on the thread that calls subscribe, not on the io thread, and
                    // setting value requires the main thread.
                    compositeDisposable.add(it)
                    loadingSubject.value = true
                }
                .doOnSuccess {
                    loadingSubject.value = false
                }
                .doOnError {
                    loadingSubject.value = false
                }
        }
    }


    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
