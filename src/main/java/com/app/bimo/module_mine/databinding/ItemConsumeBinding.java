/*
 * Base type for a consumption record row; it keeps the ConsumeRecordBean given to setItem so the
 * subclass can show its title and book coin amount.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_mine.model.bean.ConsumeRecordBean;

public abstract class ItemConsumeBinding extends ViewDataBinding {
  @Bindable
  protected ConsumeRecordBean mItem;

  protected ItemConsumeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ConsumeRecordBean item);
}
