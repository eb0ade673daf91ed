/*
 * Fills ActivityBookSearchBinding's view fields from the inflated tree and tracks whether a rebind
 * is pending. The layout has no variables to push, so a rebind only clears the dirty flag.
 */
package com.app.bimo.module_search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.module_search.R;

public class ActivityBookSearchBindingImpl extends ActivityBookSearchBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * slots 1 to 6 match the superclass constructor's view arguments.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_key, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.ll_home, 3);
        sViewsWithIds.put(R.id.rv_hot, 4);
        sViewsWithIds.put(R.id.rv_history, 5);
        sViewsWithIds.put(R.id.fl_result, 6);
    }
    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll sets the flag to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBookSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 slots are the root plus the six id-mapped views. No included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityBookSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the slot numbers assigned in the static block above.
        super(bindingComponent, root, 0, (EditText) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3],
            (RecyclerView) bindings[4], (RecyclerView) bindings[5], (FrameLayout) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll write it
            // under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
