/*
 * Resolves bindings for the common module's four layouts. A resource id is first turned into a
 * local constant from 1 to 4. The root view's tag must then equal that layout's expected string
 * before its Impl is built. getLayoutId and convertBrIdToString read two holder classes, whose
 * tables are filled on first use. collectDependencies adds the library's base-adapters mapper.
 */
package com.app.bimo.library_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.databinding.ActivityWebBindingImpl;
import com.app.bimo.library_common.databinding.LayoutBaseToolbarBindingImpl;
import com.app.bimo.library_common.databinding.ViewDefaultPageBindingImpl;
import com.app.bimo.library_common.databinding.ViewErrorPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYWEB = 1;

  private static final int LAYOUT_LAYOUTBASETOOLBAR = 2;

  private static final int LAYOUT_VIEWDEFAULTPAGE = 3;

  private static final int LAYOUT_VIEWERRORPAGE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_toolbar, LAYOUT_LAYOUTBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_default_page, LAYOUT_VIEWDEFAULTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error_page, LAYOUT_VIEWERRORPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray gives 0 for ids that are not in the table. So 0 means the layout does not
    // belong to this module, and null is returned below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root with no tag is an error for all four layouts, and it is thrown before the tag is
        // compared.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEB: {
          // For example, activity_web with root tag layout/activity_web_0 builds
          // ActivityWebBindingImpl; any other tag throws an exception that names the layout.
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASETOOLBAR: {
          if ("layout/layout_base_toolbar_0".equals(tag)) {
            return new LayoutBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEFAULTPAGE: {
          if ("layout/view_default_page_0".equals(tag)) {
            return new ViewDefaultPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_default_page is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERRORPAGE: {
          if ("layout/view_error_page_0".equals(tag)) {
            return new ViewErrorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_error_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the four layouts has a case here. A known layout id still ends in null, but only
      // after the first view's tag is checked for null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without loading the holder class.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags also give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids that are not in the table, such as 2, yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Only the base-adapters mapper is listed, and a new one is built on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class: the JVM initialises it, and so fills sKeys, only on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.callback, "callback");
      sKeys.put(BR.resource, "resource");
      sKeys.put(BR.webErrorCode, "webErrorCode");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag back to the module's layout id, the reverse of the checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_web_0", com.app.bimo.library_common.R.layout.activity_web);
      sKeys.put("layout/layout_base_toolbar_0", com.app.bimo.library_common.R.layout.layout_base_toolbar);
      sKeys.put("layout/view_default_page_0", com.app.bimo.library_common.R.layout.view_default_page);
      sKeys.put("layout/view_error_page_0", com.app.bimo.library_common.R.layout.view_error_page);
    }
  }
}
