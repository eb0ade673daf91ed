/*
 * Binding base for the shop page. It exposes the tabs tl and the pager vp and declares two
 * bindable variables, the ShopViewModel and a ShopFragment, whose setters the subclass supplies.
 */
package com.app.bimo.module_shop.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.app.bimo.module_shop.fragment.ShopFragment;
import com.app.bimo.module_shop.viewmodel.ShopViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentShopBinding extends ViewDataBinding {
  public final TabLayout tl;
  public final ViewPager2 vp;

  @Bindable
  protected ShopViewModel mVm;

  /**
   * Holds the fragment whose openSearch is called when the clickable text view in
   * FragmentShopBindingImpl is tapped.
   */
  @Bindable
  protected ShopFragment mView;

  protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tl, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tl = tl;
    this.vp = vp;
  }

  public abstract void setVm(ShopViewModel vm);
  public ShopViewModel getVm() {
    return mVm;
  }

  public abstract void setView(ShopFragment view);
  public ShopFragment getView() {
    return mView;
  }
}
