/*
 * Binds the main activity layout and shows either tvDelete or the bottom bar, depending on the
 * view model's select mode. Changes reach executeBindings through three dirty bits: 0x1 when the
 * observed isSelectLive changes, 0x2 when setVm runs, and 0x4 from invalidateAll. Each pass clears
 * the bits, re-registers isSelectLive as local field 0 and sets both visibilities.
 */
package com.app.bimo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.BR;
import com.app.bimo.R;
import com.app.bimo.bookshelf.viewmodel.BookShelfViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * Maps the views found by id to their slots in the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager2, 1);
        sViewsWithIds.put(R.id.bnv, 2);
        sViewsWithIds.put(R.id.tv_delete, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (BottomNavigationView) bindings[2], (TextView) bindings[3], (ViewPager2) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            setVm((BookShelfViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(BookShelfViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the registered LiveData arrives as local field 0 with fieldId _all. It sets
        // bit 0x1, so the visibilities are recomputed.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // tvDelete takes the bottom bar's place while the bookshelf is in select mode (vm.isSelectLive)
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookShelfViewModel vm = mVm;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> vmIsSelectLive = vm != null ? vm.isSelectLive() : null;
            updateLiveDataRegistration(0, vmIsSelectLive);
            // A null vm, a null LiveData or a null value all unbox to false: the delete label is
            // gone and the bottom bar is visible. INVISIBLE keeps the bar's space in the layout.
            boolean selecting = safeUnbox(vmIsSelectLive != null ? vmIsSelectLive.getValue() : null);
            this.tvDelete.setVisibility(selecting ? View.VISIBLE : View.GONE);
            this.bnv.setVisibility(selecting ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
