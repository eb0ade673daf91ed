/*
 * Maps this module's four layouts to their binding classes. A layout resource id is first turned
 * into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected tag before the matching implementation is built. getLayoutId goes
 * the other way, from tag to resource id, and convertBrIdToString turns BR ids into variable
 * names. Layouts not found here are left to the mappers from collectDependencies.
 */
package com.app.bimo.module_charge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_charge.databinding.DialogPayAfterBindingImpl;
import com.app.bimo.module_charge.databinding.ItemComboBindingImpl;
import com.app.bimo.module_charge.databinding.ItemPayItemBindingImpl;
import com.app.bimo.module_charge.databinding.ItemPayWayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGPAYAFTER = 1;

  private static final int LAYOUT_ITEMCOMBO = 2;

  private static final int LAYOUT_ITEMPAYITEM = 3;

  private static final int LAYOUT_ITEMPAYWAY = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and callers
   * test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pay_after, LAYOUT_DIALOGPAYAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_combo, LAYOUT_ITEMCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_item, LAYOUT_ITEMPAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_way, LAYOUT_ITEMPAYWAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0 and falls through to null, leaving the request to another
    // mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies which layout variant the view came from; without one there is nothing
      // to check against.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPAYAFTER: {
          // Only the _0 tag is accepted; a known layout with any other tag throws rather than
          // being bound to the wrong class.
          if ("layout/dialog_pay_after_0".equals(tag)) {
            return new DialogPayAfterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_after is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMBO: {
          if ("layout/item_combo_0".equals(tag)) {
            return new ItemComboBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYITEM: {
          if ("layout/item_pay_item_0".equals(tag)) {
            return new ItemPayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYWAY: {
          if ("layout/item_pay_way_0".equals(tag)) {
            return new ItemPayWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_way is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is nothing to bind.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this path returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside the three BR constants give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper, so bindings it knows are also reachable through this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table sits in its own nested class, so it is built the first time its lookup is used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.isNight, "isNight");
      sKeys.put(BR.item, "item");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_pay_after_0", com.app.bimo.module_charge.R.layout.dialog_pay_after);
      sKeys.put("layout/item_combo_0", com.app.bimo.module_charge.R.layout.item_combo);
      sKeys.put("layout/item_pay_item_0", com.app.bimo.module_charge.R.layout.item_pay_item);
      sKeys.put("layout/item_pay_way_0", com.app.bimo.module_charge.R.layout.item_pay_way);
    }
  }
}
