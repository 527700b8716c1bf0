/*
 * Header for the logged-in screen, inflated through view binding. It shows membership text from
 * SubscriptionManager and lists the GridRowView children of its root. refresh runs once during
 * construction and can be called again to update the text after the subscription changes.
 */
package com.evvivik.evvivik.ui.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.databinding.EvvivikHeaderLoginBinding;
import com.evvivik.evvivik.util.DateFormatUtils;
import com.evvivik.evvivik.views.GridRowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvvivikHeaderLoginView extends FrameLayout {

    private EvvivikHeaderLoginBinding binding;

    public EvvivikHeaderLoginView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public EvvivikHeaderLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        binding = EvvivikHeaderLoginBinding.inflate(
                LayoutInflater.from(getContext()), this, true
        );

        refresh();
    }

    /**
     * Gives callers direct access to the inflated child views.
     */
    public EvvivikHeaderLoginBinding getBinding() {
        return binding;
    }

    /**
     * Looks only at direct children of headerRoot, so GridRowViews nested deeper are not returned.
     * The list is newly built on each call and follows child order.
     */
    public List<GridRowView> getGridViews() {
        List<GridRowView> views = new ArrayList<>();
        for (int childIndex = 0; childIndex < binding.headerRoot.getChildCount(); childIndex++) {
            View view = binding.headerRoot.getChildAt(childIndex);
            if (view instanceof GridRowView) {
                views.add(((GridRowView) view));
            }
        }
        return views;
    }

    /**
     * Update membership info
     */
    public void refresh() {
        // A complete subscription is checked before a mobile one, so when both hold, the complete
        // expiry date is shown. When neither holds, the upgrade prompt string is used.
        if (SubscriptionManager.getInstance().isComplete()) {
            String membershipString = "You are subscribed to Evvivik Premium! Your membership will expire on " +
                    DateFormatUtils.formatDefault(new Date(SubscriptionManager.getInstance().getCompleteExprInMillis())) +
                    ". Please keep in mind that the subscription will automatically renew if not cancelled " +
                    "before the expiration date.";
            binding.tvMembershipInfo.setText(membershipString);
        } else if (SubscriptionManager.getInstance().isMobile()) {
            String membershipString = "You are subscribed to Evvivik Premium! Your membership will expire on " +
                    DateFormatUtils.formatDefault(new Date(SubscriptionManager.getInstance().getMobileExprInMillis())) +
                    ". Please keep in mind that the subscription will automatically renew if not cancelled " +
                    "before the expiration date.";
            binding.tvMembershipInfo.setText(membershipString);
        } else {
            binding.tvMembershipInfo.setText(R.string.text_upgrade_to_premium_now);
        }
    }
}
