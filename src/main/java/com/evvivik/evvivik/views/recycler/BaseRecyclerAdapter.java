/*
 * A data-binding adapter that uses each position's layout resource id as its view type.
 * onCreateViewHolder can therefore inflate that id directly, without a lookup. Subclasses supply
 * the layout id and the item for each position. Binding passes the item, the position and the
 * shared presenter to the holder.
 */
package com.evvivik.evvivik.views.recycler;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    protected ActionHandler presenter;

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("BaseRecyclerAdapter", "LayoutId: "+viewType+ " and parent: "+parent);
        // viewType here is the layout id returned by getItemViewType. false leaves attaching the
        // view to RecyclerView.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.bind(getObjForPosition(position), position, presenter);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows that share a layout share a view type, so their holders can be recycled for one
        // another.
        return getLayoutIdForPosition(position);
    }

    protected abstract int getLayoutIdForPosition(int position);

    protected abstract T getObjForPosition(int position);

    /**
     * This setter is package-private, so the handler can only be set from within the package.
     * Until it is set, presenter stays null.
     */
    void setActionHandler(ActionHandler<T> presenter) {
        this.presenter = presenter;
    }

}
