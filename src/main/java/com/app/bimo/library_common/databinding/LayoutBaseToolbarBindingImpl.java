/*
 * Concrete binding for the toolbar layout. Its constructor finds the root FrameLayout and the
 * three views with ids, hands the three views to LayoutBaseToolbarBinding, then marks everything
 * dirty. The layout binds no variables, so executeBindings only clears the dirty flags and nothing
 * on screen changes.
 */
package com.app.bimo.library_common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutBaseToolbarBindingImpl extends LayoutBaseToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
        // is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.bimo.library_common.R.id.toolbar, 1);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.tv_title, 2);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.tv_right, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutBaseToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are the root plus the toolbar, title and right-hand text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBaseToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable fields, hence 0. The title sits in slot 2 and the right text in
        // slot 3, but the parent constructor takes toolbar, tvRight, tvTitle, so bindings[3] is
        // passed before bindings[2].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the single dirty bit so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. The value goes unused because there
            // is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty bits: 0x1 rebind everything (no variables)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
