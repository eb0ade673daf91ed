/*
 * Base type for a charge record row; it holds the ChargeRecordBean last passed to setItem, and the
 * subclass reads that item to fill the row's title and time.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_mine.model.bean.ChargeRecordBean;

public abstract class ItemChargeBinding extends ViewDataBinding {
  @Bindable
  protected ChargeRecordBean mItem;

  protected ItemChargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ChargeRecordBean item);
}
