/*
 * Binds the detail screen layout using a bit set of dirty flags. Each setter ORs in its bit and
 * requests a rebind. executeBindings copies and clears the flags under a lock, then updates only
 * the views whose inputs changed. The view model's novel LiveData is observed as local field 0,
 * and a change to it refreshes the bookshelf button text. Clicks go through numbered callbacks to
 * DetailActivity. An included error page receives the callback and the resource.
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
import com.app.bimo.library_common.model.bean.NovelBean;
import com.app.bimo.module_detail.BR;
import com.app.bimo.module_detail.R;
import com.app.bimo.module_detail.activity.DetailActivity;
import com.app.bimo.module_detail.viewmodel.DetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityDetailBindingImpl extends ActivityDetailBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    /**
     * Maps ids of views that have no expressions to binding slots, e.g. srl to 5, which the
     * constructor casts to SmartRefreshLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(0, new String[] {"view_error_page"}, new int[] {4}, new int[] {com.app.bimo.library_common.R.layout.view_error_page});
        sViewsWithIds.put(R.id.srl, 5);
        sViewsWithIds.put(R.id.rv_detail, 6);
        sViewsWithIds.put(R.id.ll_trial_read, 7);
    }
    private final ViewErrorPageBinding mboundView4;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: 1 opens more,
     * 2 adds to the bookshelf, 3 starts reading.
     */
    private final View.OnClickListener mCallback1 = new OnClickListener(this, 1);
    private final View.OnClickListener mCallback2 = new OnClickListener(this, 2);
    private final View.OnClickListener mCallback3 = new OnClickListener(this, 3);

    public ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 1 because only the novel LiveData is observed; invalidateAll at the
     * end forces the first full bind.
     */
    private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[3], (RecyclerView) bindings[6], (SmartRefreshLayout) bindings[5]);
        this.mboundView4 = (ViewErrorPageBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flags to 0x20 alone, the bit that attaches the click listeners. executeBindings
        // also tests 0x20 inside its 0x31, 0x24 and 0x22 masks, so a full invalidate runs every
        // block.
        synchronized (this) { mDirtyFlags = 0x20L; }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return mboundView4.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.resource == variableId) setResource((Resource) variable);
        else if (BR.callback == variableId) setCallback((ErrorCallback) variable);
        else if (BR.view == variableId) setView((DetailActivity) variable);
        else if (BR.vm == variableId) setVm((DetailViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        dirty(0x2L);
    }

    @Override
    public void setCallback(ErrorCallback Callback) {
        this.mCallback = Callback;
        dirty(0x4L);
    }

    @Override
    public void setView(DetailActivity View) {
        this.mView = View;
        dirty(0x8L);
    }

    @Override
    public void setVm(DetailViewModel Vm) {
        this.mVm = Vm;
        dirty(0x10L);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the novel LiveData, exists here. Any other id, or a change to one
        // specific property, is ignored and returns false, so no rebind is requested.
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
        DetailViewModel vm = mVm;
        if ((dirtyFlags & 0x20L) != 0) {
            this.addBtn.setOnClickListener(mCallback2);
            this.ivMore.setOnClickListener(mCallback1);
            this.readBtn.setOnClickListener(mCallback3);
        }
        // The 0x31 mask covers three cases: the novel LiveData changed (0x1), a new view model was
        // set (0x10), or a full invalidate ran (0x20).
        if ((dirtyFlags & 0x31L) != 0) {
            MutableLiveData<NovelBean> vmNovelData = vm == null ? null : vm.getNovelData();
            // Points local field 0 at the current LiveData, so a swapped view model stops driving
            // the text. With no view model it is given null and watches nothing.
            updateLiveDataRegistration(0, vmNovelData);
            NovelBean novel = vmNovelData == null ? null : vmNovelData.getValue();
            // inBookshelf 1 shows 已加入书架; any other value, or no novel yet, shows 加入书架.
            setText(this.addBtn, novel != null && novel.getInBookshelf() == 1 ? "已加入书架" : "加入书架");
        }
        if ((dirtyFlags & 0x24L) != 0) this.mboundView4.setCallback(mCallback);
        if ((dirtyFlags & 0x22L) != 0) this.mboundView4.setResource(mResource);
        // Runs the nested error page's pending bindings in the same pass, so it never lags behind
        // this layout.
        executeBindingsOn(mboundView4);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        DetailActivity view = mView;
        if (view == null) return;
        switch (sourceId) {
            case 1: view.openMore(); break;
            case 2: view.addBookshelf(); break;
            case 3: view.goReadNovel(); break;
        }
    }
    private void dirty(long flag) {
        synchronized (this) { mDirtyFlags |= flag; }
        requestRebind();
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
