/*
 * Binding base for the recommend page. list is the binding of an included rank list layout.
 * Alongside it sit the llRank container, the tlRank tabs and the vpRank pager; there are no
 * bindable variables.
 */
package com.app.bimo.module_shop.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FragmentRecommendBinding extends ViewDataBinding {
  public final FragmentRankListBinding list;
  public final LinearLayout llRank;
  public final TabLayout tlRank;
  public final ViewPager2 vpRank;

  protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentRankListBinding list, LinearLayout llRank, TabLayout tlRank, ViewPager2 vpRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llRank = llRank;
    this.tlRank = tlRank;
    this.vpRank = vpRank;
  }
}
