/*
 * Defines the abstract binding for the web screen layout. It holds final references to its
 * progress bar, refresh header, refresh layout, included toolbar binding and scrollable web view,
 * plus three bindable variables: an error code, an error callback and a resource. The setters are
 * abstract, so a concrete subclass decides how a change marks state dirty and schedules a rebind,
 * while the getters only read the m-prefixed fields. The static inflate and bind factories all go
 * through ViewDataBinding with R.layout.activity_web, and they use DataBindingUtil's default
 * component when none is passed.
 */
package com.app.bimo.library_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.R;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.app.bimo.library_common.view.RefreshHeader;
import com.app.bimo.library_common.view.ScrollableWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RefreshHeader refreshHead;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutBaseToolbarBinding titleBar;

  @NonNull
  public final ScrollableWebView webView;

  /**
   * The getter returns this field directly, so it shows the last value set even before a rebind
   * has applied it to the views.
   */
  @Bindable
  public Integer mWebErrorCode;

  @Bindable
  public ErrorCallback mCallback;

  @Bindable
  public Resource mResource;

  /**
   * _localFieldCount is the number of observed local fields handed up to ViewDataBinding; the
   * views arrive already resolved from the inflated layout.
   */
  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RefreshHeader refreshHead, SmartRefreshLayout refreshLayout,
      LayoutBaseToolbarBinding titleBar, ScrollableWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  /**
   * An implementation must store the value in mWebErrorCode, because getWebErrorCode reads only
   * that field.
   */
  public abstract void setWebErrorCode(@Nullable Integer webErrorCode);

  @Nullable
  public Integer getWebErrorCode() {
    return mWebErrorCode;
  }

  public abstract void setCallback(@Nullable ErrorCallback callback);

  @Nullable
  public ErrorCallback getCallback() {
    return mCallback;
  }

  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; the call ends in the
    // four-argument inflate below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the inflated view has no parent until the
    // caller adds it.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated from activity_web instead of inflating a new one.
   */
  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the result is cast, so the view
    // must come from activity_web.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
