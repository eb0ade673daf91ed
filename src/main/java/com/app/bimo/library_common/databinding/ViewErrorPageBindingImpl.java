/*
 * Binds the error-page layout. The root is shown or hidden from the web error code and the
 * resource status. The message view shows the resource message or a default string, and the retry
 * view calls the callback's retry(). Each setter stores its value, sets a dirty bit and asks for a
 * rebind. executeBindings later takes the bits and updates only the views whose inputs changed.
 * Clicks reach _internalCallbackOnClick through a generated OnClickListener with source id 1.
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
import com.app.bimo.library_common.helper.http.Status;

public class ViewErrorPageBindingImpl extends ViewErrorPageBinding implements com.app.bimo.library_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the array needs 4 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.bimo.library_common.R.id.iv, 1);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.tv_error_msg, 2);
        sViewsWithIds.put(com.app.bimo.library_common.R.id.tv_retry, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewErrorPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewErrorPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once mapBindings has used it to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.app.bimo.library_common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. 0x8 alone makes every block in
                // executeBindings run, because it is part of both the 0xd and 0xc masks.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false, so the caller knows the variable is not part of this layout.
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
            // Bit 0x1 reruns only the show/hide step; the message text does not depend on the
            // error code.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.webErrorCode);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.app.bimo.library_common.helper.http.ErrorCallback Callback) {
        // The callback is only read when retry is clicked, so no rebind is needed.
        this.mCallback = Callback;
    }
    @Override
    public void setResource(@Nullable com.app.bimo.library_common.helper.http.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Bit 0x4 reruns both the show/hide step and the message step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter running meanwhile then marks new
        // work for the next pass, and that work is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer webErrorCode = mWebErrorCode;
        com.app.bimo.library_common.helper.http.Resource resource = mResource;
        com.app.bimo.library_common.helper.http.Status resourceStatus = null;
        java.lang.String resourceMsg = null;
        boolean showPage = false;
        java.lang.String errorText = null;

        // safeUnbox turns a null code into 0, so a null code with a SUCCESS resource hides the
        // page. A null resource leaves the status null, which never equals ERROR.
        if ((dirtyFlags & 0xdL) != 0) {
                if (resource != null) {
                    resourceStatus = resource.getStatus();
                    resourceMsg = resource.getMsg();
                }
                // shown for a host-lookup failure of the page (-2, the code that hides the web view) or an ERROR resource
                showPage = safeUnbox(webErrorCode) == -2 || (resourceStatus) == (Status.ERROR);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Example: error(msg = null) falls back to the common error string, and error(msg
                // = "Timeout") shows Timeout. The 0xc mask lies inside 0xd, so resourceMsg has
                // already been read here.
                errorText = ((resourceMsg) != (null)) ? resourceMsg : tvErrorMsg.getResources().getString(com.app.bimo.library_common.R.string.common_error_msg);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBinding.showHide(this.mboundView0, showPage);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMsg, errorText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvRetry.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.app.bimo.library_common.helper.http.ErrorCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // sourceId is not checked because only the retry view uses this listener. With no callback
        // set, the click does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {

            callback.retry();
        }
    }
    // dirty bits: 0x1 webErrorCode, 0x4 resource, 0x8 rebind everything (callback is read at click time)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
