/*
 * Binds three values set directly on the binding (message, showMessage, isSuccess) to the status
 * dialog, with no observed objects. Each setter stores its value, sets its own dirty bit (0x1,
 * 0x2, 0x4) and requests a rebind; invalidateAll sets 0x8. executeBindings takes and clears the
 * bits and updates only the views whose masks match: 0x9 for the message text, 0xa for message
 * visibility and 0xc for icon and title. Null Booleans count as false.
 */
package com.evvivik.evvivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;

public class StatusDialogBindImpl extends StatusDialogBind  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id. The four slots are 0 root layout, 1 icon, 2 title and 3 message.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout dialogLayout;
    private final ImageView statusIcon;
    private final TextView statusTitle;

    public StatusDialogBindImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusDialogBindImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed objects, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            );
        this.dialogLayout = (RelativeLayout) bindings[0];
        this.dialogLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.statusTitle = (TextView) bindings[2];
        this.statusTitle.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every view mask (0x9, 0xa, 0xc), so it refreshes all views.
                mDirtyFlags = 0x8L;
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
        // Variable ids: 64 is message, 88 is showMessage and 57 is isSuccess; any other id returns
        // false.
        if (64 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (88 == variableId) {
            setShowMessage((java.lang.Boolean) variable);
        }
        else if (57 == variableId) {
            setIsSuccess((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 triggers only the message-text update (mask 0x9).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setShowMessage(@Nullable java.lang.Boolean ShowMessage) {
        this.mShowMessage = ShowMessage;
        synchronized(this) {
            // Bit 0x2 triggers only the visibility update (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setIsSuccess(@Nullable java.lang.Boolean IsSuccess) {
        this.mIsSuccess = IsSuccess;
        synchronized(this) {
            // Bit 0x4 triggers the icon and title update (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the setters' lock, so a value set during this
            // pass schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;
        java.lang.Boolean showMessage = mShowMessage;
        java.lang.Boolean isSuccess = mIsSuccess;
        boolean showMessageJavaLangBooleanFalse = false;
        boolean isSuccessJavaLangBooleanFalse = false;
        int tvMessageViewVISIBLEViewGONE = 0;
        int statusIconAndroidDrawableIconFailedStatusIconAndroidDrawableIconSuccess = 0;
        java.lang.String statusTitleAndroidStringSuccessStatusTitleAndroidStringFailed = null;

        if ((dirtyFlags & 0xaL) != 0) {



                // Unboxing is guarded, so a null showMessage stays false and the message is
                // hidden.
                if (showMessage != null) {
                    // read showMessage
                    showMessageJavaLangBooleanFalse = showMessage;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(showMessageJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read showMessage ? View.VISIBLE : View.GONE
                tvMessageViewVISIBLEViewGONE = ((showMessageJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // Unboxing is guarded, so a null isSuccess stays false and shows the failed icon
                // and title.
                if (isSuccess != null) {
                    // read isSuccess
                    isSuccessJavaLangBooleanFalse = isSuccess;
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(isSuccessJavaLangBooleanFalse) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read isSuccess ? R.drawable.icon_success : R.drawable.icon_failed
                statusIconAndroidDrawableIconFailedStatusIconAndroidDrawableIconSuccess = ((isSuccessJavaLangBooleanFalse) ? (R.drawable.icon_success) : (R.drawable.icon_failed));
                // read isSuccess ? @string/success : @string/failed
                statusTitleAndroidStringSuccessStatusTitleAndroidStringFailed = ((isSuccessJavaLangBooleanFalse) ? (statusTitle.getResources().getString(R.string.success)) : (statusTitle.getResources().getString(R.string.failed)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The icon is resolved from its resource id using the icon view's context.
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, AppCompatResources.getDrawable(statusIcon.getContext(), statusIconAndroidDrawableIconFailedStatusIconAndroidDrawableIconSuccess));
            TextViewBindingAdapter.setText(this.statusTitle, statusTitleAndroidStringSuccessStatusTitleAndroidStringFailed);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The text is set whether or not the message is visible, so it is already in place
            // when showMessage later turns true.
            TextViewBindingAdapter.setText(this.tvMessage, message);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Example: showMessage true gives VISIBLE; false or null gives GONE.
            this.tvMessage.setVisibility(tvMessageViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
