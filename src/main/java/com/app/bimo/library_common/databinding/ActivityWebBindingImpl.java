/*
 * Binds the web screen's views to its three variables and drives the included error page and
 * toolbar bindings. The constructor maps seven view slots, links both includes as child bindings
 * and marks everything dirty. Each setter stores its value, sets one dirty bit, notifies the
 * property and requests a rebind. Later, executeBindings copies and clears the bits under a lock
 * and pushes only the changed values into the error page binding and the web view's visibility.
 * The children are invalidated, given the lifecycle owner and executed together with this binding.
 */
package com.app.bimo.library_common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.BR;
import com.app.bimo.library_common.binding.ViewBinding;

public class ActivityWebBindingImpl extends ActivityWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots match the casts in the constructor: 0 is the root layout, 1 the web view, 2
        // and 3 the two includes under slot 0, and 4 to 6 the views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_error_page", "layout_base_toolbar"},
            new int[] {2, 3},
            new int[] {com.app.bimo.library_common.R.layout.view_error_page, com.app.bimo.library_common.R.layout.layout_base_toolbar});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; their indices 4, 5 and 6 must match the
        // bindings[] casts in the constructor.
        sViewsWithIds.put(com.app.bimo.library_common.R.id.refresh_layout, 4);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.refresh_head, 5);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.progress_bar, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final com.app.bimo.library_common.databinding.ViewErrorPageBinding errorPageBinding;

    public ActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[7] with views and child bindings, using the index tables
        // from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed field, titleBar, which is id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[6]
            , (com.app.bimo.library_common.view.RefreshHeader) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) bindings[3]
            , (com.app.bimo.library_common.view.ScrollableWebView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that the layout placed on this view so mapBindings could find it.
        this.rootLayout.setTag(null);
        this.errorPageBinding = (com.app.bimo.library_common.databinding.ViewErrorPageBinding) bindings[2];
        // Links each include to this binding as its container, so their rebinds run through this
        // binding.
        setContainedBinding(this.errorPageBinding);
        setContainedBinding(this.titleBar);
        this.webView.setTag(null);
        // Ties the root view to this binding, so a later bind(view) on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any earlier bits instead of OR-ing into them. Because
                // 0x10 is in every mask that executeBindings tests (0x12, 0x14, 0x18), the next
                // pass pushes all three variables.
                mDirtyFlags = 0x10L;
        }
        errorPageBinding.invalidateAll();
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the lock; the children are then checked without it. If any
            // of the three has work, the result is true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorPageBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so a caller can tell that the variable is not in this layout; a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.webErrorCode == variableId) {
            setWebErrorCode((java.lang.Integer) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.app.bimo.library_common.helper.http.ErrorCallback) variable);
        }
        else if (BR.resource == variableId) {
            setResource((com.app.bimo.library_common.helper.http.Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebErrorCode(@Nullable java.lang.Integer WebErrorCode) {
        this.mWebErrorCode = WebErrorCode;
        synchronized(this) {
            // Bit 0x2 selects the error-code branch in executeBindings; requestRebind schedules
            // that pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.webErrorCode);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.app.bimo.library_common.helper.http.ErrorCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable com.app.bimo.library_common.helper.http.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to both includes so that they follow the same lifecycle as this
        // binding.
        errorPageBinding.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is observed; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding TitleBar, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1. No mask tested in executeBindings
        // contains 0x1, so it only makes a pass pending.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // new bits for the next pass, and those bits are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so every branch below uses the same value even if a setter
        // runs meanwhile.
        java.lang.Integer webErrorCode = mWebErrorCode;
        com.app.bimo.library_common.helper.http.ErrorCallback callback = mCallback;
        com.app.bimo.library_common.helper.http.Resource resource = mResource;
        boolean showWebView = false;

        // the web view is hidden only while the error code is -2 (a null code counts as 0)
        if ((dirtyFlags & 0x12L) != 0 && safeUnbox(webErrorCode) != -2) {
            showWebView = true;
        }

        // The mask 0x14 matches a callback change (0x4) or a full rebind (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
                errorPageBinding.setCallback(callback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                errorPageBinding.setResource(resource);
        }
        // Both the error code and the computed visibility are applied under the same mask, so they
        // change together.
        if ((dirtyFlags & 0x12L) != 0) {
                errorPageBinding.setWebErrorCode(webErrorCode);
                ViewBinding.showHide(webView, showWebView);
        }
        // The children run after their variables are set, so they bind this pass's values.
        executeBindingsOn(errorPageBinding);
        executeBindingsOn(titleBar);
    }
    // dirty bits: 0x1 titleBar, 0x2 webErrorCode, 0x4 callback, 0x8 resource, 0x10 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
