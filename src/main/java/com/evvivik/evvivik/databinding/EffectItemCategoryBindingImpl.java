/*
 * Binds the category row: the TextView shows the item string, and a click on it forwards the
 * current item and position to the ActionHandler. Each setter stores its value, sets its own dirty
 * bit (handler 0x1, item 0x2, position 0x4) and requests a rebind, and executeBindings snapshots
 * and clears the bits under the lock. Only the item bit and the full-rebind bit 0x8 change any
 * view. The handler and position need no rebind because the click callback reads those fields when
 * the click happens, not at bind time.
 */
package com.evvivik.evvivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvivik.evvivik.views.recycler.ActionHandler;

public class EffectItemCategoryBindingImpl extends EffectItemCategoryBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback28;

  public EffectItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private EffectItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback28 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is the full-rebind bit and the only one that installs the click listener, so the
      // listener is set on the first pass and again after any later invalidateAll.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each known id maps to its setter; a value of the wrong type fails the cast with
    // ClassCastException, and an unknown id returns false.
    if (47 == variableId) {
      setHandler((com.evvivik.evvivik.views.recycler.ActionHandler) variable);
    } else if (59 == variableId) {
      setItem((java.lang.String) variable);
    } else if (71 == variableId) {
      setPosition((java.lang.Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable ActionHandler Handler) {
    this.mHandler = Handler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable String Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(71);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evvivik.evvivik.views.recycler.ActionHandler handler = mHandler;
    java.lang.String item = mItem;
    java.lang.Integer position = mPosition;
    if ((dirtyFlags & 0x8L) != 0) {
      this.mboundView1.setOnClickListener(mCallback28);
    }
    // 0xa combines the item bit 0x2 with the full-rebind bit 0x8. For example, a later setPosition
    // leaves only 0x4 set, so that pass changes no view.
    if ((dirtyFlags & 0xaL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

    // The fields are read at click time, so a handler or position set after binding takes effect
    // without a rebind.
    com.evvivik.evvivik.views.recycler.ActionHandler handler = mHandler;
    java.lang.String item = mItem;
    java.lang.Integer position = mPosition;
    boolean handlerJavaLangObjectNull = false;

    // A null handler turns the click into a no-op; item and position are passed as they are, so
    // either one may be null.
    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {


      handler.onItemClick(item, position);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): handler
      flag 1 (0x2L): item
      flag 2 (0x4L): position
      flag 3 (0x8L): null
  flag mapping end*/
}
