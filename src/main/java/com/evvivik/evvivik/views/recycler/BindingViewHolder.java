/*
 * Holds one row's data binding and writes the item, position and presenter into it by raw variable
 * id. A ConstraintItem is bound through its name. When the binding is an EffectItemBinding, that
 * name is shown white if the item is selected and gray otherwise. Each bind also attaches a
 * long-click listener that reports the item to the presenter.
 */
package com.evvivik.evvivik.views.recycler;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.databinding.EffectItemBinding;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(final Object item, final int position, final ActionHandler presenter) {
        // Raw data binding variable ids: 59 = item, 71 = position, 47 = presenter
        if (item instanceof ExpandableListViewModel.ConstraintItem) {
            ExpandableListViewModel.ConstraintItem constraintItem = (ExpandableListViewModel.ConstraintItem) item;
            // For a constraint item, variable 59 receives the name string rather than the item
            // object.
            this.binding.setVariable(59, constraintItem.getName());
            if (binding instanceof EffectItemBinding) {
                EffectItemBinding effectItemBinding = (EffectItemBinding) this.binding;
                effectItemBinding.tvName.setTextColor(constraintItem.isSelected() ? Color.WHITE : Color.GRAY);
            }
        } else {
            this.binding.setVariable(59, item);
        }
        this.binding.setVariable(71, position);
        this.binding.setVariable(47, presenter);
        // Applies the new variables at once, so a recycled row does not show the previous item's
        // values until the next frame.
        this.binding.executePendingBindings();

        // A new listener replaces the old one on every bind, so it always captures this item and
        // position.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a presenter, long clicks do nothing.
                if (presenter != null) {
                    presenter.onItemLongClick(item, position);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

    }
}
