/*
 * Declares the main activity's binding: the bottom bar, the delete label and pager views, and the
 * variable vm, stored in mVm. setVm is left to ActivityMainBindingImpl, which also marks the
 * binding dirty. The local field count tells the base class how many observables it tracks.
 */
package com.app.bimo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.bookshelf.viewmodel.BookShelfViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final BottomNavigationView bnv;
  public final TextView tvDelete;
  public final ViewPager2 viewPager2;

  @Bindable
  protected BookShelfViewModel mVm;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnv, TextView tvDelete, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnv = bnv;
    this.tvDelete = tvDelete;
    this.viewPager2 = viewPager2;
  }

  public abstract void setVm(BookShelfViewModel vm);
  public BookShelfViewModel getVm() {
    return mVm;
  }
}
