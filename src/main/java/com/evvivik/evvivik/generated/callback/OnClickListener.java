/*
 * Adapts View.OnClickListener to Listener and passes along the sourceId given at construction, so
 * one Listener can serve many views and tell them apart by that id.
 */
package com.evvivik.evvivik.generated.callback;

import android.view.View;

import androidx.annotation.NonNull;

public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(@NonNull Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public static interface Listener {
        public void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }
}
