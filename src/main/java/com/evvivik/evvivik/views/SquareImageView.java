/*
 * Image view that measures itself square by passing one measure spec for both width and height,
 * with a flag choosing which spec is used.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
	private boolean mode;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When mode is true the height spec sets both sides; by default (false) the width spec
		// does.
		if (mode) {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}
}
