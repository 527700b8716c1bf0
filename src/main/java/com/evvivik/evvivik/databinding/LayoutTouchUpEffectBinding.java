/*
 * Collects typed references to the touch-up effect controls: toggle buttons for the eraser, brush
 * mode and brush unit, a reset checked text view, a brush seek bar with its value label, and four
 * container views. inflate adds the layout to a mandatory parent and then calls bind on that
 * parent, so the parent is both the attachment point and the binding root. bind checks the ten
 * required ids one after another. On the first gap it throws with that id's resource name instead
 * of returning a partial binding.
 */
package com.evvivik.evvivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvivik.evvivik.R;

public final class LayoutTouchUpEffectBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate it is the caller's parent, so getRoot can
   * return a view that also holds children not created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ToggleButton btnToggleEraser;

  @NonNull
  public final CheckedTextView ctvReset;

  @NonNull
  public final LinearLayout layoutAnimator;

  @NonNull
  public final FrameLayout modeContainer;

  @NonNull
  public final RadioGroup rbContainer;

  @NonNull
  public final SeekBar sbBrush;

  @NonNull
  public final LinearLayout seekbarContainer;

  @NonNull
  public final ToggleButton tbBrushMode;

  @NonNull
  public final ToggleButton tbBrushUnit;

  @NonNull
  public final TextView tvBrushValue;

  /**
   * Private, so every instance comes from bind after all ten lookups have returned non-null views.
   */
  private LayoutTouchUpEffectBinding(@NonNull View rootView,
      @NonNull ToggleButton btnToggleEraser, @NonNull CheckedTextView ctvReset,
      @NonNull LinearLayout layoutAnimator, @NonNull FrameLayout modeContainer,
      @NonNull RadioGroup rbContainer, @NonNull SeekBar sbBrush,
      @NonNull LinearLayout seekbarContainer, @NonNull ToggleButton tbBrushMode,
      @NonNull ToggleButton tbBrushUnit, @NonNull TextView tvBrushValue) {
    this.rootView = rootView;
    this.btnToggleEraser = btnToggleEraser;
    this.ctvReset = ctvReset;
    this.layoutAnimator = layoutAnimator;
    this.modeContainer = modeContainer;
    this.rbContainer = rbContainer;
    this.sbBrush = sbBrush;
    this.seekbarContainer = seekbarContainer;
    this.tbBrushMode = tbBrushMode;
    this.tbBrushUnit = tbBrushUnit;
    this.tvBrushValue = tvBrushValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchUpEffectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message parent, before any
    // inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches to parent because parent is non-null. That
    // is why bind(parent) can then find the new controls.
    inflater.inflate(R.layout.layout_touch_up_effect, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTouchUpEffectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // btn_toggle_eraser is looked up first, so a parent lacking the whole layout reports this
      // id.
      id = R.id.btn_toggle_eraser;
      ToggleButton btnToggleEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleEraser == null) {
        break missingId;
      }

      id = R.id.ctvReset;
      CheckedTextView ctvReset = ViewBindings.findChildViewById(rootView, id);
      if (ctvReset == null) {
        break missingId;
      }

      id = R.id.layout_animator;
      LinearLayout layoutAnimator = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimator == null) {
        break missingId;
      }

      id = R.id.mode_container;
      FrameLayout modeContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      // rbContainer is bound as a RadioGroup. A view with this id but of a different class causes
      // a ClassCastException here rather than the missing-view error.
      id = R.id.rbContainer;
      RadioGroup rbContainer = ViewBindings.findChildViewById(rootView, id);
      if (rbContainer == null) {
        break missingId;
      }

      id = R.id.sbBrush;
      SeekBar sbBrush = ViewBindings.findChildViewById(rootView, id);
      if (sbBrush == null) {
        break missingId;
      }

      id = R.id.seekbar_container;
      LinearLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.tbBrushMode;
      ToggleButton tbBrushMode = ViewBindings.findChildViewById(rootView, id);
      if (tbBrushMode == null) {
        break missingId;
      }

      id = R.id.tbBrushUnit;
      ToggleButton tbBrushUnit = ViewBindings.findChildViewById(rootView, id);
      if (tbBrushUnit == null) {
        break missingId;
      }

      id = R.id.tvBrushValue;
      TextView tvBrushValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrushValue == null) {
        break missingId;
      }

      return new LayoutTouchUpEffectBinding(rootView, btnToggleEraser, ctvReset, layoutAnimator,
          modeContainer, rbContainer, sbBrush, seekbarContainer, tbBrushMode, tbBrushUnit,
          tvBrushValue);
    }
    // Only the break path reaches this point, so id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
