/*
 * Wires a click on the page's text view in slot 1 to the fragment's openSearch. The constructor
 * wraps this binding in an OnClickListener with source id 1, and executeBindings attaches it on a
 * full invalidation. A click then lands in _internalCallbackOnClick, which reads the current
 * fragment at that moment. setVm and setView only store their values.
 */
package com.app.bimo.module_shop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.library_common.generated.callback.OnClickListener;
import com.app.bimo.module_shop.BR;
import com.app.bimo.module_shop.R;
import com.app.bimo.module_shop.fragment.ShopFragment;
import com.app.bimo.module_shop.viewmodel.ShopViewModel;
import com.google.android.material.tabs.TabLayout;

public class FragmentShopBindingImpl extends FragmentShopBinding implements OnClickListener.Listener {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tl fills slot 2 and vp fills slot 3; slot 1, the clickable text view, is found by its
        // binding tag.
        sViewsWithIds.put(R.id.tl, 2);
        sViewsWithIds.put(R.id.vp, 3);
    }
    private final TextView mboundView1;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentShopBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[2], (ViewPager2) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created once here, so the listener object never changes and needs attaching only on a
        // full invalidation.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((ShopViewModel) variable);
        } else if (BR.view == variableId) {
            setView((ShopFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(ShopViewModel Vm) {
        // No dirty bit or rebind is set, and nothing in executeBindings reads the view model.
        this.mVm = Vm;
    }

    @Override
    public void setView(ShopFragment View) {
        // No dirty bit is needed because the click handler reads mView at click time, so a
        // fragment set after binding still receives the click.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ShopFragment view = mView;
        // A click before setView, or after the view is set to null, does nothing.
        if (view != null) {
            view.openSearch();
        }
    }
}
