/*
 * Base type for a row built from a MineHomeBean's icon and title. inflate and bind resolve to the
 * concrete subclass for R.layout.item_user through DataBindingUtil. setItem stores the bean, and
 * getItem returns the last one set, or null before the first call.
 */
package com.app.bimo.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_mine.R;
import com.app.bimo.module_mine.model.bean.MineHomeBean;

public abstract class ItemUserBinding extends ViewDataBinding {
  @Bindable
  protected MineHomeBean mItem;

  protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MineHomeBean item);

  @Nullable
  public MineHomeBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_user, root, attachToRoot);
  }

  public static ItemUserBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from R.layout.item_user.
    return (ItemUserBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_user);
  }
}
