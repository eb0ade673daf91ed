/*
 * Base type for a reading history row; it keeps the NovelBean passed to setItem so the subclass
 * can show its cover, name and last chapter read.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.NovelBean;

public abstract class ItemFootprintBinding extends ViewDataBinding {
  @Bindable
  protected NovelBean mItem;

  protected ItemFootprintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable NovelBean item);
}
