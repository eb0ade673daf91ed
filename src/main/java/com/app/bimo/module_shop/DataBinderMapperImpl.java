/*
 * Chooses which binding class to build for an inflated layout of this module. getDataBinder looks
 * the layout id up in TAGS, checks that the root view carries the matching tag, then constructs
 * the binding. getLayoutId and convertBrIdToString read the same tables in reverse.
 * collectDependencies hands back the common library's mapper, so that library's layouts can be
 * resolved too.
 */
package com.app.bimo.module_shop;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_shop.databinding.FragmentRankBindingImpl;
import com.app.bimo.module_shop.databinding.FragmentRankListBindingImpl;
import com.app.bimo.module_shop.databinding.FragmentRecommendBindingImpl;
import com.app.bimo.module_shop.databinding.FragmentShopBindingImpl;
import com.app.bimo.module_shop.databinding.ItemRankBindingImpl;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> TAGS = new SparseArray<String>(5);

  private static final SparseArray<String> BR_NAMES = new SparseArray<String>(6);

  static {
    TAGS.put(R.layout.fragment_rank, "layout/fragment_rank_0");
    TAGS.put(R.layout.fragment_rank_list, "layout/fragment_rank_list_0");
    TAGS.put(R.layout.fragment_recommend, "layout/fragment_recommend_0");
    TAGS.put(R.layout.fragment_shop, "layout/fragment_shop_0");
    TAGS.put(R.layout.item_rank, "layout/item_rank_0");
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.callback, "callback");
    BR_NAMES.put(BR.novel, "novel");
    BR_NAMES.put(BR.resource, "resource");
    BR_NAMES.put(BR.view, "view");
    BR_NAMES.put(BR.vm, "vm");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String tag = TAGS.get(layoutId);
    if (tag == null) {
      // A layout absent from TAGS is not one of this module's; null means this mapper builds no
      // binding for it.
      return null;
    }
    // The root must carry the tag recorded for its layout, e.g. "layout/item_rank_0"; any other
    // tag, including null, throws.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.fragment_rank) return new FragmentRankBindingImpl(component, view);
    if (layoutId == R.layout.fragment_rank_list) return new FragmentRankListBindingImpl(component, view);
    if (layoutId == R.layout.fragment_recommend) return new FragmentRecommendBindingImpl(component, view);
    if (layoutId == R.layout.fragment_shop) return new FragmentShopBindingImpl(component, view);
    // Of the five TAGS keys only item_rank is left at this point, so it needs no explicit check.
    return new ItemRankBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not handled here; null is always returned.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) {
        return TAGS.keyAt(i);
      }
    }
    // An unknown tag yields 0, and so does null, since equals(null) is false.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.<DataBinderMapper>singletonList(new com.app.bimo.library_common.DataBinderMapperImpl());
  }
}
