/*
 * Binds a card inside a linear-layout root to a ReadViewModel, so the card's background follows
 * the model's readConfigChange LiveData. Three dirty bits record why a rebind is due: 0x1 when the
 * LiveData fires, 0x2 when setVm swaps the model, and 0x4 after invalidateAll. executeBindings
 * takes and clears those bits under the lock and re-reads the LiveData from the current model. It
 * then re-registers the observation in field slot 0 and passes the unboxed value to
 * BindingAdapters.adBackgroundColor.
 */
package com.app.bimo.module_read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.BR;

public class ViewInnerAdBindingImpl extends ViewInnerAdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds both views through their binding tags: slot 0 is the
        // root and slot 1 is the card.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ViewInnerAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewInnerAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, used for the readConfigChange LiveData; slot 0 becomes llAd
        // because the root is the linear layout.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags that located these views, before setRootTag attaches this binding to the
        // root.
        this.cvAd.setTag(null);
        this.llAd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only BR.vm is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_read.viewmodel.ReadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_read.viewmodel.ReadViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the model as changed; requestRebind then schedules a pass that reads the
            // LiveData from the new model and replaces the registration in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the LiveData registered in executeBindings, and any other slot returns
            // false.
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> InVmReadConfigChange, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets 0x1 and asks for a rebind by returning true; other
            // field ids are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmReadConfigChangeGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmReadConfigChange = null;
        java.lang.Boolean vmReadConfigChangeBoxedValue = null;
        com.app.bimo.module_read.viewmodel.ReadViewModel vm = mVm;

        // The 0x7 mask covers all three bits, so any cause re-reads the model; for example, a
        // LiveData change alone leaves 0x1, and 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.readConfigChange
                    vmReadConfigChange = vm.getReadConfigChange();
                }
                // Registers the current LiveData in slot 0, or drops the observation when the
                // model is null, so a replaced model stops driving this card.
                updateLiveDataRegistration(0, vmReadConfigChange);

                if (vmReadConfigChange != null) {
                    // read vm.readConfigChange.getValue()
                    vmReadConfigChangeBoxedValue = vmReadConfigChange.getValue();
                }


                // read safeUnbox(vm.readConfigChange.getValue())
                vmReadConfigChangeGetValue = ViewDataBinding.safeUnbox(vmReadConfigChangeBoxedValue);
        }
        // Same mask as above, so the adapter runs whenever the value was recomputed; with no model
        // or a null LiveData value, safeUnbox yields false.
        if ((dirtyFlags & 0x7L) != 0) {

            com.app.bimo.library_common.binding.BindingAdapters.adBackgroundColor(this.cvAd, vmReadConfigChangeGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.readConfigChange
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
