/*
 * Concrete binding for the hot-search row. The constructor collects the root and the two id-mapped
 * text views from the inflated tree, then marks everything pending. setVariable routes the bean id
 * to setBean, which only stores the bean. executeBindings writes nothing to the views; it just
 * clears the pending flags, so hasPendingBindings turns false after each pass.
 */
package com.app.bimo.module_search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.bimo.library_common.model.bean.NovelBean;
import com.app.bimo.module_search.BR;
import com.app.bimo.module_search.R;

public class ItemHotSearchBindingImpl extends ItemHotSearchBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids place views in the array mapBindings returns: tv_name in slot 1, tv_title in slot 2,
        // and the root in slot 0, three slots in all.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHotSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemHotSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only flag this binding uses, so a full invalidation leaves exactly one
            // bit pending until executeBindings clears it.
            mDirtyFlags = 0x2L;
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
        if (BR.bean == variableId) {
            setBean((NovelBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(NovelBean Bean) {
        this.mBean = Bean;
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
