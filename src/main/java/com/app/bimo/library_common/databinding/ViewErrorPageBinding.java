/*
 * Defines the abstract binding for the error page layout. It holds its image view, message text
 * and retry text plus the same three bindable variables as the web screen binding, and
 * ActivityWebBindingImpl pushes those variables in during its own binding pass. The setters are
 * abstract and the getters only read the fields. The inflate and bind factories use
 * R.layout.view_error_page and take DataBindingUtil's default component when none is given.
 */
package com.app.bimo.library_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.R;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;

public abstract class ViewErrorPageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tvErrorMsg;

  @NonNull
  public final AppCompatTextView tvRetry;

  /**
   * ActivityWebBindingImpl.executeBindings sets this whenever its own error-code bit is dirty, so
   * after each pass it matches the parent's value.
   */
  @Bindable
  public Integer mWebErrorCode;

  @Bindable
  public ErrorCallback mCallback;

  @Bindable
  public Resource mResource;

  /**
   * The three views arrive already resolved from the inflated layout; the local field count is
   * passed to ViewDataBinding unchanged.
   */
  public ViewErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatTextView tvErrorMsg, AppCompatTextView tvRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRetry = tvRetry;
  }

  /**
   * An implementation must store the value in mWebErrorCode, because the getter reads only that
   * field.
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
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and passes control to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<ViewErrorPageBinding>inflateInternal(inflater, R.layout.view_error_page, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewErrorPageBinding>inflateInternal(inflater, R.layout.view_error_page, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view from view_error_page using the default component.
   */
  public static ViewErrorPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewErrorPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from view_error_page.
    return (ViewErrorPageBinding)bind(component, view, R.layout.view_error_page);
  }
}
