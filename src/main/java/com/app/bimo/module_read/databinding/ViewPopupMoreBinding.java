/*
 * Declares the view reference for the view_popup_more layout, a single book-info text view. The
 * inflate overloads without a component use the library's default one, and all of them reach
 * inflateInternal with R.layout.view_popup_more. The bind overloads cast the library's bind result
 * for the same layout.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.R;

public abstract class ViewPopupMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvBookInfo;

  /**
   * Receives the component, the root, the observed-field count and the text view supplied by a
   * concrete subclass.
   */
  public ViewPopupMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvBookInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBookInfo = tvBookInfo;
  }

  @NonNull
  public static ViewPopupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, with no parent; the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPopupMoreBinding>inflateInternal(inflater, R.layout.view_popup_more, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPopupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPopupMoreBinding>inflateInternal(inflater, R.layout.view_popup_more, null, false, component);
  }

  public static ViewPopupMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPopupMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for view_popup_more.
    return (ViewPopupMoreBinding)bind(component, view, R.layout.view_popup_more);
  }
}
