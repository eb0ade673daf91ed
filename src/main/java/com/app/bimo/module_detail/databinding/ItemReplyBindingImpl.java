/*
 * Binds one reply row to a CommentBean: the nickname and content go to two unnamed text views, the
 * like button shows the like state and count, and the delete button appears only when the
 * comment's status is 1. setComment or setVariable stores the bean, sets a dirty bit and calls
 * requestRebind to schedule a pass. executeBindings then reads the bean once and writes all four
 * views together.
 */
package com.app.bimo.module_detail.databinding;

import static androidx.databinding.adapters.TextViewBindingAdapter.setText;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import android.widget.LinearLayout;
import com.app.bimo.library_common.binding.ViewBinding;
import com.app.bimo.library_common.model.bean.CommentBean;
import com.app.bimo.module_detail.BR;
import com.app.bimo.module_detail.R;

public class ItemReplyBindingImpl extends ItemReplyBinding {
    /**
     * Maps layout ids to slots in the bindings array; slots 3, 4, 5 and 7 are found by id, and
     * mapBindings fills the rest of the 9 slots from the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_parent, 3);
        sViewsWithIds.put(R.id.tv_parent_comment, 4);
        sViewsWithIds.put(R.id.tv_parent_status, 5);
        sViewsWithIds.put(R.id.tv_reply, 7);
    }
    private final TextView mboundView1;
    private final TextView mboundView2;

    public ItemReplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ItemReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor: slot 3 is the container, then slots 8,
        // 6, 4, 5 and 7 as text views.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[7]);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 means a full refresh; overwriting instead of OR-ing is enough because
        // executeBindings treats any bit within 0x3 the same way.
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.comment != variableId) return false;
        setComment((CommentBean) variable);
        return true;
    }

    @Override
    public void setComment(CommentBean Comment) {
        this.mComment = Comment;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so only setComment schedules
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setComment that arrives during a
            // pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        CommentBean comment = mComment;
        if ((dirtyFlags & 0x3L) != 0) {
            setText(this.mboundView1, comment == null ? null : comment.getNickname());
            setText(this.mboundView2, comment == null ? null : comment.getContent());
            // Example: hadLaud 1 with laudNum 12 gives "已赞 12"; a null comment gives "赞 0", and
            // safeUnbox turns a null count into 0.
            setText(this.likeBtn, (comment != null && comment.getHadLaud() == 1 ? "已赞 " : "赞 ") + (comment == null ? 0 : safeUnbox(comment.getLaudNum())));
            ViewBinding.showHide(this.delBtn, comment != null && comment.getStatus() == 1);
        }
    }
    /**
     * Starts with every bit set, so a pass that runs before invalidateAll still refreshes all
     * views.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
