/*
 * Host callbacks for the effects view: render requests, an RxJava operation's Disposable,
 * completion or error, applied effects and image-area changes.
 */
package com.briravio.evvivik.graphics.view;

import android.graphics.RectF;

import com.briravio.evvivik.util.SizeF;

import io.reactivex.disposables.Disposable;

public interface EffectsViewContract {

	void requestRender();

	void onEffectsViewSubscribeOperation(Disposable disposable);

	void onEffectsViewCompleteOperation();

	void onEffectsViewErrorOperation(Throwable e);

	void onEffetApplied();

	SizeF getInputImageSize();

	void onImageAreaChanged(SizeF inputImageSize, RectF sourceArea, float[] matrix);

}
