/*
 * Binding base for a rank row. It exposes the rank text view and holds the bindable NovelBean,
 * whose setter the subclass supplies and which fills the row's cover, name and author.
 */
package com.app.bimo.module_shop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.NovelBean;

public abstract class ItemRankBinding extends ViewDataBinding {
  public final TextView rank;

  @Bindable
  protected NovelBean mNovel;

  protected ItemRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rank = rank;
  }

  public abstract void setNovel(NovelBean novel);
  public NovelBean getNovel() {
    return mNovel;
  }
}
