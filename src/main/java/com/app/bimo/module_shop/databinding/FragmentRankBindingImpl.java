/*
 * Builds the rank screen binding by collecting the root and the two id-mapped views into three
 * slots. With no variables, setVariable accepts any id, and executeBindings only clears the single
 * pending flag. The views are therefore driven entirely from code.
 */
package com.app.bimo.module_shop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.module_shop.R;

public class FragmentRankBindingImpl extends FragmentRankBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rv_index fills slot 1 and vp fills slot 2; slot 0 is the root, which has its tag cleared
        // next.
        sViewsWithIds.put(R.id.rv_index, 1);
        sViewsWithIds.put(R.id.vp, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRankBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (ViewPager2) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag: a full invalidation sets it, and executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
    }
}
