/*
 * Binds auth_layout_instagram_dialog, a RelativeLayout root containing a WebView, to typed fields.
 * inflate creates the tree unattached, optionally adds it to the parent, and passes it to bind,
 * which finds the WebView by ID and throws naming it if it is absent.
 */
package com.evvivik.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.auth.R;

public final class AuthLayoutInstagramDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  private AuthLayoutInstagramDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutInstagramDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLayoutInstagramDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; when attachToParent is true the root
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_layout_instagram_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLayoutInstagramDialogBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the exception below can name the view if the lookup fails.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new AuthLayoutInstagramDialogBinding((RelativeLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
