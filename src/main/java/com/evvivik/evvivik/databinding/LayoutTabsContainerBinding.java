/*
 * Gives typed access to a frame for tab controls and a linear layout of tabs, both inflated into a
 * parent that the binding then treats as its root. inflate attaches the layout to the parent and
 * passes the parent to bind. bind looks up each required id in turn and throws, naming the first
 * one it cannot find.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutTabsContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout tabControls;

  @NonNull
  public final LinearLayout tabs;

  private LayoutTabsContainerBinding(@NonNull View rootView, @NonNull FrameLayout tabControls,
      @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.tabControls = tabControls;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_tabs_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTabsContainerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // tab_controls is checked before tabs, so when both are absent the error names tab_controls.
      id = R.id.tab_controls;
      FrameLayout tabControls = ViewBindings.findChildViewById(rootView, id);
      if (tabControls == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new LayoutTabsContainerBinding(rootView, tabControls, tabs);
    }
    // getResourceName gives the package-qualified name, so the message identifies the id exactly
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
