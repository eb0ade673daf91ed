/*
 * Translates between layout resources, binding tags and variable ids for this module's
 * data-binding classes, and returns the matching binding object when a layout is inflated or
 * bound. A layout id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then switches on that number and checks the root view's tag before it constructs
 * the concrete binding. getLayoutId runs the other way, from tag text to layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. Layouts
 * that this module does not know end in null, and collectDependencies supplies the mappers of the
 * modules this one builds on.
 */
package com.app.bimo.module_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_mine.databinding.ActivityAccountBindingImpl;
import com.app.bimo.module_mine.databinding.ActivityFootprintBindingImpl;
import com.app.bimo.module_mine.databinding.ActivityLoginBindingImpl;
import com.app.bimo.module_mine.databinding.ActivityMyCommentBindingImpl;
import com.app.bimo.module_mine.databinding.ActivitySettingLikeBindingImpl;
import com.app.bimo.module_mine.databinding.FragmentAccountTabBindingImpl;
import com.app.bimo.module_mine.databinding.FragmentMineBindingImpl;
import com.app.bimo.module_mine.databinding.ItemChargeBindingImpl;
import com.app.bimo.module_mine.databinding.ItemConsumeBindingImpl;
import com.app.bimo.module_mine.databinding.ItemFootprintBindingImpl;
import com.app.bimo.module_mine.databinding.ItemMyCommentBindingImpl;
import com.app.bimo.module_mine.databinding.ItemUserBindingImpl;
import com.app.bimo.module_mine.databinding.ItemUserLikeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * free to mean that a layout id does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYFOOTPRINT = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMYCOMMENT = 4;

  private static final int LAYOUT_ACTIVITYSETTINGLIKE = 5;

  private static final int LAYOUT_ACTIVITYUSERLIKE = 6;

  private static final int LAYOUT_FRAGMENTACCOUNTTAB = 7;

  private static final int LAYOUT_FRAGMENTMINE = 8;

  private static final int LAYOUT_HEADERUSERLIKE = 9;

  private static final int LAYOUT_ITEMCHARGE = 10;

  private static final int LAYOUT_ITEMCONSUME = 11;

  private static final int LAYOUT_ITEMFOOTPRINT = 12;

  private static final int LAYOUT_ITEMMYCOMMENT = 13;

  private static final int LAYOUT_ITEMUSER = 14;

  private static final int LAYOUT_ITEMUSERLIKE = 15;

  /**
   * Keyed by R.layout id. The capacity of 15 matches the fifteen LAYOUT_ ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once when the class loads. Each entry pairs a layout from this module's R with its
    // local number, and only the layouts entered here can produce a binding in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_footprint, LAYOUT_ACTIVITYFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_comment, LAYOUT_ACTIVITYMYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_like, LAYOUT_ACTIVITYSETTINGLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_tab, LAYOUT_FRAGMENTACCOUNTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_charge, LAYOUT_ITEMCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consume, LAYOUT_ITEMCONSUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footprint, LAYOUT_ITEMFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_comment, LAYOUT_ITEMMYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_like, LAYOUT_ITEMUSERLIKE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips the whole block and ends in the
    // null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root of a data-binding layout carries a tag that names its layout. A missing tag means
      // the view did not come from such a layout, so the call fails here instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag string of its own layout, so a view whose tag names a
      // different layout is rejected even when the layout id matched. A match constructs the Impl
      // class, which reads its child views from the same view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNT: {
          // Calling equals on the literal means a tag that is not a String cannot throw
          // ClassCastException; it simply fails the match and reaches the throw below.
          if("layout/activity_account_0".equals(tag)) {
            return new ActivityAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOOTPRINT: {
          if("layout/activity_footprint_0".equals(tag)) {
            return new ActivityFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOMMENT: {
          if("layout/activity_my_comment_0".equals(tag)) {
            return new ActivityMyCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGLIKE: {
          if("layout/activity_setting_like_0".equals(tag)) {
            return new ActivitySettingLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_like is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTTAB: {
          if("layout/fragment_account_tab_0".equals(tag)) {
            return new FragmentAccountTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHARGE: {
          if("layout/item_charge_0".equals(tag)) {
            return new ItemChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONSUME: {
          if("layout/item_consume_0".equals(tag)) {
            return new ItemConsumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_consume is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTPRINT: {
          if("layout/item_footprint_0".equals(tag)) {
            return new ItemFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYCOMMENT: {
          if("layout/item_my_comment_0".equals(tag)) {
            return new ItemMyCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERLIKE: {
          if("layout/item_user_like_0".equals(tag)) {
            return new ItemUserLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_like is invalid. Received: " + tag);
        }
      }
    }
    // This is reached for layout ids outside this module, so the caller can try other mappers,
    // such as those listed by collectDependencies.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0. For example, "layout/item_user_0" returns
    // R.layout.item_user, while any text that is not in the table returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload serves layouts whose root yields several views. A null or empty array has no
    // first view to read a tag from, so it returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No local number has a case here, so a known layout
      // with a tag still ends in the null below, and a known layout without a tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so a negative id or an id above 10
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 fits the four mappers added below, which are built anew on every call.
    // They cover the base adapters library, library_common, library_res and com.chad.library,
    // whose layouts and variables this module's bindings draw on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.bimo.library_common.DataBinderMapperImpl());
    result.add(new com.app.bimo.library_res.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps the numeric ids of the BR class to variable names, running from 0 to 10 with no gaps,
   * which matches the capacity of 11. Id 0, _all, stands for "every property changed", and
   * ActivityAccountBindingImpl.onFieldChange reacts only to that id.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "canScore");
      sKeys.put(3, "commentStar");
      sKeys.put(4, "controller");
      sKeys.put(5, "item");
      sKeys.put(6, "position");
      sKeys.put(7, "resource");
      sKeys.put(8, "type");
      sKeys.put(9, "vm");
      sKeys.put(10, "webErrorCode");
    }

    /**
     * The class holds only static lookups, so its constructor is private and no instances can be
     * made.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps each tag string that getDataBinder accepts to its layout id, so a tag read from a view
   * can be turned back into its layout. It holds the same 13 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_account_0", R.layout.activity_account);
      sKeys.put("layout/activity_footprint_0", R.layout.activity_footprint);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_my_comment_0", R.layout.activity_my_comment);
      sKeys.put("layout/activity_setting_like_0", R.layout.activity_setting_like);
      sKeys.put("layout/fragment_account_tab_0", R.layout.fragment_account_tab);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/item_charge_0", R.layout.item_charge);
      sKeys.put("layout/item_consume_0", R.layout.item_consume);
      sKeys.put("layout/item_footprint_0", R.layout.item_footprint);
      sKeys.put("layout/item_my_comment_0", R.layout.item_my_comment);
      sKeys.put("layout/item_user_0", R.layout.item_user);
      sKeys.put("layout/item_user_like_0", R.layout.item_user_like);
    }

    private InnerLayoutIdLookup() {}
  }
}
