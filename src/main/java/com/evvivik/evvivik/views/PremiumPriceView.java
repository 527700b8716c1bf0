/*
 * A price card that inflates its own layout, shows a pack's price and billing-mode text, and
 * switches between a default and a selected background drawable.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.PackModel;

public class PremiumPriceView extends FrameLayout {

    private TextView tvPrice;
    private TextView tvBillingMode;
    private boolean asSelected = false;

    public PremiumPriceView(Context context) {
        super(context);
        setupView();
    }

    public PremiumPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_premium_price_view, this, true);
        // Starts with the default background, matching asSelected's initial false.
        setBackgroundResource(R.drawable.default_premium_pack);

        tvPrice = findViewById(R.id.tv_mobile_pack_price);
        tvBillingMode = findViewById(R.id.tvBillingMode);
    }

    public void bindModel(PackModel model) {
        tvPrice.setText(model.getSubscriptionPrice());
        // getPackBillingModeId is used as a string resource id. The first pack passes it to
        // setText to show that string alone, while any other pack looks the string up and appends
        // a space and the total price.
        if (model.getPosition() == 0) {
            tvBillingMode.setText(model.getPackBillingModeId());
        } else {
            String billingModeText = getContext().getString(model.getPackBillingModeId()) + " " + model.getTotalPrice();
            tvBillingMode.setText(billingModeText);
        }
    }

    public boolean isAsSelected() {
        return asSelected;
    }

    public void setAsSelected(boolean asSelected) {
        // The background is replaced only when the state actually changes, so repeated calls with
        // the same value do no drawable work.
        if (asSelected != this.asSelected) {
            if (asSelected) {
                setBackgroundResource(R.drawable.selected_premium_pack);
            } else {
                setBackgroundResource(R.drawable.default_premium_pack);
            }
        }
        this.asSelected = asSelected;
    }
}
