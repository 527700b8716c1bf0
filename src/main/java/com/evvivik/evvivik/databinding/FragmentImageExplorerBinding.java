/*
 * Binds the fragment_image_explorer layout, which has a RelativeLayout root. Its five required
 * children are a sign-in button, a progress view, a RecyclerView, a SwipeRefreshLayout and an
 * empty-state text view. inflate builds the tree and passes its root to bind. bind checks each
 * child by id and returns a fully filled instance, or throws naming the first child it did not
 * find.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class FragmentImageExplorerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvEmptyView;

  private FragmentImageExplorerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSignIn, @NonNull RelativeLayout progressView, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout srl, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.progressView = progressView;
    this.rv = rv;
    this.srl = srl;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is a separate step, so bind always gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_image_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageExplorerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnSignIn, progressView, rv, srl, tvEmptyView. The first null
    // breaks out with id still set, so later children are not checked. For example, if rv is
    // missing, srl and tvEmptyView are never looked up and the message names rv.
    missingId: {
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise it throws ClassCastException.
      return new FragmentImageExplorerBinding((RelativeLayout) rootView, btnSignIn, progressView,
          rv, srl, tvEmptyView);
    }
    // id is the lookup that broke out, turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
