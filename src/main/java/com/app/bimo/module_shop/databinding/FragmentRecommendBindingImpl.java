/*
 * Builds the recommend page binding from six slots: the root, a container holding the included
 * rank list, that list's binding and three id-mapped views. It has no variables of its own, so its
 * work is keeping the included list in step. Full invalidation, pending checks, the lifecycle
 * owner and each binding pass are all forwarded to list.
 */
package com.app.bimo.module_shop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.module_shop.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentRecommendBindingImpl extends FragmentRecommendBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view in slot 1 includes fragment_rank_list, whose binding lands in slot 2 and
        // becomes list.
        sIncludes.setIncludes(1, new String[] {"fragment_rank_list"}, new int[] {2}, new int[] {R.layout.fragment_rank_list});
        sViewsWithIds.put(R.id.ll_rank, 3);
        sViewsWithIds.put(R.id.tl_rank, 4);
        sViewsWithIds.put(R.id.vp_rank, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRecommendBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FragmentRankListBinding) bindings[2], (LinearLayout) bindings[3],
            (TabLayout) bindings[4], (ViewPager2) bindings[5]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Makes list a child of this binding, so its rebind requests go through this one.
        setContainedBinding(this.list);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        list.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True when only the included list has work, such as a resource just set on it.
        return list.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        list.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs list's own bindings in this pass, e.g. its progress bar update after
        // list.setResource.
        executeBindingsOn(list);
    }
}
