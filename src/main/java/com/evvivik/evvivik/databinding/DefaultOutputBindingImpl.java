/*
 * Concrete binding for fragment_default_output. The constructor maps the inflated views into six
 * slots, creates two click callbacks and marks everything dirty so a rebind is scheduled. In
 * executeBindings, a dirty 0x2 bit makes it read the saved output format from PreferenceHandler.
 * The matching JPEG or PNG item gets the format_item background, and both items get their click
 * listeners. A click arrives in _internalCallbackOnClick with source id 1 or 2 and becomes
 * onFormatClick(JPEG) or onFormatClick(PNG) on whichever handler is set at that moment.
 */
package com.evvivik.evvivik.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.preferences.PreferenceHandler;
import com.evvivik.evvivik.util.OutputFormat;

public class DefaultOutputBindingImpl extends DefaultOutputBinding implements com.evvivik.evvivik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots 3 to 5 of the bindings array;
        // slots 0 to 2 hold the root and the two format items.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.output_number, 3);
        sViewsWithIds.put(R.id.quality_title, 4);
        sViewsWithIds.put(R.id.seek_bar_quality, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public DefaultOutputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the slot count, one more than the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DefaultOutputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must match the base constructor: slot 1 is the JPEG item
        // and slot 2 is the PNG item; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[3]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[4]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[1]
            , (com.evvivik.evvivik.views.TypefaceTextView) bindings[2]
            , (android.widget.SeekBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags set during mapping are cleared so that the views' own tags are left empty.
        this.mboundView0.setTag(null);
        this.radioJpeg.setTag(null);
        this.radioPng.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.evvivik.evvivik.generated.callback.OnClickListener(this, 2);
        // Forces the first binding pass, which sets the backgrounds and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 drives executeBindings, so this causes a full refresh; the plain
                // assignment also discards a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47 is the variable id for handler; any other id returns false so the caller knows it was
        // not accepted.
        if (47 == variableId) {
            setHandler((com.evvivik.evvivik.ui.settings.SettingsContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.evvivik.evvivik.ui.settings.SettingsContract.Presenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 alone does not make executeBindings re-read preferences, but clicks pick up
            // the new handler anyway because they read mHandler at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
        Drawable radioJpegBackground = null;
        Drawable radioPngBackground = null;
        boolean outputFormatIsPng = false;
        boolean outputFormatIsJpeg = false;
        OutputFormat outputFormat = null;

        // Example: a saved PNG gives outputFormatIsPng true and outputFormatIsJpeg false, so the
        // PNG item gets the format_item drawable and the JPEG item gets null.
        if ((dirtyFlags & 0x2L) != 0) {

                // read the saved output format
                outputFormat = PreferenceHandler.getOutputFormat();

                // A null saved format makes both checks false, so neither item is highlighted.
                outputFormatIsPng = ((outputFormat) != null) ? (outputFormat.equals(OutputFormat.PNG)) : false;
                outputFormatIsJpeg = ((outputFormat) != null) ? (outputFormat.equals(OutputFormat.JPEG)) : false;

                if(outputFormatIsPng) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                if(outputFormatIsJpeg) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }

                // the selected format gets the highlighted background
                radioPngBackground = outputFormatIsPng ? AppCompatResources.getDrawable(radioPng.getContext(), R.drawable.format_item) : null;
                radioJpegBackground = outputFormatIsJpeg ? AppCompatResources.getDrawable(radioJpeg.getContext(), R.drawable.format_item) : null;
        }
        // A null background clears any highlight left from an earlier pass; the listeners are set
        // again on every refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapter.setBackground(this.radioJpeg, radioJpegBackground);
            this.radioJpeg.setOnClickListener(mCallback16);
            ViewBindingAdapter.setBackground(this.radioPng, radioPngBackground);
            this.radioPng.setOnClickListener(mCallback17);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // The handler is read per click, so a click with no handler set does nothing.
        com.evvivik.evvivik.ui.settings.SettingsContract.Presenter handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        switch(sourceId) {
            case 1: {
                // handler != null
                if (handlerJavaLangObjectNull) {
                    handler.onFormatClick(com.evvivik.evvivik.util.OutputFormat.JPEG);
                }
                break;
            }
            case 2: {
                // handler != null
                if (handlerJavaLangObjectNull) {
                    handler.onFormatClick(com.evvivik.evvivik.util.OutputFormat.PNG);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
