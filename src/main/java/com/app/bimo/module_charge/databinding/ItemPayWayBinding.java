/*
 * Abstract binding for the item_pay_way layout, which shows one payment way as an icon and a name
 * inside clMain. The bindable variables are the PayComboBean item and the night flag; the concrete
 * subclass implements their setters. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.item_pay_way, and where no component is passed it takes DataBindingUtil's default. That
 * way the module mapper checks the layout_0 tag and builds the implementation.
 */
package com.app.bimo.module_charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_charge.R;
import com.app.bimo.module_charge.model.bean.PayComboBean;

public abstract class ItemPayWayBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvPayName;

  /**
   * Written by the implementation's setItem and returned by getItem.
   */
  @Bindable
  protected PayComboBean mItem;

  @Bindable
  protected Boolean mIsNight;

  /**
   * View references come from the implementation, which finds them in the inflated layout.
   */
  protected ItemPayWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, AppCompatImageView ivIcon, AppCompatTextView tvPayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.ivIcon = ivIcon;
    this.tvPayName = tvPayName;
  }

  public abstract void setItem(@Nullable PayComboBean item);

  @Nullable
  public PayComboBean getItem() {
    return mItem;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the root view itself.
    return ViewDataBinding.<ItemPayWayBinding>inflateInternal(inflater, R.layout.item_pay_way, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ItemPayWayBinding>inflateInternal(inflater, R.layout.item_pay_way, root, attachToRoot, component);
  }

  public static ItemPayWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayWayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the mapper maps item_pay_way to ItemPayWayBindingImpl after
    // checking the view's tag.
    return (ItemPayWayBinding)bind(component, view, R.layout.item_pay_way);
  }
}
