/*
 * Binds the view_page_ad layout to a ReadViewModel, so the ad card's background follows the
 * model's readConfigChange LiveData. mapBindings fills four view slots: slot 0 the root linear
 * layout kept privately, slot 1 the card, and slots 2 and 3 the inner layout and text view found
 * by id. Dirty bits 0x1, 0x2 and 0x4 record a LiveData change, a new model and a full
 * invalidation. executeBindings takes these bits under the lock and re-reads the LiveData,
 * re-registering it in field slot 0. It then calls BindingAdapters.adBackgroundColor with the
 * unboxed value.
 */
package com.app.bimo.module_read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.BR;
import com.app.bimo.module_read.R;

public class ViewPageAdBindingImpl extends ViewPageAdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the inner layout and the text view are found by id; these slot numbers must match
        // the casts in the private constructor.
        sViewsWithIds.put(R.id.ll_ad, 2);
        sViewsWithIds.put(R.id.tv_read, 3);
    }
    /**
     * The root view is held only here, because the parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ViewPageAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the card, and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewPageAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the readConfigChange LiveData in slot 0.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The card and the root were located by binding tags, which are cleared here before
        // setRootTag attaches this binding to the root.
        this.cvAd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask tested in executeBindings, so a full invalidation
                // re-reads everything.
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
            // Marks the model as changed; the next pass fetches the LiveData from the new model
            // and replaces the slot 0 registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> InVmReadConfigChange, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets 0x1 and returns true to request a rebind; other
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

        // For example, after setVm alone dirtyFlags is 0x2, and 0x2 & 0x7 is 0x2, so the model's
        // LiveData is fetched again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.readConfigChange
                    vmReadConfigChange = vm.getReadConfigChange();
                }
                // Registers the current LiveData in slot 0, or drops the observation when there is
                // no model.
                updateLiveDataRegistration(0, vmReadConfigChange);

                if (vmReadConfigChange != null) {
                    // read vm.readConfigChange.getValue()
                    vmReadConfigChangeBoxedValue = vmReadConfigChange.getValue();
                }


                // read safeUnbox(vm.readConfigChange.getValue())
                vmReadConfigChangeGetValue = ViewDataBinding.safeUnbox(vmReadConfigChangeBoxedValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a null LiveData value reaches the adapter as false through
            // safeUnbox.
            com.app.bimo.library_common.binding.BindingAdapters.adBackgroundColor(this.cvAd, vmReadConfigChangeGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.readConfigChange
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
