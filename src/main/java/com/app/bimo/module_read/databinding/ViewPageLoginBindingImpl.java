/*
 * Binds the sign-in page. Its only binding is a click listener on tvLogin that calls the
 * controller's login with the current chapter. invalidateAll sets bit 0x1, and executeBindings
 * attaches the listener when that bit is present. The three setters only store their value and
 * request no rebind. Because the click handler reads controller and chapter when tapped, setting
 * them after the first bind still takes effect.
 */
package com.app.bimo.module_read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.BR;
import com.app.bimo.module_read.R;

public class ViewPageLoginBindingImpl extends ViewPageLoginBinding implements com.app.bimo.library_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_login, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewPageLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 is tvLogin from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewPageLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings matched on.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 identifies tvLogin's tap in _internalCallbackOnClick, the only click this
        // binding handles.
        mCallback1 = new com.app.bimo.library_common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here, and it requests the listener assignment.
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
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_read.viewmodel.ReadViewModel) variable);
        }
        else if (BR.chapter == variableId) {
            setChapter((com.app.bimo.library_common.model.bean.ChapterBean) variable);
        }
        else if (BR.controller == variableId) {
            setController((com.app.bimo.module_read.ui.activity.ReadActivity.Controller) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_read.viewmodel.ReadViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setChapter(@Nullable com.app.bimo.library_common.model.bean.ChapterBean Chapter) {
        this.mChapter = Chapter;
    }
    @Override
    public void setController(@Nullable com.app.bimo.module_read.ui.activity.ReadActivity.Controller Controller) {
        this.mController = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a concurrent invalidateAll sets its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener object is set again on each full refresh, and setOnClickListener
            // replaces the old one, so repeated invalidateAll calls do not stack listeners.
            this.tvLogin.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.app.bimo.module_read.ui.activity.ReadActivity.Controller controller = mController;
        com.app.bimo.library_common.model.bean.ChapterBean chapter = mChapter;
        // With no controller the tap is ignored. The chapter may be null and is passed on
        // unchanged.
        if ((controller) != (null)) {
            controller.login(chapter);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
