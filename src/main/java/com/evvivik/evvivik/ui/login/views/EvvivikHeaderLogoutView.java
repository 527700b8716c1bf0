/*
 * Header for the logged-out screen, inflated through view binding. bindModel fills in the account
 * e-mail, shows the password row only when the account has a password, and sets membership text
 * from SubscriptionManager. Unlike the login header, nothing is filled in until bindModel is
 * called.
 */
package com.evvivik.evvivik.ui.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvivik.auth.home.data.UserCache;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.databinding.EvvivikHeaderLogoutBinding;
import com.evvivik.evvivik.util.DateFormatUtils;
import com.evvivik.evvivik.views.GridRowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvvivikHeaderLogoutView extends FrameLayout {

    private EvvivikHeaderLogoutBinding binding;

    public EvvivikHeaderLogoutView(@NonNull Context context) {
        super(context);
        setupView();
    }

    public EvvivikHeaderLogoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        binding = EvvivikHeaderLogoutBinding.inflate(
                LayoutInflater.from(getContext()), this, true
        );
    }

    public EvvivikHeaderLogoutBinding getBinding() {
        return binding;
    }

    /**
     * Collects GridRowViews among the direct children of headerRoot only, in child order, into a
     * new list on each call.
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
     * With a null cache, login response or attributes, the e-mail and password containers keep
     * whatever visibility they had before; only the membership text is updated.
     */
    public void bindModel(@Nullable UserCache userCache) {
        if (userCache != null && userCache.getLoginResponse() != null) {
            if (userCache.getLoginResponse() != null && userCache.getLoginResponse().getAttributes() != null) {
                binding.tvEmailAddress.setText(userCache.getLoginResponse().getAttributes().getEmail());
                binding.emailContainer.setVisibility(VISIBLE);

                // The password container follows getHasPassword on every call, so binding a
                // different account can hide it again.
                if (userCache.getLoginResponse().getAttributes().getHasPassword()) {
                    binding.passwordContainer.setVisibility(VISIBLE);
                } else {
                    binding.passwordContainer.setVisibility(GONE);
                }
            }
        }

        // The complete subscription has priority over the mobile one. The expiry is read from the
        // matching getter as epoch milliseconds and formatted through
        // DateFormatUtils.formatDefault. Otherwise the upgrade prompt string is shown.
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
