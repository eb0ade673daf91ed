/*
 * Binding whose only view is a RecyclerView exposed as rvList, with no variables.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentAccountTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  protected FragmentAccountTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }
}
