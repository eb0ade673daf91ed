/*
 * Resolves the reader module's layouts to their binding classes for the data binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a small local index. The root
 * view's tag is then checked against the expected tag before the matching BindingImpl is built.
 * Reverse tables turn tags back into layout ids and variable ids back into names. The
 * library_common mapper is listed as a dependency so its layouts resolve as well.
 */
package com.app.bimo.module_read;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.databinding.ActivityReadBindingImpl;
import com.app.bimo.module_read.databinding.ViewInnerAdBindingImpl;
import com.app.bimo.module_read.databinding.ViewPageAdBindingImpl;
import com.app.bimo.module_read.databinding.ViewPageBuyBindingImpl;
import com.app.bimo.module_read.databinding.ViewPageCoverBindingImpl;
import com.app.bimo.module_read.databinding.ViewPageLoginBindingImpl;
import com.app.bimo.module_read.databinding.ViewPopupMoreBindingImpl;
import com.app.bimo.module_read.databinding.ViewReadMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not in this module.
   */
  private static final int LAYOUT_ACTIVITYREAD = 1;

  private static final int LAYOUT_VIEWINNERAD = 2;

  private static final int LAYOUT_VIEWPAGEAD = 3;

  private static final int LAYOUT_VIEWPAGEBUY = 4;

  private static final int LAYOUT_VIEWPAGECOVER = 5;

  private static final int LAYOUT_VIEWPAGELOGIN = 6;

  private static final int LAYOUT_VIEWPOPUPMORE = 7;

  private static final int LAYOUT_VIEWREADMENU = 8;

  /**
   * Sized for the eight layouts and filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.activity_read, LAYOUT_ACTIVITYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_inner_ad, LAYOUT_VIEWINNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_page_ad, LAYOUT_VIEWPAGEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_page_buy, LAYOUT_VIEWPAGEBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_page_cover, LAYOUT_VIEWPAGECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_page_login, LAYOUT_VIEWPAGELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_popup_more, LAYOUT_VIEWPOPUPMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.bimo.module_read.R.layout.view_read_menu, LAYOUT_VIEWREADMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_page_buy gives 4, which selects the LAYOUT_VIEWPAGEBUY case,
    // while a layout from another module gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout and variant the view was inflated from, and in this method it is
      // the only check that the view came from that layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREAD: {
          // Only the exact tag is accepted; a tag naming another layout or variant throws an
          // exception that gives the layout name and the tag received.
          if ("layout/activity_read_0".equals(tag)) {
            return new ActivityReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINNERAD: {
          if ("layout/view_inner_ad_0".equals(tag)) {
            return new ViewInnerAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inner_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGEAD: {
          if ("layout/view_page_ad_0".equals(tag)) {
            return new ViewPageAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGEBUY: {
          if ("layout/view_page_buy_0".equals(tag)) {
            return new ViewPageBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGECOVER: {
          if ("layout/view_page_cover_0".equals(tag)) {
            return new ViewPageCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGELOGIN: {
          if ("layout/view_page_login_0".equals(tag)) {
            return new ViewPageLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_login is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOPUPMORE: {
          if ("layout/view_popup_more_0".equals(tag)) {
            return new ViewPopupMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_popup_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREADMENU: {
          if ("layout/view_read_menu_0".equals(tag)) {
            return new ViewReadMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_read_menu is invalid. Received: " + tag);
        }
      }
    }
    // Returning null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding over several root views, so this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Works in the opposite direction to the tag check: "layout/view_read_menu_0" gives
    // R.layout.view_read_menu, and a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives the name for a variable id, for example 4 gives "vm"; an id that is not in the table
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 covers the single dependency, the library_common mapper, so bindings for its
    // layouts are found too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.app.bimo.library_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Living in a nested class means the table is built only on first use, when the JVM initializes
   * this class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "chapter");
      sKeys.put(2, "controller");
      sKeys.put(3, "notWebBook");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Uses the same lazy holder. Its tag keys must match the tags checked in getDataBinder, or
   * getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_read_0", com.app.bimo.module_read.R.layout.activity_read);
      sKeys.put("layout/view_inner_ad_0", com.app.bimo.module_read.R.layout.view_inner_ad);
      sKeys.put("layout/view_page_ad_0", com.app.bimo.module_read.R.layout.view_page_ad);
      sKeys.put("layout/view_page_buy_0", com.app.bimo.module_read.R.layout.view_page_buy);
      sKeys.put("layout/view_page_cover_0", com.app.bimo.module_read.R.layout.view_page_cover);
      sKeys.put("layout/view_page_login_0", com.app.bimo.module_read.R.layout.view_page_login);
      sKeys.put("layout/view_popup_more_0", com.app.bimo.module_read.R.layout.view_popup_more);
      sKeys.put("layout/view_read_menu_0", com.app.bimo.module_read.R.layout.view_read_menu);
    }
  }
}
