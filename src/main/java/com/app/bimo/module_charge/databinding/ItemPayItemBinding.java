/*
 * Base binding for the item_pay_item layout. It declares no view fields and offers only static
 * entry points that inflate the layout or attach to an existing view. Overloads without a
 * component use DataBindingUtil's default component and call the overloads that pass
 * R.layout.item_pay_item to ViewDataBinding.
 */
package com.app.bimo.module_charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_charge.R;

public abstract class ItemPayItemBinding extends ViewDataBinding {

  /**
   * Passes the component, root and local field count straight to ViewDataBinding; there are no
   * view fields to set.
   */
  public ItemPayItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemPayItemBinding>inflateInternal(inflater, R.layout.item_pay_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return a detached view without parent layout parameters.
    return ViewDataBinding.<ItemPayItemBinding>inflateInternal(inflater, R.layout.item_pay_item, null, false, component);
  }

  public static ItemPayItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type DataBindingUtil builds for this view; the cast
    // narrows the result.
    return (ItemPayItemBinding)bind(component, view, R.layout.item_pay_item);
  }
}
