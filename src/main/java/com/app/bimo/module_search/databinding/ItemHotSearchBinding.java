/*
 * Declares the binding for a hot-search list row. It exposes the row's name and title text views
 * and holds one bindable NovelBean. The subclass supplies the setter, and getBean returns the
 * stored field.
 */
package com.app.bimo.module_search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.NovelBean;

public abstract class ItemHotSearchBinding extends ViewDataBinding {
  public final TextView tvName;
  public final TextView tvTitle;

  @Bindable
  protected NovelBean mBean;

  protected ItemHotSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  public abstract void setBean(NovelBean bean);
  public NovelBean getBean() {
    return mBean;
  }
}
