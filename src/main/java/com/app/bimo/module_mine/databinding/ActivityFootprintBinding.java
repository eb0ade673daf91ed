/*
 * Holds the footprint screen's list view and the included toolbar's own binding; no variables are
 * declared.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;

public abstract class ActivityFootprintBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;
  /**
   * toolbar is a nested binding, so the toolbar's views are reached through it rather than
   * directly.
   */
  @NonNull
  public final LayoutBaseToolbarBinding toolbar;

  protected ActivityFootprintBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvList,
      LayoutBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.toolbar = toolbar;
  }
}
