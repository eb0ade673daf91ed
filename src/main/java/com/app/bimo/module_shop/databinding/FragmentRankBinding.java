/*
 * Binding base for the rank screen. It exposes the category list rvIndex and the pager vp to code
 * and declares no bindable variables.
 */
package com.app.bimo.module_shop.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentRankBinding extends ViewDataBinding {
  public final RecyclerView rvIndex;
  public final ViewPager2 vp;

  protected FragmentRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvIndex, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvIndex = rvIndex;
    this.vp = vp;
  }
}
