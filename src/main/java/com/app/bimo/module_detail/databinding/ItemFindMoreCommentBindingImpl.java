/*
 * Binds a layout that has no variables or observed fields, where the root itself is the text view.
 * setVariable rejects every id, and executeBindings only clears the dirty flags, so a rebind
 * changes nothing on screen.
 */
package com.app.bimo.module_detail.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

public class ItemFindMoreCommentBindingImpl extends ItemFindMoreCommentBinding {
    public ItemFindMoreCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One binding slot and no id or include tables, since the only mapped view is the root at
        // slot 0, cast to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemFindMoreCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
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
        synchronized (this) { mDirtyFlags = 0; }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
