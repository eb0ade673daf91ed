/*
 * Binds the my-comments screen, which places the toolbar and a default page inside the root
 * layout, to its callback and resource variables. setCallback and setResource store the value, set
 * a dirty bit and request a rebind. executeBindings then passes each value to the included default
 * page binding and runs both included bindings. setVm only stores the view model, and no view here
 * reads it.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.bimo.module_mine.BR;

public class ActivityMyCommentBindingImpl extends ActivityMyCommentBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six slots. Slot 0, the root, includes the toolbar into slot 2, and slot 1, the
        // content frame, includes the default page into slot 3. Slots 4 and 5 hold the refresh
        // layout and the list found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"layout_base_toolbar"},
            new int[] {2},
            new int[] {com.app.bimo.library_common.R.layout.layout_base_toolbar});
        sIncludes.setIncludes(1,
            new String[] {"view_default_page"},
            new int[] {3},
            new int[] {com.app.bimo.library_common.R.layout.view_default_page});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.srl, 4);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.rv_list, 5);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    private final android.widget.FrameLayout contentFrame;
    @Nullable
    private final com.app.bimo.library_common.databinding.ViewDefaultPageBinding defaultPageBinding;
    /**
     * Bits: 0x1 toolbar changed, 0x4 callback, 0x8 resource, 0x10 full rebind. The field starts as
     * all ones, but the constructor's invalidateAll replaces that with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMyCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the toolbar binding is observed, at local id 0.
        super(bindingComponent, root, 1       
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.defaultPageBinding = (com.app.bimo.library_common.databinding.ViewDefaultPageBinding) bindings[3];
        // Both included layouts become child bindings, so their rebind requests go through this
        // binding.
        setContainedBinding(this.defaultPageBinding);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onToolbarChanged(com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts vm, callback and resource; any other id returns false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_mine.viewmodel.MyCommentViewModel) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.app.bimo.library_common.helper.http.ErrorCallback) variable);
        }
        else if (BR.resource == variableId) {
            setResource((com.app.bimo.library_common.helper.http.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_mine.viewmodel.MyCommentViewModel Vm) {
        // Only stores the reference: no bit is set and no rebind is requested, so changing the
        // view model does not refresh any view by itself.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to both included bindings so their observations follow the same
        // lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.defaultPageBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // callback
        com.app.bimo.library_common.helper.http.ErrorCallback callback = mCallback;
        // resource
        com.app.bimo.library_common.helper.http.Resource resource = mResource;

        // 0x18 means resource or full rebind. For example, after setResource the flags hold 0x8,
        // which matches here but not the 0x14 callback check, so only the resource is passed down.
        if ((dirtyFlags & 0x18L) != 0) {
            this.defaultPageBinding.setResource(resource);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.defaultPageBinding.setCallback(callback);
        }
        // The included bindings run after their variables are set, so they bind the new values in
        // this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(defaultPageBinding);
    }

    @Override
    public void setCallback(@Nullable com.app.bimo.library_common.helper.http.ErrorCallback callback) {
        this.mCallback = callback;
        synchronized(this) {
            // Bit 0x4 is tested in executeBindings through the mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setResource(@Nullable com.app.bimo.library_common.helper.http.Resource resource) {
        this.mResource = resource;
        synchronized(this) {
            // Bit 0x8 is tested in executeBindings through the mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches both masks in executeBindings, so a full rebind passes both
                // callback and resource to the default page.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        defaultPageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            // Bindings count as pending if any bit of this binding is still set or if either
            // included binding still has work to do.
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            if (toolbar.hasPendingBindings()) {
                return true;
            }
            if (defaultPageBinding.hasPendingBindings()) {
                return true;
            }
            return false;
    }
}
