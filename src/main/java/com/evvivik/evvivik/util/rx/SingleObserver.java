/*
 * An RxJava Single observer that ties each subscription to an androidx Lifecycle. On subscribe,
 * the Disposable is collected and a one-time lifecycle observer disposes it at ON_DESTROY. Success
 * and error do nothing, so subclasses override them to react.
 */
package com.evvivik.evvivik.util.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SingleObserver<T> implements io.reactivex.SingleObserver<T> {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Lifecycle lifecycle;

    public SingleObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Every onSubscribe registers its own lifecycle observer. The lifecycle must be non-null,
        // or the addObserver call fails.
        compositeDisposable.add(d);

        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private void onDestroy() {
                // clear() disposes every held subscription but leaves the container usable.
                // removeObserver(this) detaches only this anonymous observer.
                compositeDisposable.clear();
                lifecycle.removeObserver(this);
            }
        });
    }

    @Override
    public void onSuccess(T t) {}

    @Override
    public void onError(Throwable e) {}
}
