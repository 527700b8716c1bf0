/*
 * View binding for dialog_login_instagram, with a RelativeLayout root and one required WebView.
 * inflate builds the hierarchy and passes its root to bind, which fails with the missing id's name
 * if the WebView is absent.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class DialogLoginInstagramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  private DialogLoginInstagramBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added to parent by hand, so bind gets the layout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginInstagramBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a break reports the missing one.
    int id;
    missingId: {
      id = R.id.webView;
      // The search runs below the root and returns null when no view with this id exists.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogLoginInstagramBinding((RelativeLayout) rootView, webView);
    }
    // Reached only through the break, with id still holding the webView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
