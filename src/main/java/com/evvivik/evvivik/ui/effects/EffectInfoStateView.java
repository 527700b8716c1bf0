/*
 * Builds a horizontal row from an inflated layout that shows an effect name, a percentage, a
 * circle image and an arrow. Callers fill those children in through the getters. Clicking anywhere
 * on the row flips the arrow's activated state and reports the new state to an ArrowStateListener
 * as expand or collapse. Both constructors run setupView first, so the getters and the click
 * handling always find their views.
 */
package com.evvivik.evvivik.ui.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivik.evvivik.R;

/**
 * Effect's view with name, percentage and expand arrow.
 */
public class EffectInfoStateView extends LinearLayout {

	private TextView  tvEffectName;
	private TextView  tvPercentage;
	private ImageView ivCircleImg;
	private ImageView ivArrow;
	private ArrowStateListener listener;

	public EffectInfoStateView(final Context context) {
		super(context);

		setupView();
	}

	public EffectInfoStateView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		setupView();
	}

	private void setupView() {
		setOrientation(HORIZONTAL);
		// Attaches the layout's views to this row, so the findViewById lookups below search inside
		// them.
		inflate(getContext(), R.layout.layout_effect_info_state_view, this);
		tvEffectName = findViewById(R.id.selected_effect_name);
		tvPercentage = findViewById(R.id.percentage);
		// Reserves at least three ems of width for the percentage text, even when the text is
		// shorter.
		tvPercentage.setMinEms(3);
		ivCircleImg = findViewById(R.id.circle_img);
		ivArrow = findViewById(R.id.iv_arrow);
	}

	public void setArrowStateListener(ArrowStateListener listener) {
		// Replaces any earlier click listener on the row. The arrow's activated flag is the only
		// expand state: the first click activates it and calls onExpand, the next deactivates it
		// and calls onCollapse, and so on.
		setOnClickListener(view -> {
			ivArrow.setActivated(!ivArrow.isActivated());
			if (ivArrow.isActivated()) {
				listener.onExpand();
			} else {
				listener.onCollapse();
			}
		});
	}

	public TextView getTvEffectName() {
		return tvEffectName;
	}

	public TextView getTvPercentage() {
		return tvPercentage;
	}

	public ImageView getIvCircleImg() {
		return ivCircleImg;
	}

	public ImageView getIvArrow() {
		return ivArrow;
	}

	public interface ArrowStateListener {
		void onCollapse();

		void onExpand();
	}
}
