/*
 * Binds the reply screen layout with a dirty-flag bit set: setters OR in a bit and request a
 * rebind, and executeBindings clears the flags under a lock and refreshes only the affected views.
 * Two LiveData from ReplyViewModel are observed. The comment is local field 0 and drives the like
 * text; the reply page is field 1 and drives the reply-count header. The reply button opens the
 * reply dialog on ReplyActivity, and an included error page gets the callback and the resource.
 */
package com.app.bimo.module_detail.databinding;

import static androidx.databinding.adapters.TextViewBindingAdapter.setText;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.app.bimo.library_common.databinding.ViewErrorPageBinding;
import com.app.bimo.library_common.generated.callback.OnClickListener;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.app.bimo.library_common.model.bean.CommentBean;
import com.app.bimo.module_detail.BR;
import com.app.bimo.module_detail.R;
import com.app.bimo.module_detail.activity.ReplyActivity;
import com.app.bimo.module_detail.model.bean.PageBean;
import com.app.bimo.module_detail.viewmodel.ReplyViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityReplyBindingImpl extends ActivityReplyBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The error page is included at slot 4 and bound as a nested ViewErrorPageBinding.
        sIncludes.setIncludes(0, new String[] {"view_error_page"}, new int[] {4}, new int[] {com.app.bimo.library_common.R.layout.view_error_page});
        sViewsWithIds.put(R.id.tb, 5);
        sViewsWithIds.put(R.id.srl, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }
    /**
     * Shows 全部回复（n）; unlike the other views it has no public field.
     */
    private final TextView mboundView1;
    private final ViewErrorPageBinding mboundView4;
    private final View.OnClickListener mCallback4 = new OnClickListener(this, 4);

    public ActivityReplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2: the comment LiveData and the reply-page LiveData.
        super(bindingComponent, root, 2, (RecyclerView) bindings[7], (SmartRefreshLayout) bindings[6], (LinearLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView4 = (ViewErrorPageBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40 is the full-invalidate bit, and every block in executeBindings tests a mask that
        // contains it.
        synchronized (this) { mDirtyFlags = 0x40L; }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the nested error page also counts.
        return mboundView4.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.vm == variableId) setVm((ReplyViewModel) variable);
        else if (BR.view == variableId) setView((ReplyActivity) variable);
        else if (BR.callback == variableId) setCallback((ErrorCallback) variable);
        else if (BR.resource == variableId) setResource((Resource) variable);
        else return false;
        return true;
    }

    @Override
    public void setVm(ReplyViewModel Vm) {
        this.mVm = Vm;
        dirty(0x4L);
    }

    @Override
    public void setView(ReplyActivity View) {
        this.mView = View;
        dirty(0x8L);
    }

    @Override
    public void setCallback(ErrorCallback Callback) {
        this.mCallback = Callback;
        dirty(0x10L);
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        dirty(0x20L);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) return false;
        // Field 0 (the comment) sets bit 0x1 and field 1 (the reply page) sets 0x2, so only the
        // matching text is recomputed.
        synchronized (this) { mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L; }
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
        // The 0x45 mask means the comment changed (0x1), a new view model was set (0x4), or a full
        // invalidate ran (0x40).
        if ((dirtyFlags & 0x45L) != 0) {
            MutableLiveData<CommentBean> vmCommentData = vm == null ? null : vm.getCommentData();
            updateLiveDataRegistration(0, vmCommentData);
            CommentBean comment = vmCommentData == null ? null : vmCommentData.getValue();
            // For example, hadLaud 1 with laudNum 12 reads 已赞 12, and no comment yet reads 赞 0;
            // safeUnbox turns a null count into 0.
            setText(this.tvLike, (comment != null && comment.getHadLaud() == 1 ? "已赞 " : "赞 ") + (comment == null ? 0 : safeUnbox(comment.getLaudNum())));
        }
        // The 0x46 mask means the reply page changed (0x2), a new view model was set (0x4), or a
        // full invalidate ran (0x40).
        if ((dirtyFlags & 0x46L) != 0) {
            MutableLiveData<PageBean<CommentBean>> vmReplyListData = vm == null ? null : vm.getReplyListData();
            updateLiveDataRegistration(1, vmReplyListData);
            PageBean<CommentBean> replyList = vmReplyListData == null ? null : vmReplyListData.getValue();
            // A missing page shows 全部回复（0）.
            setText(this.mboundView1, "全部回复（" + (replyList == null ? 0 : replyList.getTotal()) + "）");
        }
        // The listener is attached only on a full invalidate, because mCallback4 never changes.
        if ((dirtyFlags & 0x40L) != 0) this.tvReply.setOnClickListener(mCallback4);
        if ((dirtyFlags & 0x50L) != 0) this.mboundView4.setCallback(mCallback);
        if ((dirtyFlags & 0x60L) != 0) this.mboundView4.setResource(mResource);
        executeBindingsOn(mboundView4);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ReplyActivity view = mView;
        // mCallback4 is the only listener, so every click opens the dialog with argument 1 without
        // checking sourceId. Without a view the click is dropped.
        if (view != null) view.showReplyDialog(1);
    }
    private void dirty(long flag) {
        synchronized (this) { mDirtyFlags |= flag; }
        requestRebind();
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
