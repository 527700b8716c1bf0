/*
 * Centers a vertical stack in a FrameLayout: a 48 dp close icon on top, then a 250 dp wide
 * ImportDialog with 48 dp margins on both sides. Callers reach both children through the getters
 * and attach any click handling to the close icon through getIvClose.
 */
package com.evvivik.evvivik.ui.importer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.evvivik.R;
import com.briravio.evvivik.util.ConfigUtils;

/**
 * Holder for composing the ImportDialog and the close button.
 */

public class ImportDialogHolder extends FrameLayout {

	private ImageView ivClose;
	private ImportDialog importDialog;
	private Procedure0 onImportDialogClosed;

	public ImportDialogHolder(Context context) {
		super(context);

		setupView();
	}

	public ImportDialogHolder(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupView();
	}

	private void setupView() {
		LinearLayout llV = new LinearLayout(getContext());
		llV.setOrientation(LinearLayout.VERTICAL);
		ivClose = new ImageView(getContext());
		int dps = ConfigUtils.dpTopx(getContext(), 48);
		LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(dps, dps);
		// Right gravity plus a 250 dp left margin, equal to the dialog width, place the close icon
		// at the right side of the stack, above the dialog.
		lpIcon.gravity = Gravity.RIGHT;
		lpIcon.leftMargin = ConfigUtils.dpTopx(getContext(), 250);
		ivClose.setImageResource(R.drawable.close);
		// 6 dp of padding inside the 48 dp box leaves 36 dp for the close image.
		dps = ConfigUtils.dpTopx(getContext(), 6);
		ivClose.setPadding(dps, dps, dps, dps);
		llV.addView(ivClose, lpIcon);

		importDialog = new ImportDialog(getContext());
		int imgSize = ConfigUtils.dpTopx(getContext(), 250);
		// Fixed 250 dp width; the height follows the five rows inside.
		LinearLayout.LayoutParams lpDialog = new LinearLayout.LayoutParams(imgSize, LayoutParams.WRAP_CONTENT);
		lpDialog.setMarginStart(ConfigUtils.dpTopx(getContext(), 48));
		lpDialog.setMarginEnd(ConfigUtils.dpTopx(getContext(), 48));
		// LinearLayout draws these dividers only when a divider drawable is also set; the visible
		// separators are the divider views that ImportDialog adds itself.
		importDialog.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		llV.addView(importDialog, lpDialog);

		LayoutParams lpH = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the whole stack inside this FrameLayout.
		lpH.gravity = Gravity.CENTER;
		addView(llV, lpH);
	}

	public ImportDialog getImportDialog() {
		return importDialog;
	}

	public ImageView getIvClose() {
		return ivClose;
	}

	public void setOnImportDialogClosed(Procedure0 onImportDialogClosed) {
		this.onImportDialogClosed = onImportDialogClosed;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);


	}
}
