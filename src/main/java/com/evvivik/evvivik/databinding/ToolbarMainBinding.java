/*
 * Binds the toolbar_main layout to typed fields for its toolbar, title, logo and icon containers.
 * inflate inflates R.layout.toolbar_main without attaching, adds the root to the parent if asked,
 * then calls bind. bind looks up each required child by id in a fixed order and builds the binding
 * only when all of them are present. The root RelativeLayout serves as both rootView and
 * toolbarLayout.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout doneIcon;

  @NonNull
  public final FrameLayout editIcon;

  @NonNull
  public final FrameLayout favoriteIcon;

  @NonNull
  public final FrameLayout infoPromptsIcon;

  @NonNull
  public final ImageView ivFavoriteIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final FrameLayout menuController;

  @NonNull
  public final FrameLayout menuIcon;

  @NonNull
  public final FrameLayout notificationIcon;

  @NonNull
  public final FrameLayout saveIcon;

  @NonNull
  public final FrameLayout settingsIcon;

  @NonNull
  public final FrameLayout shareIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the same RelativeLayout object as rootView, not a separately looked-up child.
   */
  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FrameLayout trashIcon;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ToolbarMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout doneIcon,
      @NonNull FrameLayout editIcon, @NonNull FrameLayout favoriteIcon,
      @NonNull FrameLayout infoPromptsIcon, @NonNull ImageView ivFavoriteIcon,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMenuIcon,
      @NonNull FrameLayout menuController, @NonNull FrameLayout menuIcon,
      @NonNull FrameLayout notificationIcon, @NonNull FrameLayout saveIcon,
      @NonNull FrameLayout settingsIcon, @NonNull FrameLayout shareIcon, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView toolbarTitle,
      @NonNull FrameLayout trashIcon) {
    this.rootView = rootView;
    this.doneIcon = doneIcon;
    this.editIcon = editIcon;
    this.favoriteIcon = favoriteIcon;
    this.infoPromptsIcon = infoPromptsIcon;
    this.ivFavoriteIcon = ivFavoriteIcon;
    this.ivLogo = ivLogo;
    this.ivMenuIcon = ivMenuIcon;
    this.menuController = menuController;
    this.menuIcon = menuIcon;
    this.notificationIcon = notificationIcon;
    this.saveIcon = saveIcon;
    this.settingsIcon = settingsIcon;
    this.shareIcon = shareIcon;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.trashIcon = trashIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not resolved against a
   * parent.
   */
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means bind gets the inflated root rather than
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, and a null result breaks out of the labelled block.
    // The exception below therefore names the first missing view in this order; for example, if
    // done_icon exists but edit_icon does not, the message carries edit_icon's resource name.
    missingId: {
      id = R.id.done_icon;
      FrameLayout doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      FrameLayout editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      FrameLayout favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.info_prompts_icon;
      FrameLayout infoPromptsIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoPromptsIcon == null) {
        break missingId;
      }

      id = R.id.iv_favorite_icon;
      ImageView ivFavoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.menu_controller;
      FrameLayout menuController = ViewBindings.findChildViewById(rootView, id);
      if (menuController == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      FrameLayout menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      FrameLayout notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.save_icon;
      FrameLayout saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      FrameLayout settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      FrameLayout shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This step does no lookup and reuses the root itself, so it cannot fail; id keeps the
      // toolbar's value until the next lookup sets it.
      RelativeLayout toolbarLayout = (RelativeLayout) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.trash_icon;
      FrameLayout trashIcon = ViewBindings.findChildViewById(rootView, id);
      if (trashIcon == null) {
        break missingId;
      }

      // The arguments must follow the private constructor's parameter order; the root is the only
      // cast.
      return new ToolbarMainBinding((RelativeLayout) rootView, doneIcon, editIcon, favoriteIcon,
          infoPromptsIcon, ivFavoriteIcon, ivLogo, ivMenuIcon, menuController, menuIcon,
          notificationIcon, saveIcon, settingsIcon, shareIcon, toolbar, toolbarLayout, toolbarTitle,
          trashIcon);
    }
    // getResourceName turns the int id into its full resource name for the message; a missing view
    // is reported by throwing rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
