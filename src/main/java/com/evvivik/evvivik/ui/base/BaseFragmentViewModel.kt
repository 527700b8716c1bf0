/*
 * Base view model that owns a CompositeDisposable and a progress flag, which BaseFragment
 * observes. MaybeTaskObserver ties them together. Each subscription is added to the composite on
 * onSubscribe, so onCleared cancels it. The flag is set to showLoading at subscribe time and back
 * to false on success, completion or error. Callbacks are attached by chaining the doOn methods
 * before subscribing.
 */
package com.evvivik.evvivik.ui.base

import androidx.lifecycle.ViewModel
import com.evvivik.evvivik.ui.base.livedata.BooleanLiveData
import io.reactivex.MaybeObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BaseFragmentViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    val progressSubject = BooleanLiveData(initState = false)

    abstract fun init()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * It is inner so it can reach progressSubject and compositeDisposable, and abstract so it is
     * created as an anonymous subclass.
     */
    abstract inner class MaybeTaskObserver<TYPE> : MaybeObserver<TYPE> {

        private var onSuccess: Consumer<TYPE>? = null
        private var onError: Consumer<Throwable>? = null
        private var onComplete: Action? = null

        /**
         * Never reassigned here, so every subscription turns the progress flag on.
         */
        private var showLoading = true

        override fun onComplete() {
            progressSubject.value = false
            onComplete?.run()
        }

        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
            progressSubject.value = showLoading
        }

        override fun onSuccess(t: TYPE) {
            progressSubject.value = false
            try {
                // An exception from the success consumer goes to onError, which runs the error
                // consumer for it.
                onSuccess?.accept(t)
            } catch (e: Exception) {
                onError(e)
            }
        }

        override fun onError(e: Throwable) {
            progressSubject.value = false
            e.printStackTrace()
            try {
                // Exceptions from the error consumer are only printed, so they never reach the Rx
                // chain.
                onError?.accept(e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun doOnSuccess(consumer: Consumer<TYPE>): MaybeTaskObserver<TYPE> {
            this.onSuccess = consumer
            return this
        }

        fun doOnComplete(action: Action): MaybeTaskObserver<TYPE> {
            this.onComplete = action
            return this
        }

        fun doOnError(consumer: Consumer<Throwable>): MaybeTaskObserver<TYPE> {
            this.onError = consumer
            return this
        }
    }
}
