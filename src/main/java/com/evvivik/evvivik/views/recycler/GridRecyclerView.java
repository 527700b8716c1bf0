/*
 * Grid version of CommonRecyclerView. Each setItems call rebuilds the adapter, adds the spacing
 * decoration once, and installs a GridLayoutManager if another manager is present. It then
 * restores the scroll state saved before the rebuild, so refreshing the items keeps the user's
 * place. Landscape uses two more columns than spanCount, both when the manager is created and on
 * later orientation changes.
 */
package com.evvivik.evvivik.views.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evvivik.evvivik.views.GridSpacingItemDecoration;

import java.util.List;

public class GridRecyclerView<T> extends CommonRecyclerView<T> {

    /**
     * Guards against stacking another spacing decoration on each setItems call.
     */
    private boolean isDecorationSet = false;

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(List<T> items) {
        super.setItems(items);
        setHasFixedSize(true);
        if (getItemAnimator() == null) {
            setItemAnimator(new DefaultItemAnimator());
        }
        // This runs before any grid manager is installed, so a layout manager must already be set
        // when setItems is first called.
        Parcelable lastScrollState = getLayoutManager().onSaveInstanceState();
        initCommonAdapter();
        setItemDecoration();

        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // With a spanCount of 3, landscape gets 5 columns.
                setLayoutManager(new GridLayoutManager(getContext(), spanCount + 2));
            } else {
                setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            }
        }
        // If the manager was just replaced, the state saved from the old manager is restored into
        // the new grid manager.
        getLayoutManager().onRestoreInstanceState(lastScrollState);
    }

    private void setItemDecoration() {
        if (isDecorationSet) {
            return;
        }
        // The decoration is built with the base spanCount and spacing.
        addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
        isDecorationSet = true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave the span count unchanged. The casts expect setItems to
        // have installed a GridLayoutManager first.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount + 2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
        }
    }
}
