/*
 * Holds typed references to four views, including an InfoPromptsViewPager, that
 * layout_info_prompts_view places inside a caller's container. inflate attaches the layout
 * directly to the required parent and binds the parent, which becomes the root that getRoot
 * returns. bind resolves the ids in order. It either builds an instance with every field non-null
 * or throws for the first id that is missing.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.views.info_prompts.InfoPromptsViewPager;

public final class LayoutInfoPromptsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout layoutClickable;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TextView tvPromptMessage;

  @NonNull
  public final InfoPromptsViewPager vpPrompts;

  /**
   * Private; the only caller is bind, after all four lookups have succeeded.
   */
  private LayoutInfoPromptsViewBinding(@NonNull View rootView,
      @NonNull FrameLayout layoutClickable, @NonNull FrameLayout mainContainer,
      @NonNull TextView tvPromptMessage, @NonNull InfoPromptsViewPager vpPrompts) {
    this.rootView = rootView;
    this.layoutClickable = layoutClickable;
    this.mainContainer = mainContainer;
    this.tvPromptMessage = tvPromptMessage;
    this.vpPrompts = vpPrompts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoPromptsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with "parent", because bind is called on the parent and not on the inflater's
    // return value, so a null parent would leave nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_info_prompts_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutInfoPromptsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutClickable;
      FrameLayout layoutClickable = ViewBindings.findChildViewById(rootView, id);
      if (layoutClickable == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.tvPromptMessage;
      TextView tvPromptMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptMessage == null) {
        break missingId;
      }

      id = R.id.vpPrompts;
      // The lookup's generic result is typed by this assignment, so a view with this id but a
      // different class fails with ClassCastException rather than a missing-view error.
      InfoPromptsViewPager vpPrompts = ViewBindings.findChildViewById(rootView, id);
      if (vpPrompts == null) {
        break missingId;
      }

      return new LayoutInfoPromptsViewBinding(rootView, layoutClickable, mainContainer,
          tvPromptMessage, vpPrompts);
    }
    // Names the first absent view by resource name. For example, a container holding
    // layoutClickable and mainContainer but not tvPromptMessage reports tvPromptMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
