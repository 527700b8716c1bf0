/*
 * A vertical LinearLayout that inflates its own child layout and shows one PremiumPackDetailsModel
 * entry as a logo, a title and a description. Both constructors run setupView, so the child views
 * exist before bindModel is called, and bindModel can be called again to show another entry.
 */
package com.evvivik.evvivik.ui.premium_module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.util.TextTypeface;

public class PremiumPackDetailsView extends LinearLayout {

    private ImageView ivPackLogo;
    private TextView tvPackTitle;
    private TextView tvPackDescription;

    public PremiumPackDetailsView(Context context) {
        super(context);

        setupView();
    }

    public PremiumPackDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    private void setupView(){
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_premium_pack_details_view, this);

        setOrientation(LinearLayout.VERTICAL);
        this.ivPackLogo  = (ImageView) findViewById(R.id.ivPackLogo);
        this.tvPackTitle = (TextView) findViewById(R.id.tvPackTitle);
        this.tvPackDescription = (TextView) findViewById(R.id.tvPackDescription);
        tvPackDescription.setLineSpacing(0, 1.25f);
    }

    public void bindModel(PremiumPackDetailsModel model){
        Glide.with(ivPackLogo).load(model.getLogoId()).into(ivPackLogo);
        tvPackTitle.setText(model.getTitleResId());
        tvPackDescription.setText(model.getDescriptionResId());
        tvPackDescription.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_LIGHT.getName());
    }
}
