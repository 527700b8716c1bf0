/*
 * Holds references to the toolbar buttons, logo and title found inside a given view, and toggles
 * their visibility. bind() must be called before any getter or setter, since until then every
 * field is null. setShareAndSave() also checks the current edit project, so share appears only for
 * the default edit type.
 */
package com.evvivik.evvivik.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.EditProject;
import com.evvivik.evvivik.R;

public class ToolbarHolder {

	private View btnShare;
	private View btnSave;
	private View btnInfo;
	private View btnFavorite;
	private View btnEdit;
	private View btnMenu;
	private View btnClose;

	private ImageView ivLogo;
	private TextView textViewTitle;

	/**
	 * Each lookup returns null for an id that is absent from the passed view.
	 */
	public void bind(View view) {
		btnShare = view.findViewById(R.id.share_icon);
		btnSave = view.findViewById(R.id.save_icon);
		btnInfo = view.findViewById(R.id.info_prompts_icon);
		btnFavorite = view.findViewById(R.id.favorite_icon);
		btnEdit = view.findViewById(R.id.edit_icon);
		btnMenu = view.findViewById(R.id.menu_controller);
		btnClose = view.findViewById(R.id.menu_icon);
		ivLogo = view.findViewById(R.id.iv_logo);
		textViewTitle = view.findViewById(R.id.toolbar_title);
	}

	public View getBtnClose() {
		return btnClose;
	}

	public View getBtnShare() {
		return btnShare;
	}

	public View getBtnSave() {
		return btnSave;
	}

	public View getBtnInfo() {
		return btnInfo;
	}

	public View getBtnFavorite() {
		return btnFavorite;
	}

	public View getBtnEdit() {
		return btnEdit;
	}

	public ImageView getIvLogo() {
		return ivLogo;
	}

	public TextView getTextViewTitle() {
		return textViewTitle;
	}

	public void setTextTitle(String text) {
		this.textViewTitle.setText(text);
	}

	public View getBtnMenu() {
		return btnMenu;
	}

	public void setShareAndSave(boolean isShow) {
        // False when there is no current edit project, which hides share whatever isShow is.
        boolean existsDefaultEdit = BaseProject.getCurrentEditProject() != null && BaseProject
                .getCurrentEditProject().getEditType() == EditProject.TYPE.DEFAULT;
        getBtnShare().setVisibility(isShow && existsDefaultEdit ? View.VISIBLE : View.GONE);
		// Save depends on isShow alone.
		getBtnSave().setVisibility(isShow? View.VISIBLE : View.GONE);
	}

	/**
	 * Edit and share are shown or hidden together, overriding whatever setShareAndSave chose for
	 * share.
	 */
	public void setEditShow(boolean isShow) {
		if(isShow) {
			getBtnEdit().setVisibility(View.VISIBLE);
			getBtnShare().setVisibility(View.VISIBLE);
        } else {
			getBtnEdit().setVisibility(View.GONE);
			getBtnShare().setVisibility(View.GONE);
        }
	}

	/**
	 * Enabled restores full opacity and makes the button clickable; disabled only dims it to half
	 * opacity.
	 */
	public void setEditEnabled(boolean isEnabled) {
		if(isEnabled) {
			getBtnEdit().setAlpha(1f);
			getBtnEdit().setClickable(isEnabled);
        } else {
			getBtnEdit().setAlpha(0.5f);
        }
	}
}
