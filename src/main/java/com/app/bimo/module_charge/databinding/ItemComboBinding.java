/*
 * Abstract binding for the item_combo layout. It exposes the layout's three views as fields and
 * holds two bindable variables, item and isNight, whose setters the implementation supplies. The
 * static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or bind with the
 * item_combo layout id. When no component is given they use the default binding component, and the
 * module mapper's tag check decides which implementation is created.
 */
package com.app.bimo.module_charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_charge.R;
import com.app.bimo.module_charge.model.bean.Item;

public abstract class ItemComboBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatTextView tvBookCoinTicket;

  @NonNull
  public final AppCompatTextView tvMoney;

  /**
   * Backing field read by getItem and written by the implementation's setItem.
   */
  @Bindable
  protected Item mItem;

  @Bindable
  protected Boolean mIsNight;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observed local fields.
   */
  protected ItemComboBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, AppCompatTextView tvBookCoinTicket, AppCompatTextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.tvBookCoinTicket = tvBookCoinTicket;
    this.tvMoney = tvMoney;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  @NonNull
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no root layout params are applied and nothing is attached.
    return ViewDataBinding.<ItemComboBinding>inflateInternal(inflater, R.layout.item_combo, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ItemComboBinding>inflateInternal(inflater, R.layout.item_combo, root, attachToRoot, component);
  }

  public static ItemComboBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComboBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns an ItemComboBindingImpl for the item_combo tag; a
    // view with any other tag throws in the mapper before the cast.
    return (ItemComboBinding)bind(component, view, R.layout.item_combo);
  }
}
