/*
 * Declares the typed binding for the my-comments screen, exposing the list, the refresh layout and
 * the included toolbar. It also holds bindable values for an ErrorCallback, a Resource and a
 * MyCommentViewModel, and the concrete subclass supplies their setters. The static inflate and
 * bind methods all produce instances for the activity_my_comment layout. The short forms pass the
 * default binding component on to the deprecated forms that take one explicitly.
 */
package com.app.bimo.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.app.bimo.module_mine.R;
import com.app.bimo.module_mine.viewmodel.MyCommentViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMyCommentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final SmartRefreshLayout srl;

    /**
     * The m-prefixed fields are written by the subclass setters and read back by the getters
     * below; reading them has no side effects.
     */
    @Bindable
    public ErrorCallback mCallback;
    @Bindable
    public Resource mResource;
    @Bindable
    public MyCommentViewModel mVm;
    @NonNull
    public final LayoutBaseToolbarBinding toolbar;

    /**
     * _localFieldCount tells the base class how many observable sources the subclass will register
     * by local id.
     */
    public ActivityMyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvList
        , SmartRefreshLayout srl
        , LayoutBaseToolbarBinding toolbar) {
            super(_bindingComponent, _root, _localFieldCount);
            this.rvList = rvList;
            this.srl = srl;
            this.toolbar = toolbar;
    }

    public abstract void setCallback(@Nullable ErrorCallback callback);
    public abstract void setResource(@Nullable Resource resource);
    @Nullable
    public ErrorCallback getCallback() {
        return mCallback;
    }
    @Nullable
    public Resource getResource() {
        return mResource;
    }
    @Nullable
    public MyCommentViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable MyCommentViewModel vm);

    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMyCommentBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMyCommentBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
            // When root is non-null and attachToRoot is false, root only supplies layout params,
            // and the inflated view is not added to it.
            return ViewDataBinding.<ActivityMyCommentBinding>inflateInternal(inflater, R.layout.activity_my_comment, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<ActivityMyCommentBinding>inflateInternal(inflater, R.layout.activity_my_comment, null, false, bindingComponent);
    }

    public static ActivityMyCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyCommentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an inflated activity_my_comment layout; the binding that comes
        // back is cast to this type.
        return (ActivityMyCommentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_my_comment);
    }


}
