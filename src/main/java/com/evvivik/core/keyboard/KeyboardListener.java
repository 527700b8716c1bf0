/*
 * Abstract layout listener that reports whether the soft keyboard looks open over the view given
 * to setView.
 */
package com.evvivik.core.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mView;

    @Override
    public void onGlobalLayout() {
        if (mView == null) {
            return;
        }
        Rect rect = new Rect();
        mView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mView.getRootView().getHeight();
        // The keyboard is considered visible when it covers more than 15% of the root view
        boolean keyboardVisible = rootHeight - rect.bottom > rootHeight * 0.15;
        this.onKeyboardVisibilityChanged(keyboardVisible);
    }

    public abstract void onKeyboardVisibilityChanged(boolean visible);

    public View getView() {
        return mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

}
