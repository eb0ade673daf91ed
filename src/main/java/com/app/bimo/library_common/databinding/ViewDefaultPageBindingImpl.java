/*
 * Concrete binding for the default state page: a root LinearLayout holding a picture, a message
 * text and a retry text. setResource marks bit 0x1 and schedules a rebind. executeBindings then
 * reads the Resource's status and message, shows or hides the page, picks the error or empty
 * picture and text, and shows retry only on error. Clicks on the retry view arrive through
 * _internalCallbackOnClick, which calls whatever ErrorCallback is set at click time.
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

public class ViewDefaultPageBindingImpl extends ViewDefaultPageBinding implements com.app.bimo.library_common.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewDefaultPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewDefaultPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.app.bimo.library_common.generated.callback.OnClickListener(this, 1);
        // Sets 0x4 so that the first executeBindings binds everything, including the click
        // listener.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, so the caller can tell the variable does not belong
        // to this layout.
        if (BR.resource == variableId) {
            setResource((com.app.bimo.library_common.helper.http.Resource) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((com.app.bimo.library_common.helper.http.ErrorCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResource(@Nullable com.app.bimo.library_common.helper.http.Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            // Sets only the resource bit, so the click listener is not reattached.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of the resource property react before the rebind runs.
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.app.bimo.library_common.helper.http.ErrorCallback Callback) {
        // The callback is only read when retry is clicked, so no rebind is needed.
        this.mCallback = Callback;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared under the lock. A setter that runs afterwards sets its bit again
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        com.app.bimo.library_common.helper.http.Resource resource = mResource;
        com.app.bimo.library_common.helper.http.Status resourceStatus = null;
        java.lang.String resourceMsg = null;
        boolean resourceStatusError = false;
        boolean showPage = false;
        android.graphics.drawable.Drawable pageArt = null;
        java.lang.String pageText = null;

        // 0x5 covers both a resource change (0x1) and a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                if (resource != null) {
                    resourceStatus = resource.getStatus();
                    resourceMsg = resource.getMsg();
                }
                // A null resource leaves the status null, so neither ERROR nor EMPTY matches and
                // the page is hidden.
                resourceStatusError = (resourceStatus) == (Status.ERROR);
                // the page shows for ERROR (message and retry) and EMPTY (message); SUCCESS, LOADING and null hide it
                showPage = resourceStatusError || (resourceStatus) == (Status.EMPTY);
                // The picture and text are computed even when the page is hidden. For example,
                // LOADING gets the empty picture and empty text but stays GONE.
                pageArt = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(),
                        resourceStatusError ? com.app.bimo.library_common.R.drawable.common_ic_error : com.app.bimo.library_common.R.drawable.common_ic_empty);
                // The server message wins when it is present. EMPTY with the message "No books"
                // shows that text, while ERROR with a null message shows common_error_msg.
                pageText = ((resourceMsg) != (null)) ? resourceMsg : mboundView2.getResources().getString(
                        resourceStatusError ? com.app.bimo.library_common.R.string.common_error_msg : com.app.bimo.library_common.R.string.common_empty_msg);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBinding.showHide(this.mboundView0, showPage);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, pageArt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, pageText);
            // Retry is visible only for ERROR, so EMPTY shows its message without it.
            ViewBinding.showHide(this.mboundView3, resourceStatusError);
        }
        // Runs only on a full rebind. setResource never sets 0x4, so the listener is attached just
        // once.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback
        com.app.bimo.library_common.helper.http.ErrorCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;

        // A null callback makes the click do nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {

            // sourceId is ignored because this layout has only one click source.
            callback.retry();
        }
    }
    // dirty bits: 0x1 resource, 0x4 rebind everything (callback is read at click time)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
