/*
 * Holds the bookshelf fragment's list and empty-label views. The layout has no variables, so
 * BookShelfFragment drives both views itself.
 */
package com.app.bimo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBookshelfBinding extends ViewDataBinding {
  public final RecyclerView rvBook;
  public final TextView tvEmpty;

  protected FragmentBookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBook, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBook = rvBook;
    this.tvEmpty = tvEmpty;
  }
}
