/*
 * List version of CommonRecyclerView. setItems rebuilds the adapter while keeping the scroll
 * position. A touch flag can freeze the list: when it is off, every touch is intercepted away from
 * the children and then refused, so nothing scrolls or receives taps.
 */
package com.evvivik.evvivik.views.recycler;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

public class ListRecyclerView<T> extends CommonRecyclerView<T> {

    private boolean touchModeEnabled = true;

    public ListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
        // The scroll state is saved before initCommonAdapter and restored after it, so new items
        // do not reset the position.
        Parcelable lastScrollState = getLayoutManager().onSaveInstanceState();
        initCommonAdapter();
        getLayoutManager().onRestoreInstanceState(lastScrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When disabled, this returns false without calling super, so the list ignores the
        // gesture.
        return touchModeEnabled && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When disabled, this returns true for every event, so children never receive touches.
        return !touchModeEnabled || super.onInterceptTouchEvent(e) ;
    }

    public void setTouchModeEnabled(boolean touchModeEnabled) {
        this.touchModeEnabled = touchModeEnabled;
    }
}
