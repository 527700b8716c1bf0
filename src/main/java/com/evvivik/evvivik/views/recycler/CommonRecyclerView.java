/*
 * A RecyclerView that holds a list and an action handler and builds a private adapter over them.
 * The adapter reads the list field at each call, so rows always come from the list set most
 * recently. setHandler also passes the handler to an adapter already in place, and
 * initCommonAdapter gives the current handler to the new adapter, so the adapter gets the handler
 * whichever of the two is called first.
 */
package com.evvivik.evvivik.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.ProjectViewModel;

import java.util.List;

/**
 * RecyclerView that shows a list of items through data-bound rows. The row layout follows the item
 * type: projects use project_item, every other item (strings, constraint items) effect_item.
 * Subclasses call initCommonAdapter after setItems. spanCount comes from the RecyclerView
 * attribute app:spanCount (default 1).
 */
public class CommonRecyclerView<T> extends RecyclerView {

    protected int spanCount;
    protected int spacing;
    private List<T> items;
    private ActionHandler<T> handler;

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The RecyclerView's layout-manager attributes are parsed from attrs; 0 for the default
        // style attribute and resource means only attrs and the theme are read.
        spanCount = LayoutManager.getProperties(context, attrs, 0, 0).spanCount;
        // 4 dp in pixels, rounded: at density 2.75 this is round(11.0) = 11 px.
        spacing = Math.round(4 * getResources().getDisplayMetrics().density);
        // A layoutManager attribute in XML has already installed a manager in super; a vertical
        // linear list is used only when there is none.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setHandler(ActionHandler<T> handler) {
        this.handler = handler;
        // When no adapter is set yet, the handler is only stored and reaches the adapter later
        // through initCommonAdapter.
        if (getAdapter() instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter<T>) getAdapter()).setActionHandler(handler);
        }
    }

    protected void initCommonAdapter() {
        CommonAdapter adapter = new CommonAdapter();
        adapter.setActionHandler(handler);
        setAdapter(adapter);
    }

    protected int getLayoutIdForItem(T item) {
        return item instanceof ProjectViewModel ? R.layout.project_item : R.layout.effect_item;
    }

    private class CommonAdapter extends BaseRecyclerAdapter<T> {
        @Override
        protected int getLayoutIdForPosition(int position) {
            return getLayoutIdForItem(items.get(position));
        }

        @Override
        protected T getObjForPosition(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // Before setItems, or with a null list, the adapter reports no rows, so the position
            // lookups above are not asked for.
            return items == null ? 0 : items.size();
        }
    }
}
