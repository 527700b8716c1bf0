/*
 * Builds in code a vertical card of five tappable rows, each an icon and a label inside a
 * FrameLayout, with inset one-dp dividers between rows. A rounded background is painted behind the
 * children. Tapping a row passes an integer explorer type to the Procedure1 callback: 1 for
 * gallery, 0 for take photo, and 2, 3 and 4 for the three online sources. The three online rows
 * first ask EvvivikConnectivityManager whether a connection exists and stop there when it says no.
 * Each click reads the callback field when it fires, so the callback can be set or replaced at any
 * time.
 */
package com.evvivik.evvivik.ui.importer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvivik.core.EvvivikConnectivityManager;
import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;
import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.util.ViewUtils;

/**
 * Custom View Group to display the option for importing photos into Evvivik.
 */

public class ImportDialog extends LinearLayout {

	private LinearLayout llGallery;
	private LinearLayout llTakePhoto;
	private LinearLayout llFacebook;
	private LinearLayout llInstagram;
	private LinearLayout llGoogleDrive;
	/**
	 * Receives the explorer type code of the tapped row; while it is null, taps do nothing.
	 */
	private Procedure1<Integer> onImageExplorerTypeSelected;

	public ImportDialog(Context context) {
		super(context);

		setupView();
	}

	public ImportDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupView();
	}

	private void setupView() {
		// Clears the ViewGroup default of skipping its own drawing, so this view draws itself and
		// not only its children.
		setWillNotDraw(false);
		setOrientation(VERTICAL);

		// Each row is a horizontal LinearLayout that holds an icon followed by its label.
		llGallery = new LinearLayout(getContext());
		llTakePhoto = new LinearLayout(getContext());
		llFacebook = new LinearLayout(getContext());
		llInstagram = new LinearLayout(getContext());
		llGoogleDrive = new LinearLayout(getContext());

		llGallery.setOrientation(HORIZONTAL);
		llTakePhoto.setOrientation(HORIZONTAL);
		llFacebook.setOrientation(HORIZONTAL);
		llInstagram.setOrientation(HORIZONTAL);
		llGoogleDrive.setOrientation(HORIZONTAL);

		ImageView ivGallery = new ImageView(getContext());
		ImageView ivPhoto = new ImageView(getContext());
		ImageView ivFacebook = new ImageView(getContext());
		ImageView ivInstagram = new ImageView(getContext());
		ImageView ivGoogleDrive = new ImageView(getContext());

		ivGallery.setImageResource(R.drawable.ic_gallery_gallery);
		ivPhoto.setImageResource(R.drawable.ic_gallery_take_photo);
		ivFacebook.setImageResource(R.drawable.ic_gallery_facebook);
		ivInstagram.setImageResource(R.drawable.ic_gallery_instagram);
		ivGoogleDrive.setImageResource(R.drawable.ic_gallery_google_drive);

		// 12 dp of padding on every side inside each 48 dp icon box leaves 24 dp for the drawable.
		int padding = ConfigUtils.dpTopx(getContext(), 12);
		ivGallery.setPadding(padding, padding, padding, padding);
		ivPhoto.setPadding(padding, padding, padding, padding);
		ivFacebook.setPadding(padding, padding, padding, padding);
		ivInstagram.setPadding(padding, padding, padding, padding);
		ivGoogleDrive.setPadding(padding, padding, padding, padding);

		TextView tvGallery = new TextView(getContext());
		TextView tvTakePhoto = new TextView(getContext());
		TextView tvFacebook = new TextView(getContext());
		TextView tvInstagram = new TextView(getContext());
		TextView tvGoogleDrive = new TextView(getContext());

		// One resolved color is shared by all five labels.
		int color = ContextCompat.getColor(getContext(), R.color.text_import_gallery);
		tvGallery.setTextColor(color);
		tvTakePhoto.setTextColor(color);
		tvFacebook.setTextColor(color);
		tvInstagram.setTextColor(color);
		tvGoogleDrive.setTextColor(color);

		tvGallery.setText("GALLERY");
		tvTakePhoto.setText("TAKE PHOTO");
		tvFacebook.setText("FACEBOOK");
		tvInstagram.setText("INSTAGRAM");
		tvGoogleDrive.setText("GOOGLE DRIVE");

		tvGallery.setGravity(Gravity.CENTER_VERTICAL);
		tvTakePhoto.setGravity(Gravity.CENTER_VERTICAL);
		tvFacebook.setGravity(Gravity.CENTER_VERTICAL);
		tvInstagram.setGravity(Gravity.CENTER_VERTICAL);
		tvGoogleDrive.setGravity(Gravity.CENTER_VERTICAL);

		int dps = ConfigUtils.dpTopx(getContext(), 48);
		// The same LayoutParams object goes to all five addView calls, giving each icon a 48 by 48
		// dp square, so changing it later would affect every icon.
		LayoutParams lpIcon = new LayoutParams(dps, dps);
		llGallery.addView(ivGallery, lpIcon);
		llTakePhoto.addView(ivPhoto, lpIcon);
		llFacebook.addView(ivFacebook, lpIcon);
		llInstagram.addView(ivInstagram, lpIcon);
		llGoogleDrive.addView(ivGoogleDrive, lpIcon);

		// The label takes the rest of the row's width and is centered vertically beside the icon.
		LayoutParams lpText = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpText.gravity = Gravity.CENTER_VERTICAL;
		llGallery.addView(tvGallery, lpText);
		llTakePhoto.addView(tvTakePhoto, lpText);
		llFacebook.addView(tvFacebook, lpText);
		llInstagram.addView(tvInstagram, lpText);
		llGoogleDrive.addView(tvGoogleDrive, lpText);

		View divider1 = new View(getContext());
		View divider2 = new View(getContext());
		View divider3 = new View(getContext());
		View divider4 = new View(getContext());

		int dividerColor = ContextCompat.getColor(getContext(), R.color.import_gallery_divider);
		divider1.setBackgroundColor(dividerColor);
		divider2.setBackgroundColor(dividerColor);
		divider3.setBackgroundColor(dividerColor);
		divider4.setBackgroundColor(dividerColor);

		dps = ConfigUtils.dpTopx(getContext(), 1);
		// Dividers are 1 dp tall and inset 48 dp from the left, the icon width, so they line up
		// with the start of the labels.
		LayoutParams lpDivider = new LayoutParams(LayoutParams.MATCH_PARENT, dps);
		lpDivider.leftMargin = ConfigUtils.dpTopx(getContext(), 48);
		// Shared params that make each clickable row container full width and as tall as its
		// content.
		LayoutParams lpFL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


		// Gives the card 6 dp of padding on every side, inside the rounded background drawn in
		// dispatchDraw.
		dps = ConfigUtils.dpTopx(getContext(), 1) * 6;

		setPadding(dps, dps, dps, dps);

		FrameLayout flGallery = new FrameLayout(getContext());
		FrameLayout flTakePhoto = new FrameLayout(getContext());
		FrameLayout flFacebook = new FrameLayout(getContext());
		FrameLayout flInstagram = new FrameLayout(getContext());
		FrameLayout flGoogleDrive = new FrameLayout(getContext());

		// Explorer types: 0 camera, 1 gallery, 2 Facebook, 3 Instagram, 4 Google Drive
		flGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (onImageExplorerTypeSelected != null) {
					onImageExplorerTypeSelected.run(1);
				}
			}
		});
		flTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (onImageExplorerTypeSelected != null) {
					onImageExplorerTypeSelected.run(0);
				}
			}
		});
		flFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// When isConnected returns false, the click ends here and no explorer type is
				// sent; gallery and take photo skip this check.
				if (!EvvivikConnectivityManager.getInstance().isConnected(true)) return;
				if (onImageExplorerTypeSelected != null) {
					onImageExplorerTypeSelected.run(2);
				}
			}
		});
		flInstagram.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!EvvivikConnectivityManager.getInstance().isConnected(true)) return;
				if (onImageExplorerTypeSelected != null) {
					onImageExplorerTypeSelected.run(3);
				}
			}
		});
		flGoogleDrive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!EvvivikConnectivityManager.getInstance().isConnected(true)) return;
				if (onImageExplorerTypeSelected != null) {
					onImageExplorerTypeSelected.run(4);
				}
			}
		});

		// Each row sits inside a FrameLayout, which carries the click listener and the clickable
		// animation, so the whole row area responds to taps.
		flGallery.addView(llGallery);
		flTakePhoto.addView(llTakePhoto);
		flFacebook.addView(llFacebook);
		flInstagram.addView(llInstagram);
		flGoogleDrive.addView(llGoogleDrive);

		ViewUtils.setClickableAnimation(flGallery);
		ViewUtils.setClickableAnimation(flTakePhoto);
		ViewUtils.setClickableAnimation(flFacebook);
		ViewUtils.setClickableAnimation(flInstagram);
		ViewUtils.setClickableAnimation(flGoogleDrive);

		// Rows and dividers alternate in this order, so four dividers separate five rows: gallery,
		// take photo, then the three online sources.
		addView(flGallery, lpFL);
		addView(divider1, lpDivider);
		addView(flTakePhoto, lpFL);
		addView(divider2, lpDivider);
		addView(flFacebook, lpFL);
		addView(divider3, lpDivider);
		addView(flInstagram, lpFL);
		addView(divider4, lpDivider);
		addView(flGoogleDrive, lpFL);

	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		// Fills the full bounds with a rounded rectangle of a fixed color and a 2 dp corner radius
		// before super draws the children, so the rows appear on top of it.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#EFF2F4"));
		paint.setStyle(Paint.Style.FILL);
		int radius = ConfigUtils.dpTopx(getContext(), 2);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
		super.dispatchDraw(canvas);
	}

	public Procedure1<Integer> getOnImageExplorerTypeSelected() {
		return onImageExplorerTypeSelected;
	}

	/**
	 * The click handlers read this field at click time, so a callback set after construction still
	 * takes effect.
	 */
	public void setOnImageExplorerTypeSelected(Procedure1<Integer> onImageExplorerTypeSelected) {
		this.onImageExplorerTypeSelected = onImageExplorerTypeSelected;
	}
}
