/*
 * Implements the mine screen binding by keeping a bit mask of pending changes and writing the
 * user's nickname, uid, book coin count, VIP tips and bind-mobile visibility into views when a
 * rebind runs. setVm, invalidateAll and the user LiveData callback each set a bit in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears the mask under the same lock. If any
 * of the three low bits is set, it reads the user from the view model and pushes every value. Bit
 * 0x1 marks a user LiveData change, 0x2 a new view model and 0x4 a full invalidation.
 */
package com.app.bimo.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.binding.ViewBinding;
import com.app.bimo.module_mine.BR;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0 to 3 hold the root and the three
        // untagged text views, so id-only views start at 4 and end at 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.cl_deal, 4);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.cl_open_vip, 5);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.iv_vip, 6);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_bind_mobile, 7);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_charge, 8);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_vip_expire, 9);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.user_rv, 10);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.v_book_coin_ticket, 11);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.v_go_setting, 12);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every view in a single pass with 13 slots, indices 0 to 12, before the private
        // constructor distributes them to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observed field slot, the user LiveData, which
        // onFieldChange later receives as localFieldId 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        // The tags were only needed by mapBindings to find these views, so they are cleared here.
        this.srl.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first rebind fills every view, even before setVm
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask: 0x4 alone already passes the 0x7 test in
                // executeBindings, so earlier bits add nothing.
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_mine.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_mine.viewmodel.MineViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 records the new view model; the rebind below re-reads getUser from it and
            // moves the LiveData observation to the new instance.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmUser((androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUser(androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.User> VmUser, int fieldId) {
        // A LiveData change arrives with BR._all, so this sets bit 0x1 and returns true to ask the
        // base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.bimo.module_mine.viewmodel.MineViewModel vm = mVm;
        androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.User> vmUser = null;
        com.app.bimo.library_common.model.bean.User vmUserGetValue = null;
        java.lang.String vmUserNickname = null;
        java.lang.String vmUserUuid = null;
        java.lang.String vmUserBookCoin = null;
        java.lang.String vmUserVipTips = null;
        boolean vmUserMobileEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    vmUser = vm.getUser();
                }
                // Called even when vmUser is null, so a replaced or cleared view model stops the
                // observation of the old LiveData.
                updateLiveDataRegistration(0, vmUser);
                if (vmUser != null) {
                    vmUserGetValue = vmUser.getValue();
                }
                if (vmUserGetValue != null) {
                    vmUserNickname = vmUserGetValue.getNickname();
                    // The uid text comes from the mine_uid format string, with the user's uuid as
                    // its argument.
                    vmUserUuid = mboundView2.getResources().getString(com.app.bimo.module_mine.R.string.mine_uid, vmUserGetValue.getUuid());
                    // safeUnbox turns a null book coin into 0, so a user without a value shows "0"
                    // instead of failing.
                    vmUserBookCoin = java.lang.String.valueOf(safeUnbox(vmUserGetValue.getBookCoin()));
                    vmUserVipTips = vmUserGetValue.getVipTips();
                    // True for a null or empty mobile. showHide on tvBindMobile reads this, so the
                    // bind prompt depends on the user having no number.
                    vmUserMobileEmpty = android.text.TextUtils.isEmpty(vmUserGetValue.getMobile());
                }
        }
        // With no view model or no user value, every text is set to null and the flag stays false,
        // which clears the screen instead of leaving stale data.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmUserNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmUserUuid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmUserBookCoin);
            ViewBinding.showHide(this.tvBindMobile, vmUserMobileEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipExpire, vmUserVipTips);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
