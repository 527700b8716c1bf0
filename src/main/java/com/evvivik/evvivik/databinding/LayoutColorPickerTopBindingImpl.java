/*
 * Binds the image editor's color-picker top bar to seven variables: four observable view models, a
 * menu item, a presenter and a clone handler. It turns their boolean state into view visibilities,
 * one text, a clone icon and text, and click listeners. Each setter and each watched observable
 * field ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later snapshots and
 * clears the flags under the instance lock, calls only the getters whose inputs changed, and
 * writes only to views whose masks meet the snapshot. Bit 0x100000000 means "rebind everything";
 * invalidateAll sets it, so the first pass after construction evaluates every expression and
 * attaches the ten click listeners, whose clicks return through _internalCallbackOnClick.
 */
package com.evvivik.evvivik.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.generated.callback.OnClickListener;
import com.evvivik.evvivik.ui.edit.EditImageContract;
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;
import com.evvivik.evvivik.ui.edit.model.Actions;
import com.evvivik.evvivik.ui.edit.model.CloneToolViewModel;
import com.evvivik.evvivik.ui.edit.model.ColorPickerViewModel;
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel;
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel;
import com.evvivik.evvivik.views.AwesomeTextView;
import com.evvivik.evvivik.views.effects.components.EffectToolbarView;
import com.evvivik.evvivik.views.effects.curves.CurveOverlayControllerView;

/**
 * Implements OnClickListener.Listener so that each of the ten OnClickListener instances, built
 * with its own numeric id, calls back into _internalCallbackOnClick with that id.
 */
public class LayoutColorPickerTopBindingImpl extends LayoutColorPickerTopBinding implements OnClickListener.Listener {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 26 to 30 of the 31-entry bindings
     * array filled by mapBindings, so those views can still be passed to the superclass
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bound views without a layout id are kept by their slot number in the bindings array; each
     * needs a field because executeBindings writes a visibility, a text or a listener to it.
     */
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final AwesomeTextView mboundView17;
    @NonNull
    private final LinearLayout mboundView22;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final ImageView mboundView7;
    /**
     * Each listener is created once in the constructor with the id that _internalCallbackOnClick
     * switches on; the number in the field name is not that id, for example mCallback9 carries id
     * 6 and is attached to llRotateLeft.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Pending-change bits: 0x1 to 0x80000000 each mark one variable or one observable field as
     * changed, and 0x100000000 marks a full rebind. This class only writes -1 or 0 to the other
     * two words; executeBindings uses local copies of them as scratch space for branch markers.
     */
    private long mDirtyFlags;
    private long mDirtyFlags_1;
    private long mDirtyFlags_2;

    static {
        sIncludes = null;
        // The numbers are slots in the bindings array; slots 0 to 25 are taken by the other views
        // passed to the constructors.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crop_section, 26);
        sViewsWithIds.put(R.id.tabs, 27);
        sViewsWithIds.put(R.id.tabSection, 28);
        sViewsWithIds.put(R.id.curves_controllers_container, 29);
        sViewsWithIds.put(R.id.selected_effect_name, 30);
    }

    /**
     * Public entry point: mapBindings walks root and fills a 31-slot array with the layout's
     * views, which the private constructor then casts into fields.
     */
    public LayoutColorPickerTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 4 to the superclass as the number of observable registrations, matching local field
     * ids 0 to 3 used by updateRegistration and onFieldChange. Each cast relies on the layout
     * putting a view of that type in that slot; a different view type would throw
     * ClassCastException here.
     */
    private LayoutColorPickerTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (LinearLayout) bindings[5], (TextView) bindings[12], (TextView) bindings[11],
                (ImageView) bindings[16], (EffectToolbarView) bindings[9], (LinearLayout) bindings[0],
                (LinearLayout) bindings[15], (RelativeLayout) bindings[3], (LinearLayout) bindings[26],
                (CurveOverlayControllerView) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[29],
                (ImageView) bindings[23], (LinearLayout) bindings[13], (LinearLayout) bindings[20],
                (LinearLayout) bindings[21], (LinearLayout) bindings[18], (LinearLayout) bindings[19],
                (LinearLayout) bindings[25], (LinearLayout) bindings[2], (AppCompatTextView) bindings[14],
                (ProgressBar) bindings[1], (TextView) bindings[30], (LinearLayout) bindings[28],
                (LinearLayout) bindings[27]);
        // These -1 values are overwritten by invalidateAll at the end of the constructor, which
        // leaves only the full-rebind bit set.
        this.mDirtyFlags = -1;
        this.mDirtyFlags_1 = -1;
        this.mDirtyFlags_2 = -1;
        // Resets each bound view's tag to null now that the view is held in a field.
        this.bottomSection.setTag(null);
        this.btnAdjustements.setTag(null);
        this.btnPresets.setTag(null);
        this.circleImg.setTag(null);
        this.colorPickerMenu.setTag(null);
        this.colorPickerTopSection.setTag(null);
        this.colors.setTag(null);
        this.constraintSection.setTag(null);
        this.curveOverlayController.setTag(null);
        this.curvesControllers.setTag(null);
        this.ivCloneSelectionView.setTag(null);
        this.llExpand.setTag(null);
        this.llMirrorHorizontal.setTag(null);
        this.llMirrorVertial.setTag(null);
        this.llRotateLeft.setTag(null);
        this.llRotateRight.setTag(null);
        this.llStraighten.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView17 = (AwesomeTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mirrorAdjustments.setTag(null);
        this.percentage.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Ids 1 to 10 identify the source view in _internalCallbackOnClick; executeBindings
        // attaches these listeners only on a full rebind.
        this.mCallback9 = new OnClickListener(this, 6);
        this.mCallback13 = new OnClickListener(this, 10);
        this.mCallback8 = new OnClickListener(this, 5);
        this.mCallback7 = new OnClickListener(this, 4);
        this.mCallback11 = new OnClickListener(this, 8);
        this.mCallback6 = new OnClickListener(this, 3);
        this.mCallback12 = new OnClickListener(this, 9);
        this.mCallback5 = new OnClickListener(this, 2);
        this.mCallback4 = new OnClickListener(this, 1);
        this.mCallback10 = new OnClickListener(this, 7);
        // Schedules the first binding pass with every expression dirty.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with the single full-rebind bit 0x100000000. Every mask that
     * guards a view update in executeBindings includes that bit, so one pass recomputes every
     * view. The other two words are zeroed because they carry no pending state between passes.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4294967296L;
            this.mDirtyFlags_1 = 0;
            this.mDirtyFlags_2 = 0;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set in any of the three words, including the full-rebind bit
     * left by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0 && this.mDirtyFlags_1 == 0 && this.mDirtyFlags_2 == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Dispatches a layout variable by its numeric id to the typed setter and returns false for any
     * other id, leaving state unchanged. A value of the wrong type for a known id fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (108 == variableId) {
            setVm((EditImageViewModel) variable);
        } else if (63 == variableId) {
            setMenuItem((EditMenuItem) variable);
        } else if (38 == variableId) {
            setExpandableListVM((ExpandableListViewModel) variable);
        } else if (47 == variableId) {
            setHandler((EditImageContract.Presenter) variable);
        } else if (16 == variableId) {
            setColorPickerVM((ColorPickerViewModel) variable);
        } else if (12 == variableId) {
            setCloneHandler((Actions.Clone) variable);
        } else if (14 == variableId) {
            setCloneToolVm((CloneToolViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers Vm as observable slot 0, so its property changes reach onChangeVm, then stores it
     * and marks bit 0x1. If Vm is null, the vm != null checks in executeBindings make its getters
     * count as false, so the progress bar becomes GONE.
     */
    public void setVm(@Nullable EditImageViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    /**
     * The menu item and both handlers are plain fields with no observable registration, so only a
     * new setter call marks them dirty. Bit 0x10 is tested only by the colorPickerMenu update.
     */
    public void setMenuItem(@Nullable EditMenuItem MenuItem) {
        this.mMenuItem = MenuItem;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Registers the model as observable slot 1 and marks bit 0x2, which every expandable-list
     * expression mask includes, so a new model recomputes all views that read it.
     */
    public void setExpandableListVM(@Nullable ExpandableListViewModel ExpandableListVM) {
        updateRegistration(1, ExpandableListVM);
        this.mExpandableListVM = ExpandableListVM;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Marks bit 0x20, but no mask in executeBindings tests it. The listeners read mHandler at
     * click time, so a new presenter takes effect on the next click without rebinding.
     */
    public void setHandler(@Nullable EditImageContract.Presenter Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * Registers the model as observable slot 2 and marks bit 0x4, which every mask built on color
     * picker state includes.
     */
    public void setColorPickerVM(@Nullable ColorPickerViewModel ColorPickerVM) {
        updateRegistration(2, ColorPickerVM);
        this.mColorPickerVM = ColorPickerVM;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is, like the presenter's bit, never tested; the clone listener reads mCloneHandler
     * when clicked.
     */
    public void setCloneHandler(@Nullable Actions.Clone CloneHandler) {
        this.mCloneHandler = CloneHandler;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Registers the model as observable slot 3 and marks bit 0x8, which drives only the clone icon
     * and text (mask 0x1c0000008).
     */
    public void setCloneToolVm(@Nullable CloneToolViewModel CloneToolVm) {
        updateRegistration(3, CloneToolVm);
        this.mCloneToolVm = CloneToolVm;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration, so the cast in each case matches the setter that registered it. A true
     * result means a bit was set and a rebind follows; false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((EditImageViewModel) object, fieldId);

            case 1:
                return onChangeExpandableListVM((ExpandableListViewModel) object, fieldId);

            case 2:
                return onChangeColorPickerVM((ColorPickerViewModel) object, fieldId);

            case 3:
                return onChangeCloneToolVm((CloneToolViewModel) object, fieldId);

            default:
                return false;
        }
    }

    /**
     * Returns true only for whole-object changes and field 52; any other field id of this view
     * model is ignored because no expression here reads it.
     */
    private boolean onChangeVm(EditImageViewModel Vm, int fieldId) {
        // fieldId 0 means the whole object reported a change, so it marks the same bit as setVm.
        // Only field 52 (hasGesture) is watched beyond that, and it feeds the progress bar.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 52) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    /**
     * Maps each watched field to its own bit from 0x100 to 0x8000, so only views whose masks
     * contain that bit are recomputed. For example field 26 sets 0x400, which the colors,
     * mboundView10, colorPickerMenu, curve overlay and curvesControllers updates test.
     */
    private boolean onChangeExpandableListVM(ExpandableListViewModel ExpandableListVM, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 81) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == 106) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        } else if (fieldId != 99) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        }
    }

    /**
     * Each watched field gets one bit from 0x10000 to 0x10000000; field 56 gets two. Unlisted
     * fields return false and leave the flags alone. For example field 36 sets 0x10000000, and the
     * only view update whose mask holds it is the mboundView17 text (0x110000004).
     */
    private boolean onChangeColorPickerVM(ColorPickerViewModel ColorPickerVM, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                // Field 56 (instaThin) sets two bits at once, 0x20000 and 0x20000000. It feeds both the
                // mirror-adjustment and constraint section masks and the mboundView17 visibility
                // mask (0x1233cc206).
                this.mDirtyFlags |= 0x20020000L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 524288;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.mDirtyFlags |= 1048576;
            }
            return true;
        } else if (fieldId == 70) {
            synchronized (this) {
                this.mDirtyFlags |= 2097152;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.mDirtyFlags |= 4194304;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 8388608;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.mDirtyFlags |= 16777216;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                this.mDirtyFlags |= 33554432;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 67108864;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                this.mDirtyFlags |= 134217728;
            }
            return true;
        } else if (fieldId != 36) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 268435456;
            }
            return true;
        }
    }

    /**
     * Field 92 sets 0x40000000 and field 34 sets 0x80000000; both, with the whole-object bit 0x8,
     * lie in mask 0x1c0000008, so any of them refreshes the clone icon and text.
     */
    private boolean onChangeCloneToolVm(CloneToolViewModel CloneToolVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 92) {
            synchronized (this) {
                this.mDirtyFlags |= 1073741824;
            }
            return true;
        } else if (fieldId != 34) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
    }

    /**
     * Copies and clears all three flag words in one locked step, so bits set by a setter during
     * this pass survive for the next. It then evaluates expressions in dependency order and writes
     * each view only if its mask meets the snapshot. Bits above 0x100000000 in the local
     * dirtyFlags, and the bits in dirtyFlags2 and dirtyFlags3, are branch markers: each records
     * which side of a boolean was taken, so a later step calls the next getter only when the
     * earlier result left the outcome open.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        long dirtyFlags3;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            dirtyFlags2 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0;
            dirtyFlags3 = this.mDirtyFlags_2;
            this.mDirtyFlags_2 = 0;
        }
        // Reads every variable once into a local so all views in this pass see the same objects
        // even if a setter runs meanwhile.
        EditImageViewModel vm = this.mVm;
        EditMenuItem menuItem = this.mMenuItem;
        ExpandableListViewModel expandableListVM = this.mExpandableListVM;
        EditImageContract.Presenter handler = this.mHandler;
        ColorPickerViewModel colorPickerVM = this.mColorPickerVM;
        Actions.Clone cloneHandler = this.mCloneHandler;
        CloneToolViewModel cloneToolVm = this.mCloneToolVm;

        // 0 and 8 are View.VISIBLE and View.GONE. Each visibility local starts as VISIBLE and is
        // applied only when its own mask is dirty.
        int progressBarVisibility = 0;
        // The progress bar is visible only while vm.isHasGesture() is true. The mask covers setVm
        // (0x1), vm field 52 (0x80) and rebind-all.
        if ((dirtyFlags & 0x100000081L) != 0) {
            boolean vmHasGesture = vm != null ? vm.isHasGesture() : false;
            if (vmHasGesture) {
                dirtyFlags2 |= 65536;
            } else {
                dirtyFlags2 |= 32768;
            }
            progressBarVisibility = vmHasGesture ? 0 : 8;
        }

        int colorsVisibility = 0;
        int mboundView10Visibility = 0;
        boolean vmIsRotatePressed = false;
        boolean vmIsCurvesPressed = false;
        boolean vmIsEffectSubfilterPressed = false;
        boolean vmIsClonePressed = false;
        int straightenVisibility = 0;
        int cloneTapVisibility = 0;
        // This outer mask is the union of the inner masks below, so no expandable-list getter runs
        // when only color picker or clone fields changed.
        if ((dirtyFlags & 0x100e11f06L) != 0) {
            // Rotate state feeds two views: llStraighten, shown only while rotate is pressed, and
            // llExpand, hidden while rotate or clone is pressed.
            if ((dirtyFlags & 0x100001802L) != 0) {
                vmIsRotatePressed = expandableListVM != null ? expandableListVM.isRotatePressed() : false;
                if ((dirtyFlags & 0x100000802L) != 0) {
                    if (vmIsRotatePressed) {
                        dirtyFlags |= 1152921504606846976L;
                    } else {
                        dirtyFlags |= 576460752303423488L;
                    }
                }
                if ((dirtyFlags & 0x100001802L) != 0) {
                    if (vmIsRotatePressed) {
                        dirtyFlags2 |= 4194304;
                    } else {
                        dirtyFlags2 |= 2097152;
                    }
                }
                // With rotate pressed straightenVisibility stays 0 and llStraighten shows;
                // otherwise it becomes 8.
                if ((dirtyFlags & 0x100000802L) != 0 && !vmIsRotatePressed) {
                    straightenVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x100210306L) != 0) {
                // The marker pair records whether subfilter is pressed; when it is not, crop is
                // read further down, and the two together drive bottomSection.
                vmIsEffectSubfilterPressed = expandableListVM != null ? expandableListVM.isEffectSubfilterPressed() : false;
                if (vmIsEffectSubfilterPressed) {
                    dirtyFlags |= 18014398509481984L;
                } else {
                    dirtyFlags |= 9007199254740992L;
                }
            }
            if ((dirtyFlags & 0x100001002L) != 0) {
                // Clone pressed shows mboundView22, the clone tap area; isClonePressed false gives
                // 8 and hides it.
                vmIsClonePressed = expandableListVM != null ? expandableListVM.isClonePressed() : false;
                if (vmIsClonePressed) {
                    dirtyFlags2 |= 4503599627370496L;
                } else {
                    dirtyFlags2 |= 2251799813685248L;
                }
                cloneTapVisibility = vmIsClonePressed ? 0 : 8;
            }
            if ((dirtyFlags & 0x100c00406L) != 0) {
                // Curves state gates three groups: colors versus mboundView10, the colorPickerMenu
                // and curve overlay pair, and curvesControllers.
                vmIsCurvesPressed = expandableListVM != null ? expandableListVM.isCurvesPressed() : false;
                if ((dirtyFlags & 0x100400406L) != 0) {
                    if (vmIsCurvesPressed) {
                        dirtyFlags |= 17592186044416L;
                    } else {
                        dirtyFlags |= 8796093022208L;
                    }
                }
                if ((dirtyFlags & 0x100000402L) != 0) {
                    if (vmIsCurvesPressed) {
                        dirtyFlags2 |= 0x10000000L | 70368744177664L;
                    } else {
                        dirtyFlags2 |= 0x8000000L | 35184372088832L;
                    }
                }
                if ((dirtyFlags & 0x100c00406L) != 0) {
                    if (vmIsCurvesPressed) {
                        dirtyFlags2 |= 0x1000000000000L | 1125899906842624L;
                    } else {
                        dirtyFlags2 |= 0x800000000000L | 562949953421312L;
                    }
                }
                if ((dirtyFlags & 0x100000402L) != 0) {
                    // Curves pressed swaps the two views: colors gets 8 and mboundView10 gets 0,
                    // and the reverse when not pressed.
                    colorsVisibility = vmIsCurvesPressed ? 8 : 0;
                    mboundView10Visibility = vmIsCurvesPressed ? 0 : 8;
                }
            }
        }

        boolean vmIsExpandArrowPressed = false;
        boolean vmIsHasColorPicker = false;
        boolean vmIsHasColorPickerWithExtraAdjustments = false;
        String vmExpandArrow = null;
        // Color picker getters, each called only under the mask of the views that depend on it.
        if ((dirtyFlags & 0x13f3fe206L) != 0) {
            if ((dirtyFlags & 0x100106206L) != 0) {
                // A true result sets dirtyFlags3 bit 1, which later lets the vignette-or-matte
                // check run for the percentage view.
                vmIsHasColorPickerWithExtraAdjustments = colorPickerVM != null ? colorPickerVM.isHasColorPickerWithExtraAdjustments() : false;
                if (vmIsHasColorPickerWithExtraAdjustments) {
                    dirtyFlags3 |= 1;
                } else {
                    dirtyFlags2 |= Long.MIN_VALUE;
                }
            }
            if ((dirtyFlags & 0x110000004L) != 0 && colorPickerVM != null) {
                // The text shown in mboundView17; it stays null when colorPickerVM is null.
                vmExpandArrow = colorPickerVM.getExpandArrow();
            }
            if ((dirtyFlags & 0x1001f0004L) != 0) {
                // The expand arrow state is shared by mirrorAdjustments, constraintSection and
                // mboundView4; each gets its own marker pair so later steps know which side
                // applies.
                vmIsExpandArrowPressed = colorPickerVM != null ? colorPickerVM.isExpandArrowPressed() : false;
                if ((dirtyFlags & 0x100070004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 1024;
                    } else {
                        dirtyFlags2 |= 512;
                    }
                }
                if ((dirtyFlags & 0x1000b0004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 4096;
                    } else {
                        dirtyFlags2 |= 2048;
                    }
                }
                if ((dirtyFlags & 0x100110004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 4294967296L;
                    } else {
                        dirtyFlags2 |= 2147483648L;
                    }
                }
            }
            if ((dirtyFlags & 0x12f3cc206L) != 0) {
                // Has color picker starts two OR chains, one for circleImg and one for
                // mboundView17's visibility; a true value settles both chains and skips their
                // remaining getters.
                vmIsHasColorPicker = colorPickerVM != null ? colorPickerVM.isHasColorPicker() : false;
                if ((dirtyFlags & 0x10f100004L) != 0) {
                    if (vmIsHasColorPicker) {
                        dirtyFlags |= 1099511627776L;
                    } else {
                        dirtyFlags |= 549755813888L;
                    }
                }
                if ((dirtyFlags & 0x1233cc206L) != 0) {
                    if (vmIsHasColorPicker) {
                        dirtyFlags2 |= 16384;
                    } else {
                        dirtyFlags2 |= 8192;
                    }
                }
            }
        }

        boolean vmCloneSelectionSourceSelected = false;
        // Source selected and eraser selected together choose the clone icon and text; eraser is
        // read only when source is false.
        if ((dirtyFlags & 0x1c0000008L) != 0) {
            vmCloneSelectionSourceSelected = cloneToolVm != null ? cloneToolVm.isSourceSelected() : false;
            if (vmCloneSelectionSourceSelected) {
                dirtyFlags2 |= 262144;
            } else {
                dirtyFlags2 |= 131072;
            }
        }

        boolean vmCropPressed = false;
        // Crop pressed is needed only when subfilter was not pressed, which the subfilter step
        // marked with this bit.
        long cropCheckFlag = dirtyFlags & 0x20000000000000L;
        if (cropCheckFlag != 0 || (dirtyFlags2 & 0x200000L) != 0) {
            // When rotate is not pressed, clone pressed is read here so llExpand can combine the
            // two.
            if ((dirtyFlags2 & 0x200000L) != 0) {
                if (expandableListVM != null) {
                    vmIsClonePressed = expandableListVM.isClonePressed();
                }
                if ((dirtyFlags & 0x100001002L) != 0) {
                    if (vmIsClonePressed) {
                        dirtyFlags2 |= 4503599627370496L;
                    } else {
                        dirtyFlags2 |= 2251799813685248L;
                    }
                }
            }
            if (cropCheckFlag != 0) {
                vmCropPressed = expandableListVM != null ? expandableListVM.isCropPressed() : false;
                if ((dirtyFlags2 & 0x2000000L) != 0) {
                    if (vmCropPressed) {
                        dirtyFlags |= 0x400000000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000000L;
                    }
                }
            }
        }

        boolean vmCloneSelectionEraserSelected = false;
        if ((dirtyFlags2 & 0x20000L) != 0 && cloneToolVm != null) {
            vmCloneSelectionEraserSelected = cloneToolVm.isEraserSelected();
        }

        // mirror effect, later widened to "has color picker or mirror effect"
        boolean colorPickerOrMirror = false;
        // sepia tone, later widened by the other picker options
        boolean sepiaTone = false;
        boolean vmCurveAdjustmentsPressed = false;
        // Reads the second term of three chains only when the first left the result open: mirror
        // effect and sepia tone after has color picker was false, and curve adjustments after
        // curves was pressed.
        if ((dirtyFlags & 0x108000000000L) != 0 || (dirtyFlags2 & 0x5000000002000L) != 0) {
            if ((dirtyFlags2 & 0x2000L) != 0 && colorPickerVM != null) {
                colorPickerOrMirror = colorPickerVM.isMirrorEffect();
            }
            if ((dirtyFlags & 0x8000000000L) != 0 && colorPickerVM != null) {
                sepiaTone = colorPickerVM.isHasColorPickerSepiaTone();
            }
            if ((dirtyFlags & 0x100000000000L) != 0 || (dirtyFlags2 & 0x5000000000000L) != 0) {
                vmCurveAdjustmentsPressed = colorPickerVM != null ? colorPickerVM.isCurveAdjustmentsPressed() : false;
                if ((dirtyFlags2 & 0x5000000000000L) != 0) {
                    if (vmCurveAdjustmentsPressed) {
                        dirtyFlags2 |= 0x100000000000000L;
                    } else {
                        dirtyFlags2 |= 0x80000000000000L;
                    }
                }
            }
        }

        boolean pickerOrSepia = false;
        // First link of the circleImg chain: has color picker OR sepia tone; false marks that
        // extra adjustments must be read next.
        if ((dirtyFlags & 0x10f100004L) != 0) {
            pickerOrSepia = vmIsHasColorPicker ? true : sepiaTone;
            if (pickerOrSepia) {
                dirtyFlags2 |= 1073741824L;
            } else {
                dirtyFlags2 |= 536870912L;
            }
        }

        int curvesControllersVisibility = 0;
        // curvesControllers shows only when curves and curve adjustments are both pressed; for
        // example curves true and adjustments false gives 8.
        if ((dirtyFlags & 0x100400406L) != 0) {
            boolean showCurvesControllers = vmIsCurvesPressed ? vmCurveAdjustmentsPressed : false;
            if (showCurvesControllers) {
                dirtyFlags |= 1125899906842624L;
            } else {
                dirtyFlags |= 562949953421312L;
            }
            curvesControllersVisibility = showCurvesControllers ? 0 : 8;
        }

        boolean subfilterOrCropPressed = false;
        // True when subfilter or crop is pressed; true leads to reading instaThin, which decides
        // whether bottomSection can show without the expand arrow.
        if ((dirtyFlags & 0x100210306L) != 0) {
            subfilterOrCropPressed = vmIsEffectSubfilterPressed ? true : vmCropPressed;
            if (subfilterOrCropPressed) {
                dirtyFlags2 |= 1048576L;
            } else {
                dirtyFlags2 |= 524288L;
            }
        }

        // First link of the mboundView17 chain: has color picker OR mirror effect. Outside this
        // mask it is set to false so it only counts when its views are being updated.
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            if (vmIsHasColorPicker) {
                colorPickerOrMirror = true;
            }
            if (colorPickerOrMirror) {
                dirtyFlags2 |= 4398046511104L;
            } else {
                dirtyFlags2 |= 2199023255552L;
            }
        } else {
            colorPickerOrMirror = false;
        }

        String cloneTapText = null;
        Drawable cloneSelectionDrawable = null;
        // The clone area is in its active state when source or eraser is selected; for example
        // source true skips the eraser getter and picks clone_tap_source_active with
        // ic_clone_source_active.
        if ((dirtyFlags & 0x1c0000008L) != 0) {
            if (vmCloneSelectionSourceSelected) {
                vmCloneSelectionEraserSelected = true;
            }
            if (vmCloneSelectionEraserSelected) {
                dirtyFlags |= 0x1000000000000L;
                dirtyFlags3 |= 4L;
            } else {
                dirtyFlags |= 0x800000000000L;
                dirtyFlags3 |= 2L;
            }
            // Uses mboundView24's resources to look up the text.
            cloneTapText = this.mboundView24.getResources()
                    .getString(vmCloneSelectionEraserSelected ? R.string.clone_tap_source_active : R.string.clone_tap_source);
            if (vmCloneSelectionEraserSelected) {
                cloneSelectionDrawable = getDrawableFromResource(this.ivCloneSelectionView, R.drawable.ic_clone_source_active);
            } else {
                cloneSelectionDrawable = getDrawableFromResource(this.ivCloneSelectionView, R.drawable.ic_clone_source);
            }
        }

        int expandVisibility = 0;
        // llExpand is hidden while rotate or clone is pressed; for example rotate false and clone
        // true gives 8.
        if ((dirtyFlags & 0x100001802L) != 0) {
            boolean rotateOrClonePressed = vmIsRotatePressed ? true : vmIsClonePressed;
            if (rotateOrClonePressed) {
                dirtyFlags2 |= 274877906944L;
            } else {
                dirtyFlags2 |= 137438953472L;
            }
            expandVisibility = rotateOrClonePressed ? 8 : 0;
        }

        boolean vmIsPerspective = false;
        boolean vmInstaThin = false;
        boolean subfilterWithoutInstaThin = false;
        boolean vmIsCurvePresetPressed = false;
        // Fetches further terms only where an earlier marker shows they matter: perspective after
        // the color picker or mirror link was false, extra adjustments after pickerOrSepia was
        // false, instaThin after subfilter or crop was pressed, and curve preset after curve
        // adjustments was false.
        if ((dirtyFlags2 & 0x80020020100000L) != 0) {
            if ((dirtyFlags2 & 0x20000000000L) != 0 && colorPickerVM != null) {
                vmIsPerspective = colorPickerVM.isPerspective();
            }
            if ((dirtyFlags2 & 0x20000000L) != 0) {
                if (colorPickerVM != null) {
                    vmIsHasColorPickerWithExtraAdjustments = colorPickerVM.isHasColorPickerWithExtraAdjustments();
                }
                if ((dirtyFlags & 0x100106206L) != 0) {
                    if (vmIsHasColorPickerWithExtraAdjustments) {
                        dirtyFlags3 |= 1;
                    } else {
                        dirtyFlags2 |= Long.MIN_VALUE;
                    }
                }
            }
            if ((dirtyFlags2 & 0x100000L) != 0) {
                vmInstaThin = colorPickerVM != null ? colorPickerVM.isInstaThin() : false;
                if ((dirtyFlags2 & 8L) != 0) {
                    if (vmInstaThin) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                // Subfilter or crop shows bottomSection directly only when instaThin is off.
                subfilterWithoutInstaThin = !vmInstaThin;
            }
            if ((dirtyFlags2 & 0x80000000000000L) != 0 && colorPickerVM != null) {
                vmIsCurvePresetPressed = colorPickerVM.isCurvePresetPressed();
            }
        }

        // Needs subfilter or crop pressed as well; when the result is false, marker 8 asks
        // instaThin and the expand arrow to decide bottomSection instead.
        if ((dirtyFlags & 0x100210306L) != 0) {
            if (!subfilterOrCropPressed) {
                subfilterWithoutInstaThin = false;
            }
            if (subfilterWithoutInstaThin) {
                dirtyFlags2 |= 16L;
            } else {
                dirtyFlags2 |= 8L;
            }
        } else {
            subfilterWithoutInstaThin = false;
        }

        boolean pickerSepiaOrExtra = false;
        if ((dirtyFlags & 0x10f100004L) != 0) {
            // has color picker OR sepia tone OR extra adjustments; only when this holds can the
            // adjustments circle show.
            pickerSepiaOrExtra = pickerOrSepia ? true : vmIsHasColorPickerWithExtraAdjustments;
            if (pickerSepiaOrExtra) {
                dirtyFlags2 |= 1L;
            } else {
                dirtyFlags |= Long.MIN_VALUE;
            }
        }

        boolean pickerMirrorOrPerspective = false;
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            // Second link of the mboundView17 chain: adds perspective.
            pickerMirrorOrPerspective = colorPickerOrMirror ? true : vmIsPerspective;
            if (pickerMirrorOrPerspective) {
                dirtyFlags2 |= 0x400000000000000L;
            } else {
                dirtyFlags2 |= 0x200000000000000L;
            }
        }

        boolean showCurveOverlay = false;
        // With curves pressed, colorPickerMenu hides if curve adjustments or curve preset is
        // pressed, and the curve overlay shows only if neither is.
        if ((dirtyFlags2 & 0x5000000000000L) != 0) {
            if (vmCurveAdjustmentsPressed) {
                vmIsCurvePresetPressed = true;
            }
            if ((dirtyFlags2 & 0x4000000000000L) != 0) {
                showCurveOverlay = !vmIsCurvePresetPressed;
            }
        } else {
            vmIsCurvePresetPressed = false;
        }

        int colorPickerMenuVisibility = 0;
        int curveOverlayControllerVisibility = 0;
        // Outside curves mode both values become false, so colorPickerMenu stays visible and the
        // overlay is hidden. Example: curves true, adjustments false, preset false gives menu 0
        // and overlay 0; curves true and adjustments true gives menu 8 and overlay 8.
        if ((dirtyFlags & 0x100c00406L) != 0) {
            if (!vmIsCurvesPressed) {
                vmIsCurvePresetPressed = false;
            }
            if (!vmIsCurvesPressed) {
                showCurveOverlay = false;
            }
            if (vmIsCurvePresetPressed) {
                dirtyFlags2 |= 256L;
            } else {
                dirtyFlags2 |= 128L;
            }
            if (showCurveOverlay) {
                dirtyFlags2 |= 1152921504606846976L;
            } else {
                dirtyFlags2 |= 576460752303423488L;
            }
            colorPickerMenuVisibility = vmIsCurvePresetPressed ? 8 : 0;
            curveOverlayControllerVisibility = showCurveOverlay ? 0 : 8;
        }

        boolean showAdjustmentsCircle = false;
        // Marker 8 means subfilterWithoutInstaThin was false, so instaThin is read for the
        // bottomSection fallback; marker 1 means pickerSepiaOrExtra held, so the
        // adjustments-selected state is read; the third marker means the mboundView17 chain needs
        // sepia tone.
        if ((dirtyFlags2 & 0x200000000000009L) != 0) {
            if ((dirtyFlags2 & 8L) != 0) {
                if (colorPickerVM != null) {
                    vmInstaThin = colorPickerVM.isInstaThin();
                }
                if (vmInstaThin) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
            if ((dirtyFlags2 & 0x200000000000000L) != 0 && colorPickerVM != null) {
                sepiaTone = colorPickerVM.isHasColorPickerSepiaTone();
            }
            if ((dirtyFlags2 & 1L) != 0) {
                showAdjustmentsCircle = !(colorPickerVM != null ? colorPickerVM.isAdjusmentsSelected() : false);
            }
        }

        // showAdjustmentsCircle is pickerSepiaOrExtra AND NOT adjustments selected; false marks
        // that touch-up-with-color is read next.
        if ((dirtyFlags & 0x10f100004L) != 0) {
            if (!pickerSepiaOrExtra) {
                showAdjustmentsCircle = false;
            }
            if (showAdjustmentsCircle) {
                dirtyFlags |= 4611686018427387904L;
            } else {
                dirtyFlags |= 2305843009213693952L;
            }
        } else {
            showAdjustmentsCircle = false;
        }

        // sepiaTone is reused as the third link of the mboundView17 chain: the earlier links OR
        // sepia tone.
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            if (pickerMirrorOrPerspective) {
                sepiaTone = true;
            }
            if (sepiaTone) {
                dirtyFlags2 |= 4L;
            } else {
                dirtyFlags2 |= 2L;
            }
        } else {
            sepiaTone = false;
        }

        boolean vmIsTouchUpWithColor = false;
        long touchUpWithColorFlag = dirtyFlags & 0x2000000000000000L;
        // Touch-up-with-color is read only when showAdjustmentsCircle was false, and extra
        // adjustments only when the sepia link was false.
        if (touchUpWithColorFlag != 0 || (dirtyFlags2 & 2L) != 0) {
            if ((dirtyFlags2 & 2L) != 0) {
                if (colorPickerVM != null) {
                    vmIsHasColorPickerWithExtraAdjustments = colorPickerVM.isHasColorPickerWithExtraAdjustments();
                }
                if ((dirtyFlags & 0x100106206L) != 0) {
                    if (vmIsHasColorPickerWithExtraAdjustments) {
                        dirtyFlags3 |= 1;
                    } else {
                        dirtyFlags2 |= Long.MIN_VALUE;
                    }
                }
            }
            if (touchUpWithColorFlag != 0 && colorPickerVM != null) {
                vmIsTouchUpWithColor = colorPickerVM.isTouchUpWithColor();
            }
        }

        int circleImgVisibility = 0;
        // circleImg shows when the adjustments circle applies or touch-up-with-color is on.
        // Example: color picker false, sepia false, extra adjustments true and adjustments
        // selected false gives 0; with adjustments selected true the result falls to
        // isTouchUpWithColor.
        if ((dirtyFlags & 0x10f100004L) != 0) {
            if (showAdjustmentsCircle) {
                vmIsTouchUpWithColor = true;
            }
            if (vmIsTouchUpWithColor) {
                dirtyFlags |= 274877906944L;
            } else {
                dirtyFlags |= 137438953472L;
            }
            circleImgVisibility = vmIsTouchUpWithColor ? 0 : 8;
        }

        boolean sectionAdjustable = false;
        // Each following step adds one OR term to the mboundView17 chain and calls its getter only
        // if every earlier term was false: extra adjustments, resize, crop, touch-up option,
        // instaThin and finally has constraints.
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            sectionAdjustable = sepiaTone ? true : vmIsHasColorPickerWithExtraAdjustments;
            if (sectionAdjustable) {
                dirtyFlags2 |= 68719476736L;
            } else {
                dirtyFlags2 |= 34359738368L;
            }
        }

        boolean vmIsResizePressed = false;
        // Resize is read only when sectionAdjustable was false.
        if ((dirtyFlags2 & 0x800000000L) != 0 && expandableListVM != null) {
            vmIsResizePressed = expandableListVM.isResizePressed();
        }

        boolean adjustableOrResize = false;
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            adjustableOrResize = sectionAdjustable ? true : vmIsResizePressed;
            if (adjustableOrResize) {
                dirtyFlags |= 70368744177664L;
            } else {
                dirtyFlags |= 35184372088832L;
            }
        }

        // Crop is read only when adjustableOrResize was false.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            if (expandableListVM != null) {
                vmCropPressed = expandableListVM.isCropPressed();
            }
            if ((dirtyFlags2 & 0x2000000L) != 0) {
                if (vmCropPressed) {
                    dirtyFlags |= 0x400000000000000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
        }

        boolean adjustableResizeOrCrop = false;
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            adjustableResizeOrCrop = adjustableOrResize ? true : vmCropPressed;
            if (adjustableResizeOrCrop) {
                dirtyFlags |= 4398046511104L;
            } else {
                dirtyFlags |= 2199023255552L;
            }
        }

        boolean vmIsTouchUpOption = false;
        // The touch-up option is read only when adjustableResizeOrCrop was false.
        if ((dirtyFlags & 0x20000000000L) != 0 && expandableListVM != null) {
            vmIsTouchUpOption = expandableListVM.isTouchUpOption();
        }

        if ((dirtyFlags & 0x1233cc206L) != 0) {
            if (adjustableResizeOrCrop) {
                vmIsTouchUpOption = true;
            }
            if (vmIsTouchUpOption) {
                dirtyFlags2 |= 16777216L;
            } else {
                dirtyFlags2 |= 8388608L;
            }
        } else {
            vmIsTouchUpOption = false;
        }

        // instaThin is read for this chain only when the touch-up option was false.
        if ((dirtyFlags2 & 0x800000L) != 0) {
            if (colorPickerVM != null) {
                vmInstaThin = colorPickerVM.isInstaThin();
            }
            if ((dirtyFlags2 & 8L) != 0) {
                if (vmInstaThin) {
                    dirtyFlags |= 72057594037927936L;
                } else {
                    dirtyFlags |= 36028797018963968L;
                }
            }
        }

        boolean touchUpOrInstaThin = false;
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            touchUpOrInstaThin = vmIsTouchUpOption ? true : vmInstaThin;
            if (touchUpOrInstaThin) {
                dirtyFlags2 |= 0x10000000000L;
            } else {
                dirtyFlags2 |= 0x8000000000L;
            }
        }

        boolean vmIsHasConstraints = false;
        long expandArrowCheckFlag = dirtyFlags & 0x100000000000000L;
        // When instaThin was on in the bottomSection fallback, the expand arrow is read again
        // here; has constraints is read as the last link of the mboundView17 chain.
        if (expandArrowCheckFlag != 0 || (dirtyFlags2 & 0x8000000000L) != 0) {
            if (expandArrowCheckFlag != 0) {
                if (colorPickerVM != null) {
                    vmIsExpandArrowPressed = colorPickerVM.isExpandArrowPressed();
                }
                if ((dirtyFlags & 0x100070004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 1024;
                    } else {
                        dirtyFlags2 |= 512;
                    }
                }
                if ((dirtyFlags & 0x1000b0004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 4096;
                    } else {
                        dirtyFlags2 |= 2048;
                    }
                }
                if ((dirtyFlags & 0x100110004L) != 0) {
                    if (vmIsExpandArrowPressed) {
                        dirtyFlags2 |= 4294967296L;
                    } else {
                        dirtyFlags2 |= 2147483648L;
                    }
                }
            }
            if ((dirtyFlags2 & 0x8000000000L) != 0) {
                vmIsHasConstraints = colorPickerVM != null ? colorPickerVM.isHasConstraints() : false;
                if ((dirtyFlags2 & 0x1000L) != 0) {
                    if (vmIsHasConstraints) {
                        dirtyFlags2 |= 64L;
                    } else {
                        dirtyFlags2 |= 32L;
                    }
                }
            }
        }

        // instaThinExpanded applies only on the fallback path marked by bit 8: instaThin on and
        // expand arrow pressed.
        boolean instaThinExpanded = (dirtyFlags2 & 8L) != 0 && vmInstaThin ? vmIsExpandArrowPressed : false;

        int expandArrowVisibility = 0;
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            // Any one true term shows mboundView17; for example has color picker true gives 0
            // without calling the other nine getters of this chain.
            boolean showExpandArrow = touchUpOrInstaThin ? true : vmIsHasConstraints;
            if (showExpandArrow) {
                dirtyFlags |= 4503599627370496L;
            } else {
                dirtyFlags |= 2251799813685248L;
            }
            expandArrowVisibility = showExpandArrow ? 0 : 8;
        }

        int bottomSectionVisibility = 0;
        // bottomSection shows when subfilter or crop is pressed with instaThin off, or when
        // instaThin is on with the expand arrow pressed. Example: subfilter true, instaThin true
        // and expand arrow false gives 8.
        if ((dirtyFlags & 0x100210306L) != 0) {
            if (subfilterWithoutInstaThin) {
                instaThinExpanded = true;
            }
            if (instaThinExpanded) {
                dirtyFlags2 |= 17179869184L;
            } else {
                dirtyFlags2 |= 8589934592L;
            }
            bottomSectionVisibility = instaThinExpanded ? 0 : 8;
        }

        boolean vmMirrorEffect = false;
        // With the expand arrow pressed, mirror effect is read for mirrorAdjustments and has
        // constraints for constraintSection; extra adjustments is read here when the expand step's
        // marker asks for it.
        if ((dirtyFlags2 & 0x100001400L) != 0) {
            if ((dirtyFlags2 & 0x400L) != 0) {
                vmMirrorEffect = colorPickerVM != null ? colorPickerVM.isMirrorEffect() : false;
                if (vmMirrorEffect) {
                    dirtyFlags |= 17179869184L;
                } else {
                    dirtyFlags |= 8589934592L;
                }
            }
            if ((dirtyFlags2 & 0x100000000L) != 0) {
                if (colorPickerVM != null) {
                    vmIsHasColorPickerWithExtraAdjustments = colorPickerVM.isHasColorPickerWithExtraAdjustments();
                }
                if ((dirtyFlags & 0x100106206L) != 0) {
                    if (vmIsHasColorPickerWithExtraAdjustments) {
                        dirtyFlags3 |= 1;
                    } else {
                        dirtyFlags2 |= Long.MIN_VALUE;
                    }
                }
            }
            if ((dirtyFlags2 & 0x1000L) != 0) {
                if (colorPickerVM != null) {
                    vmIsHasConstraints = colorPickerVM.isHasConstraints();
                }
                if (vmIsHasConstraints) {
                    dirtyFlags2 |= 64L;
                } else {
                    dirtyFlags2 |= 32L;
                }
            }
        }

        int extraAdjustmentsVisibility = 0;
        // mboundView4 shows only when the expand arrow is pressed and extra adjustments are on;
        // for example expand true and extra false gives 8.
        if ((dirtyFlags & 0x100110004L) != 0) {
            boolean showExtraAdjustments = vmIsExpandArrowPressed ? vmIsHasColorPickerWithExtraAdjustments : false;
            if (showExtraAdjustments) {
                dirtyFlags2 |= 18014398509481984L;
            } else {
                dirtyFlags2 |= 9007199254740992L;
            }
            extraAdjustmentsVisibility = showExtraAdjustments ? 0 : 8;
        }

        // Marker 0x20 means has constraints was false, so mirror effect decides constraintSection
        // instead.
        if ((dirtyFlags2 & 0x20L) != 0) {
            if (colorPickerVM != null) {
                vmMirrorEffect = colorPickerVM.isMirrorEffect();
            }
            if ((dirtyFlags2 & 0x400L) != 0) {
                if (vmMirrorEffect) {
                    dirtyFlags |= 17179869184L;
                } else {
                    dirtyFlags |= 8589934592L;
                }
            }
        }

        boolean notVignetteOrMatte = false;
        // Called only when extra adjustments are on, signalled by dirtyFlags3 bit 1.
        if ((dirtyFlags3 & 1L) != 0) {
            notVignetteOrMatte = !(expandableListVM != null ? expandableListVM.isVignetteOrMatte() : false);
        }

        boolean constraintsOrMirror = false;
        if ((dirtyFlags2 & 0x1000L) != 0) {
            constraintsOrMirror = vmIsHasConstraints ? true : vmMirrorEffect;
        }

        // notVignetteOrMatte is extra adjustments AND NOT vignette-or-matte; when false, crop and
        // resize are checked next for the percentage view.
        if ((dirtyFlags & 0x100106206L) != 0) {
            if (!vmIsHasColorPickerWithExtraAdjustments) {
                notVignetteOrMatte = false;
            }
            if (notVignetteOrMatte) {
                dirtyFlags2 |= 67108864L;
            } else {
                dirtyFlags2 |= 33554432L;
            }
        } else {
            notVignetteOrMatte = false;
        }

        int constraintSectionVisibility = 0;
        // constraintSection shows when the expand arrow is pressed and constraints or mirror
        // effect is on.
        if ((dirtyFlags & 0x1000b0004L) != 0) {
            if (!vmIsExpandArrowPressed) {
                constraintsOrMirror = false;
            }
            if (constraintsOrMirror) {
                dirtyFlags2 |= 17592186044416L;
            } else {
                dirtyFlags2 |= 8796093022208L;
            }
            constraintSectionVisibility = constraintsOrMirror ? 0 : 8;
        }

        // Perspective is read only when mirror effect was false.
        if ((dirtyFlags & 0x200000000L) != 0 && colorPickerVM != null) {
            vmIsPerspective = colorPickerVM.isPerspective();
        }

        long cropResolveFlag = dirtyFlags2 & 0x2000000L;
        if (cropResolveFlag != 0) {
            if (expandableListVM != null) {
                vmCropPressed = expandableListVM.isCropPressed();
            }
            if (vmCropPressed) {
                dirtyFlags |= 0x400000000000000L;
            } else {
                dirtyFlags |= 0x200000000000000L;
            }
        }

        if ((dirtyFlags2 & 0x400L) != 0) {
            if (vmMirrorEffect) {
                vmIsPerspective = true;
            }
        } else {
            vmIsPerspective = false;
        }

        int mirrorAdjustmentsVisibility = 0;
        // mirrorAdjustments shows when the expand arrow is pressed and mirror effect or
        // perspective is on; for example expand true, mirror false and perspective true gives 0.
        if ((dirtyFlags & 0x100070004L) != 0) {
            if (!vmIsExpandArrowPressed) {
                vmIsPerspective = false;
            }
            if (vmIsPerspective) {
                dirtyFlags |= 68719476736L;
            } else {
                dirtyFlags |= 34359738368L;
            }
            mirrorAdjustmentsVisibility = vmIsPerspective ? 0 : 8;
        }

        if ((dirtyFlags & 0x200000000000000L) != 0 && expandableListVM != null) {
            vmIsResizePressed = expandableListVM.isResizePressed();
        }
        // Resize is combined with crop so one value covers both; off the crop path it is false.
        if (cropResolveFlag != 0) {
            if (vmCropPressed) {
                vmIsResizePressed = true;
            }
        } else {
            vmIsResizePressed = false;
        }

        long percentageFlag = dirtyFlags & 0x100106206L;
        int percentageVisibility = 0;
        if (percentageFlag != 0) {
            // percentage is hidden when extra adjustments are on without vignette or matte, or
            // when crop or resize is pressed. Example: extra true and vignetteOrMatte false gives
            // 8; extra false, crop false and resize false gives 0.
            percentageVisibility = (notVignetteOrMatte ? true : vmIsResizePressed) ? 8 : 0;
        }

        // From here on each view is written only when its own mask meets the snapshot, so views
        // whose inputs did not change keep their state.
        if ((dirtyFlags & 0x100210306L) != 0) {
            this.bottomSection.setVisibility(bottomSectionVisibility);
        }
        // Listeners are attached only on a full rebind; they need no refresh later because the
        // handlers are read when a click arrives.
        if ((dirtyFlags & 0x100000000L) != 0) {
            this.btnAdjustements.setOnClickListener(this.mCallback6);
            this.btnPresets.setOnClickListener(this.mCallback5);
            this.colors.setOnClickListener(this.mCallback8);
            this.llExpand.setOnClickListener(this.mCallback7);
            this.llMirrorHorizontal.setOnClickListener(this.mCallback11);
            this.llMirrorVertial.setOnClickListener(this.mCallback12);
            this.llRotateLeft.setOnClickListener(this.mCallback9);
            this.llRotateRight.setOnClickListener(this.mCallback10);
            this.mboundView22.setOnClickListener(this.mCallback13);
            this.mboundView7.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlags & 0x10f100004L) != 0) {
            this.circleImg.setVisibility(circleImgVisibility);
        }
        if ((dirtyFlags & 0x100c00406L) != 0) {
            this.colorPickerMenu.setVisibility(colorPickerMenuVisibility);
            this.curveOverlayController.setVisibility(curveOverlayControllerVisibility);
        }
        // Hands the menu item to colorPickerMenu through the static EffectToolbarView.setMenuItem,
        // also when menuItem is null.
        if ((dirtyFlags & 0x100000010L) != 0) {
            EffectToolbarView.setMenuItem(this.colorPickerMenu, menuItem);
        }
        if ((dirtyFlags & 0x100000402L) != 0) {
            this.colors.setVisibility(colorsVisibility);
            this.mboundView10.setVisibility(mboundView10Visibility);
        }
        if ((dirtyFlags & 0x1000b0004L) != 0) {
            this.constraintSection.setVisibility(constraintSectionVisibility);
        }
        if ((dirtyFlags & 0x100400406L) != 0) {
            this.curvesControllers.setVisibility(curvesControllersVisibility);
        }
        if ((dirtyFlags & 0x1c0000008L) != 0) {
            // Icon and text are set together from the same selection state.
            ImageViewBindingAdapter.setImageDrawable(this.ivCloneSelectionView, cloneSelectionDrawable);
            TextViewBindingAdapter.setText(this.mboundView24, cloneTapText);
        }
        if ((dirtyFlags & 0x100001802L) != 0) {
            this.llExpand.setVisibility(expandVisibility);
        }
        if ((dirtyFlags & 0x100000802L) != 0) {
            this.llStraighten.setVisibility(straightenVisibility);
        }
        if ((dirtyFlags & 0x110000004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, vmExpandArrow);
        }
        if ((dirtyFlags & 0x1233cc206L) != 0) {
            this.mboundView17.setVisibility(expandArrowVisibility);
        }
        if ((dirtyFlags & 0x100001002L) != 0) {
            this.mboundView22.setVisibility(cloneTapVisibility);
        }
        if ((dirtyFlags & 0x100110004L) != 0) {
            this.mboundView4.setVisibility(extraAdjustmentsVisibility);
        }
        if ((dirtyFlags & 0x100070004L) != 0) {
            this.mirrorAdjustments.setVisibility(mirrorAdjustmentsVisibility);
        }
        if (percentageFlag != 0) {
            this.percentage.setVisibility(percentageVisibility);
        }
        if ((dirtyFlags & 0x100000081L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    /**
     * Routes each listener id to one action: 1 and 3 call onCurveAdjustementClick, 2 calls
     * onCurvePresetsClick, 4 and 5 call onExpandArrowClick, 6 and 7 rotate left and right, 8 and 9
     * mirror horizontally and vertically, and 10 calls onTapChanged on the clone handler. The
     * handler field is read at click time and a null handler drops the click; unknown ids do
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // hasHandler ends false exactly when the handler read below is non-null, so each call runs
        // only when a handler is present.
        boolean hasHandler = true;
        switch (sourceId) {
            // Id 1 belongs to mboundView7 and id 3 to btnAdjustements; both lead to the same
            // presenter call.
            case 1:
                EditImageContract.Presenter handler = this.mHandler;
                if (!(handler == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler.onCurveAdjustementClick();
                    return;
                }
                return;
            // Id 2 belongs to btnPresets.
            case 2:
                EditImageContract.Presenter handler2 = this.mHandler;
                if (!(handler2 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler2.onCurvePresetsClick();
                    return;
                }
                return;
            case 3:
                EditImageContract.Presenter handler3 = this.mHandler;
                if (!(handler3 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler3.onCurveAdjustementClick();
                    return;
                }
                return;
            // Id 4 belongs to llExpand and id 5 to colors; both call onExpandArrowClick.
            case 4:
                EditImageContract.Presenter handler4 = this.mHandler;
                if (!(handler4 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler4.onExpandArrowClick();
                    return;
                }
                return;
            case 5:
                EditImageContract.Presenter handler5 = this.mHandler;
                if (!(handler5 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler5.onExpandArrowClick();
                    return;
                }
                return;
            // Ids 6 and 7 belong to llRotateLeft and llRotateRight.
            case 6:
                EditImageContract.Presenter handler6 = this.mHandler;
                if (!(handler6 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler6.onRotateLeftClick();
                    return;
                }
                return;
            case 7:
                EditImageContract.Presenter handler7 = this.mHandler;
                if (!(handler7 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler7.onRotateRightClick();
                    return;
                }
                return;
            // Ids 8 and 9 belong to llMirrorHorizontal and llMirrorVertial.
            case 8:
                EditImageContract.Presenter handler8 = this.mHandler;
                if (!(handler8 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler8.onMirrorHorizontalClick();
                    return;
                }
                return;
            case 9:
                EditImageContract.Presenter handler9 = this.mHandler;
                if (!(handler9 == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    handler9.onMirrorVerticalClick();
                    return;
                }
                return;
            // Id 10 belongs to mboundView22, the clone tap area; it goes to mCloneHandler rather
            // than the presenter.
            case 10:
                Actions.Clone cloneHandler = this.mCloneHandler;
                if (!(cloneHandler == null)) {
                    hasHandler = false;
                }
                if (!hasHandler) {
                    cloneHandler.onTapChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
