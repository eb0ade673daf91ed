/*
 * Holds final references to six views of the search layout. The subclass finds these views in the
 * inflated tree and passes them to the constructor, which also hands the root and binding
 * component to ViewDataBinding. No other state or bindable variable is declared here.
 */
package com.app.bimo.module_search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityBookSearchBinding extends ViewDataBinding {
  public final EditText etKey;
  public final TextView tvSearch;
  public final LinearLayout llHome;
  public final RecyclerView rvHot;
  public final RecyclerView rvHistory;
  public final FrameLayout flResult;

  /**
   * The arguments must already be cast to the right widget types, because the fields are assigned
   * as given.
   */
  protected ActivityBookSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etKey, TextView tvSearch, LinearLayout llHome, RecyclerView rvHot, RecyclerView rvHistory,
      FrameLayout flResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKey = etKey;
    this.tvSearch = tvSearch;
    this.llHome = llHome;
    this.rvHot = rvHot;
    this.rvHistory = rvHistory;
    this.flResult = flResult;
  }
}
