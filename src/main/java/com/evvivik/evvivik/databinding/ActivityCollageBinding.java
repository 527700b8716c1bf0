/*
 * Binds the collage screen's layout to typed references: inflate builds the tree from
 * R.layout.activity_collage and hands it to bind, which looks up eleven child views by id in a
 * fixed order. If any of them is absent, bind throws a NullPointerException naming the first one
 * missing. The toolbar child is not kept as a plain view but wrapped in a nested
 * ToolbarMainBinding. All fields are final and set once in a private constructor, so instances
 * come only from bind.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.CollageSettingsView;
import com.evvivik.evvivik.ui.collage.core.views.CellControllersView;
import com.evvivik.evvivik.ui.collage.core.views.CollageLayout;
import com.evvivik.evvivik.ui.importer.ImportDialogHolder;
import com.evvivik.evvivik.views.AwesomeTextView;

/**
 * Holds one final reference per required view; since the constructor is private, both inflate
 * overloads end in bind, and bind is the only path that creates an instance.
 */
public final class ActivityCollageBinding implements ViewBinding {
  /**
   * The layout's top view, private and exposed through getRoot(); bind casts it to FrameLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnCollageSettings;

  @NonNull
  public final CellControllersView cellControllerView;

  @NonNull
  public final CollageLayout collageLayout;

  @NonNull
  public final CollageSettingsView collageSettingsView;

  @NonNull
  public final FrameLayout importDialogContainer;

  @NonNull
  public final ImportDialogHolder importDialogHolder;

  @NonNull
  public final AwesomeTextView settingsArrow;

  @NonNull
  public final FrameLayout statusContainer;

  /**
   * A nested binding rather than a view, built from the toolbar child by ToolbarMainBinding.bind,
   * so the toolbar's own views are reached through this field.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final FrameLayout touchContainer;

  @NonNull
  public final TextView tvCollageInfo;

  private ActivityCollageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnCollageSettings, @NonNull CellControllersView cellControllerView,
      @NonNull CollageLayout collageLayout, @NonNull CollageSettingsView collageSettingsView,
      @NonNull FrameLayout importDialogContainer, @NonNull ImportDialogHolder importDialogHolder,
      @NonNull AwesomeTextView settingsArrow, @NonNull FrameLayout statusContainer,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull FrameLayout touchContainer,
      @NonNull TextView tvCollageInfo) {
    this.rootView = rootView;
    this.btnCollageSettings = btnCollageSettings;
    this.cellControllerView = cellControllerView;
    this.collageLayout = collageLayout;
    this.collageSettingsView = collageSettingsView;
    this.importDialogContainer = importDialogContainer;
    this.importDialogHolder = importDialogHolder;
    this.settingsArrow = settingsArrow;
    this.statusContainer = statusContainer;
    this.toolbarLayout = toolbarLayout;
    this.touchContainer = touchContainer;
    this.tvCollageInfo = tvCollageInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout params are not resolved
   * against any parent.
   */
  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is done by
    // hand afterwards so bind always receives the new root, never the parent. Passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id to id before searching, so on failure id holds the view that was
   * missing; for example, if both collageLayout and tvCollageInfo are absent, the message names
   * collageLayout because it is checked earlier.
   */
  @NonNull
  public static ActivityCollageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnCollageSettings;
      LinearLayout btnCollageSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCollageSettings == null) {
        break missingId;
      }

      id = R.id.cellControllerView;
      CellControllersView cellControllerView = ViewBindings.findChildViewById(rootView, id);
      if (cellControllerView == null) {
        break missingId;
      }

      id = R.id.collageLayout;
      CollageLayout collageLayout = ViewBindings.findChildViewById(rootView, id);
      if (collageLayout == null) {
        break missingId;
      }

      id = R.id.collageSettingsView;
      CollageSettingsView collageSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (collageSettingsView == null) {
        break missingId;
      }

      id = R.id.importDialogContainer;
      FrameLayout importDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (importDialogContainer == null) {
        break missingId;
      }

      id = R.id.importDialogHolder;
      ImportDialogHolder importDialogHolder = ViewBindings.findChildViewById(rootView, id);
      if (importDialogHolder == null) {
        break missingId;
      }

      id = R.id.settingsArrow;
      AwesomeTextView settingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsArrow == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it only serves as the root of the nested binding built
      // on the next step; any failure inside that call comes from it rather than from the
      // missingId branch.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.touch_container;
      FrameLayout touchContainer = ViewBindings.findChildViewById(rootView, id);
      if (touchContainer == null) {
        break missingId;
      }

      id = R.id.tv_collage_info;
      TextView tvCollageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCollageInfo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout's root is a
      // FrameLayout.
      return new ActivityCollageBinding((FrameLayout) rootView, btnCollageSettings,
          cellControllerView, collageLayout, collageSettingsView, importDialogContainer,
          importDialogHolder, settingsArrow, statusContainer, binding_toolbarLayout, touchContainer,
          tvCollageInfo);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
