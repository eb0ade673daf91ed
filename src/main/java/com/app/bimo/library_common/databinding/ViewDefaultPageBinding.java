/*
 * Abstract binding for the default state page. It takes a Resource that decides what the page
 * shows and an ErrorCallback for retry. The setters are abstract; ViewDefaultPageBindingImpl
 * implements them and also schedules the rebind, while the getters return the stored fields. The
 * static inflate and bind methods create the binding for R.layout.view_default_page, using
 * DataBindingUtil's default component unless one is given.
 */
package com.app.bimo.library_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.R;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;

public abstract class ViewDefaultPageBinding extends ViewDataBinding {
  /**
   * Read during executeBindings, where its status and message select the page's visibility,
   * picture and text.
   */
  @Bindable
  protected Resource mResource;

  /**
   * Read only when the retry view is clicked, so replacing it needs no rebind.
   */
  @Bindable
  protected ErrorCallback mCallback;

  protected ViewDefaultPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must also mark the binding dirty; assigning the field alone would leave the
   * views stale.
   */
  public abstract void setResource(@Nullable Resource resource);

  @Nullable
  public Resource getResource() {
    return mResource;
  }

  /**
   * May be null, in which case a retry click does nothing.
   */
  public abstract void setCallback(@Nullable ErrorCallback callback);

  @Nullable
  public ErrorCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static ViewDefaultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDefaultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDefaultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Does not attach to a parent: root is null and attachToRoot is false.
    return ViewDataBinding.<ViewDefaultPageBinding>inflateInternal(inflater, R.layout.view_default_page, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewDefaultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDefaultPageBinding>inflateInternal(inflater, R.layout.view_default_page, root, attachToRoot, component);
  }

  public static ViewDefaultPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDefaultPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from view_default_page.
    return (ViewDefaultPageBinding)bind(component, view, R.layout.view_default_page);
  }
}
