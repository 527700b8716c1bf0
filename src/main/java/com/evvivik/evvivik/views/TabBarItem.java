/*
 * Tab bar entry configured from XML attributes. The constructor first reads the icon name, label,
 * sizes, colors and an optional type code from the RibTabBar styleable. It then builds a vertical
 * stack of icon, label and a thin bottom indicator bar from those values. That order matters
 * because init() reads the fields that getAttributes() fills. Callers tell tabs apart by the
 * integer type constants and mark selection by showing or hiding the indicator.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.util.TextTypeface;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public class TabBarItem extends LinearLayout {

	/**
	 * NONE marks a tab whose XML set no type attribute.
	 */
	public static final int NONE = -1;
	public static final int EDIT = 100;
	public static final int COLLAGE = 101;
	public static final int LAYOUTS = 102;
	public static final int BLANK = 103;
	public static final int PROJECTS = 104;

	public static final int PROJECTS_STATE_IDLE = 1000;
	public static final int PROJECTS_STATE_SHARE = 1001;
	public static final int PROJECTS_STATE_TRASH = 1002;

	private View indicator;
	private TextView textView;
	private ImageView iconView;

	private String text;
	private String icon;

	private float textSize;
	private float iconSize;
	private int textColor;
	private int iconColor;

	/**
	 * Stays NONE unless the type attribute is present.
	 */
	private int type = NONE;

	public TabBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttributes(context, attrs);
		init(context);
	}

	/**
	 * Missing sizes fall back to 0 and missing colors to black. A parse failure is logged and
	 * leaves the remaining fields at their defaults, and the TypedArray is recycled either way.
	 */
	private void getAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RibTabBar, 0, 0);
		try {
			icon = a.getString(R.styleable.RibTabBar_icon);
			text = a.getString(R.styleable.RibTabBar_text);

			textSize = a.getDimension(R.styleable.RibTabBar_textSize, 0f);
			iconSize = a.getDimension(R.styleable.RibTabBar_iconSize, 0f);

			textColor = a.getColor(R.styleable.RibTabBar_textColor,
					Color.BLACK);
			iconColor = a.getColor(R.styleable.RibTabBar_iconColor,
					Color.BLACK);

			if (a.hasValue(R.styleable.RibTabBar_type)) {
				type = a.getInt(R.styleable.RibTabBar_type, -1);
			}
		} catch (Exception e) {
			Log.e(TabBarItem.class.getSimpleName(), "Attribute parsing error",
					e);
		} finally {
			a.recycle();
		}
	}

	private void init(Context context) {
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The icon box is a square of iconSize pixels, truncated to int.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
				(int) iconSize, (int) iconSize, Gravity.CENTER);
		// The indicator is a 48dp by 2dp bar pinned to the bottom center.
		FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
				ConfigUtils.dpTopx(context,48), ConfigUtils.dpTopx(context,2));

		indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER;

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		iconView = new ImageView(context);
		// The icon attribute holds a drawable resource name, which is resolved to an id in the
		// app's own package at runtime.
		iconView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(icon, "drawable", context.getPackageName())));
		setPadding(0,  ConfigUtils.dpTopx(context,6), 0, 0);
		iconView.setLayoutParams(iconParams);
		iconView.setColorFilter(iconColor);

		textView = new TextView(context);
		textView.setLayoutParams(textParams);
		textView.setText(text);
		// textSize came from getDimension in pixels, so it is applied as pixels rather than scaled
		// again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(textColor);
		textView.setPadding(0, 0, 0, ConfigUtils.dpTopx(context,2));

		indicator = new View(context);
		indicator.setLayoutParams(indicatorParams);
		indicator
				.setBackgroundColor(ContextCompat.getColor(context, R.color.evvivik_blue));

		CalligraphyUtils.applyFontToTextView(textView,
				TextTypeface.AVENIR_NEXT_LRPO_DEMI.getName());

		addView(iconView);
		addView(textView);
		addView(indicator);
	}

	public String getText() {
		return textView.getText().toString();
	}

	public void setText(String text) {
		this.textView.setText(text);
	}

	/**
	 * Unlike construction, this uses TextView's default unit, scaled sp.
	 */
	public void setTextSize(float textSize) {
		this.textView.setTextSize(textSize);
	}

	public void setTextColor(int textColor) {
		this.textView.setTextColor(textColor);
	}

	public void setIconColor(int iconColor) {
		this.iconView.setColorFilter(iconColor);
	}

	public int getType() {
		return type;
	}

	public boolean hasType(int type) {
		// Returns false even when asked about NONE, so an untyped tab never matches any type.
		return this.type != NONE && this.type == type;
	}

	public void showIndicator() {
		indicator.setVisibility(VISIBLE);
	}

	public void hideIndicator() {
		// INVISIBLE keeps the bar's 2dp of space, so the item's height does not change when
		// selection moves.
		indicator.setVisibility(INVISIBLE);
	}
}
