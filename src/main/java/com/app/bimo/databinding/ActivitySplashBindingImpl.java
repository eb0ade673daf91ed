/*
 * Binds the splash layout, which has one view with an id and no variables or observed fields. So
 * setVariable and onFieldChange always return false, and executeBindings only clears the dirty
 * flag. A rebind therefore changes nothing on screen.
 */
package com.app.bimo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.app.bimo.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // cl_container takes slot 1 of the two-slot bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.cl_container, 1);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single dirty bit only marks the binding as pending until the next
            // executeBindings.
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
        return false;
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
