/*
 * Binds the rank list page's request state to its views. setResource and setCallback each store a
 * value, set their dirty bit and schedule a rebind. executeBindings then shows the progress bar
 * only while the resource is LOADING and forwards both values into the included default-page
 * binding, whose own bindings run in the same pass. Invalidation, pending checks and the lifecycle
 * owner are passed down to that child so the two stay in step.
 */
package com.app.bimo.module_shop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.library_common.binding.ViewBinding;
import com.app.bimo.library_common.databinding.ViewDefaultPageBinding;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.app.bimo.library_common.helper.http.Status;
import com.app.bimo.module_shop.BR;
import com.app.bimo.module_shop.R;

public class FragmentRankListBindingImpl extends FragmentRankListBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0, the root, includes view_default_page, whose binding goes into slot 3 of the
        // four.
        sIncludes.setIncludes(0, new String[] {"view_default_page"}, new int[] {3},
            new int[] {com.app.bimo.library_common.R.layout.view_default_page});
        // Only rv_book is found by id; the progress bar in slot 2 is picked up by its binding tag.
        sViewsWithIds.put(R.id.rv_book, 1);
    }
    private final ProgressBar mboundView2;
    private final ViewDefaultPageBinding mboundView01;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRankListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRankListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView01 = (ViewDefaultPageBinding) bindings[3];
        // Registers the included binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits: 0x1 resource, 0x2 callback, 0x4 full invalidation.
            mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) {
            setResource((Resource) variable);
        } else if (BR.callback == variableId) {
            setCallback((ErrorCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    public void setCallback(ErrorCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a setter called during this pass sets
            // a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource resource = mResource;
        // 0x5 matches a resource change or a full invalidation. After only setCallback the flags
        // are 0x2: 0x2 & 0x5 is 0, so the progress bar is left alone, while 0x2 & 0x6 passes the
        // callback on.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null resource, or any status other than LOADING, hides the progress bar.
            ViewBinding.showHide(this.mboundView2, resource != null && resource.getStatus() == Status.LOADING);
            this.mboundView01.setResource(resource);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView01.setCallback(mCallback);
        }
        // Runs the child's pending bindings now, so the default page matches the resource set
        // above.
        executeBindingsOn(mboundView01);
    }
}
