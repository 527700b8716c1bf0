/*
 * Holds typed references to the texture eraser panel: four tool icons, header, size and hardness
 * rows, two seek bars, and three labels, one of them for the next parameter. The layout is
 * inflated directly into a required parent, which serves as the root returned by getRoot. bind
 * then resolves twelve ids under that root. The constructor is reached only from bind after every
 * lookup succeeds, so every public field is non-null once a binding exists.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutTextureEraserBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBrush;

  @NonNull
  public final ImageView ivErase;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final LinearLayout llHardness;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final SeekBar skHardness;

  @NonNull
  public final SeekBar skSize;

  @NonNull
  public final TextView tvHardness;

  @NonNull
  public final TextView tvNextParam;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private LayoutTextureEraserBinding(@NonNull View rootView, @NonNull ImageView ivBrush,
      @NonNull ImageView ivErase, @NonNull ImageView ivHand, @NonNull ImageView ivReset,
      @NonNull LinearLayout llHardness, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llSize, @NonNull SeekBar skHardness, @NonNull SeekBar skSize,
      @NonNull TextView tvHardness, @NonNull TextView tvNextParam, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivBrush = ivBrush;
    this.ivErase = ivErase;
    this.ivHand = ivHand;
    this.ivReset = ivReset;
    this.llHardness = llHardness;
    this.llHeader = llHeader;
    this.llSize = llSize;
    this.skHardness = skHardness;
    this.skSize = skSize;
    this.tvHardness = tvHardness;
    this.tvNextParam = tvNextParam;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here, because the views are attached to the parent as they
   * are inflated and looked up from it.
   */
  @NonNull
  public static LayoutTextureEraserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_texture_eraser, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTextureEraserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivBrush;
      ImageView ivBrush = ViewBindings.findChildViewById(rootView, id);
      if (ivBrush == null) {
        break missingId;
      }

      id = R.id.ivErase;
      ImageView ivErase = ViewBindings.findChildViewById(rootView, id);
      if (ivErase == null) {
        break missingId;
      }

      id = R.id.ivHand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      // The id is ll_hardness while the field is llHardness. The lookup depends on the layout
      // resource keeping that exact id.
      id = R.id.ll_hardness;
      LinearLayout llHardness = ViewBindings.findChildViewById(rootView, id);
      if (llHardness == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llSize;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      // When all views exist, lookup order does not change the result. It only decides which
      // missing id is reported first, here skHardness before skSize.
      id = R.id.skHardness;
      SeekBar skHardness = ViewBindings.findChildViewById(rootView, id);
      if (skHardness == null) {
        break missingId;
      }

      id = R.id.skSize;
      SeekBar skSize = ViewBindings.findChildViewById(rootView, id);
      if (skSize == null) {
        break missingId;
      }

      id = R.id.tvHardness;
      TextView tvHardness = ViewBindings.findChildViewById(rootView, id);
      if (tvHardness == null) {
        break missingId;
      }

      id = R.id.tvNextParam;
      TextView tvNextParam = ViewBindings.findChildViewById(rootView, id);
      if (tvNextParam == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new LayoutTextureEraserBinding(rootView, ivBrush, ivErase, ivHand, ivReset, llHardness,
          llHeader, llSize, skHardness, skSize, tvHardness, tvNextParam, tvSize);
    }
    // Building the message with getResourceName turns the integer id into a readable name. For
    // example, a missing tvNextParam yields a message ending in id/tvNextParam.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
