/*
 * Base type for a row showing a UserLikeBean; it keeps the bean passed to setItem, which getItem
 * returns and the subclass uses to set the row's text and selected state.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_mine.model.bean.UserLikeBean;

public abstract class ItemUserLikeBinding extends ViewDataBinding {
  @Bindable
  protected UserLikeBean mItem;

  protected ItemUserLikeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable UserLikeBean item);

  @Nullable
  public UserLikeBean getItem() {
    return mItem;
  }
}
