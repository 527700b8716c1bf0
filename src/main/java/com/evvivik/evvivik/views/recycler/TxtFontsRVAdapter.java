/*
 * Shows a font picker as a flat list where each group header row is followed by its font rows, and
 * tracks which font is selected. Binding sets a click handler on each font row: free fonts, and
 * premium fonts for subscribed users, go through selectFont, and other premium fonts open the
 * subscription screen. selectFont updates the shared TextFontSelector, refreshes the old and new
 * rows, then tells the Listener. Row positions are computed from TextFontDatasource groups, so the
 * fonts list must follow the same group and font order.
 */
package com.evvivik.evvivik.views.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.evvivik.texture.text_helpers.TextFontDatasource;
import com.briravio.evvivik.texture.text_helpers.TextFontItem;
import com.briravio.evvivik.texture.text_helpers.TextFontItemGroup;
import com.briravio.evvivik.texture.text_helpers.TextFontSelector;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.databinding.TxtFontGroupBind;
import com.evvivik.evvivik.databinding.TxtFontItemBind;
import com.evvivik.evvivik.ui.edit.model.FontGroupViewModel;
import com.evvivik.evvivik.ui.edit.model.FontItemViewModel;
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment;
import com.evvivik.evvivik.views.effect_toolbars.TextToolbar;

import java.util.ArrayList;

public class TxtFontsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int GROUP = 1;
    /**
     * Holds FontGroupViewModel headers and FontItemViewModel rows; any element that is not a group
     * view model is cast to FontItemViewModel when bound.
     */
    private ArrayList fonts;
    private Listener listener;

    public TxtFontsRVAdapter(ArrayList fonts, Listener listener) {
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType, so only group view models get the group layout.
        if (viewType == ITEM) {
            TxtFontItemBind itemBind = DataBindingUtil.inflate(inflater, R.layout.txt_font_item, parent, false);
            return new TxtFontItemViewHolder(itemBind);
        } else {
            TxtFontGroupBind groupBind = DataBindingUtil.inflate(inflater, R.layout.txt_font_group, parent, false);
            return new TxtFontGroupViewHolder(groupBind);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        // A null list binds nothing, although getItemCount and getItemViewType still read it
        // directly.
        if (fonts == null) return;

        if (getItemViewType(position) == ITEM) {
            TxtFontItemViewHolder holder = (TxtFontItemViewHolder) _holder;
            holder.bind.setItem((FontItemViewModel) fonts.get(position));
            holder.bind.container.setOnClickListener(v -> {
                // Selection is allowed for any non-premium font, or for a premium one while a
                // subscription is active.
                if (holder.bind.getItem().premium && SubscriptionManager.isSubscribed() || !holder.bind.getItem().premium) {
                    selectFont(holder.bind.getItem().textFontItem.getId(), true);
                } else if (holder.bind.getItem().premium && !SubscriptionManager.isSubscribed()) {
                    // The listener must be a TextToolbar, whose context is cast to
                    // AppCompatActivity to host the subscription fragment.
                    EvvivikSubscribeFragment.startFragment((AppCompatActivity) ((TextToolbar)listener).getContext(), null);
                }
            });



            // The sample text is drawn in the font's own typeface, so each row previews itself.
            TextFontItem item = holder.bind.getItem().textFontItem;
            holder.bind.tvSample.setTypeface(TextFontDatasource.getInst().getTypeface(item,null));
            holder.bind.tvSample.setText(((FontItemViewModel) fonts.get(position)).name);

        } else {
            TxtFontGroupViewHolder holder = (TxtFontGroupViewHolder) _holder;
            holder.bind.setGroup((FontGroupViewModel) fonts.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (fonts.get(position) instanceof FontGroupViewModel) {
            return GROUP;
        }

        return ITEM;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    // Adapter position of the item, counting one row per group header.
    private int getPos(TextFontItem item) {
        // Starting at -1 makes the first group header position 0. With group A of two fonts and
        // group B of one, A is 0, its fonts 1 and 2, B is 3 and its font 4.
        int loc = -1;
        for (TextFontItemGroup group : TextFontDatasource.getInst().groups) {
            loc++;
            for (TextFontItem theItem : group.fonts) {
                loc++;
                // Fonts are matched by reference, so the item must be the same instance held by
                // the datasource.
                if (theItem == item) {
                    return loc;
                }
            }
        }
        return -1;
    }

    private class TxtFontItemViewHolder extends RecyclerView.ViewHolder {
        protected TxtFontItemBind bind;

        TxtFontItemViewHolder(TxtFontItemBind _bind) {
            super(_bind.getRoot());
            this.bind = _bind;
        }
    }

    private class TxtFontGroupViewHolder extends RecyclerView.ViewHolder {
        protected TxtFontGroupBind bind;

        TxtFontGroupViewHolder(TxtFontGroupBind _bind) {
            super(_bind.getRoot());
            this.bind = _bind;
        }
    }

    public interface Listener {
        void onNewFontSelected(boolean userSet);
    }

    public void selectFont(String fontId, boolean userSet) {

        TextFontItem item = TextFontDatasource.getInst().getFontItem(fontId);

            // Both positions are read before select() runs, so xl2 is the row of the previously
            // selected font.
            int xl = getPos(item);
            int xl2 = getPos(TextFontSelector.getInst().getSelected());

            TextFontSelector.getInst().select(item);

            // A negative position means no previous selection was found in the groups, so only the
            // new row is refreshed.
            if (xl2 >= 0) {
                notifyItemChanged(xl2);
            }
            notifyItemChanged(xl);

            // userSet is true for taps from the list, so the listener can tell them apart from
            // selections made in code.
            listener.onNewFontSelected(userSet);
    }
}
