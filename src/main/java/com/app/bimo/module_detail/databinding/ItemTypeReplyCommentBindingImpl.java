/*
 * Shows the comment held in ReplyViewModel.commentData: nickname, content and a like label. setVm
 * stores the view model and marks it dirty. executeBindings then fetches the LiveData, registers
 * it in observer slot 0 and reads its current value. Later values posted to commentData come back
 * through onFieldChange and trigger another pass without setVm being called again.
 */
package com.app.bimo.module_detail.databinding;

import static androidx.databinding.adapters.TextViewBindingAdapter.setText;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import com.app.bimo.library_common.model.bean.CommentBean;
import com.app.bimo.module_detail.BR;
import com.app.bimo.module_detail.viewmodel.ReplyViewModel;

public class ItemTypeReplyCommentBindingImpl extends ItemTypeReplyCommentBinding {
    private final TextView mboundView1;
    private final TextView mboundView2;

    public ItemTypeReplyCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ItemTypeReplyCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observed commentData; of the four mapped slots,
        // the like button is in slot 3.
        super(bindingComponent, root, 1, (TextView) bindings[3]);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x4 marks a full refresh, 0x2 a new view model and 0x1 a new commentData value, and
        // executeBindings acts on any of the three.
        synchronized (this) { mDirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm != variableId) return false;
        setVm((ReplyViewModel) variable);
        return true;
    }

    @Override
    public void setVm(ReplyViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, and a LiveData change arrives as BR._all; anything else returns
        // false, so no rebind is scheduled.
        if (localFieldId != 0 || fieldId != BR._all) return false;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReplyViewModel vm = mVm;
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<CommentBean> vmCommentData = vm == null ? null : vm.getCommentData();
            // Registering again on every pass moves the observer to the new view model's LiveData
            // when vm changes, or drops it when vm is null; the observation only runs once a
            // lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, vmCommentData);
            CommentBean comment = vmCommentData == null ? null : vmCommentData.getValue();
            setText(this.mboundView1, comment == null ? null : comment.getNickname());
            setText(this.mboundView2, comment == null ? null : comment.getContent());
            // Same label as the reply row: hadLaud 1 with 5 likes gives "已赞 5", and a missing
            // comment gives "赞 0".
            setText(this.likeBtn, (comment != null && comment.getHadLaud() == 1 ? "已赞 " : "赞 ") + (comment == null ? 0 : safeUnbox(comment.getLaudNum())));
        }
    }
    /**
     * All bits are set at the start, so the first pass refreshes everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
