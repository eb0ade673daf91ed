/*
 * Data binding mapper for this module's seven layouts, keyed directly by resource id. TAG_LOOKUP
 * maps each expected root tag to its layout id. It serves both the tag check in getDataBinder and
 * getLayoutId, while BR_LOOKUP serves convertBrIdToString. Anything not found here is left to the
 * base adapters and library_common mappers from collectDependencies.
 */
package com.app.bimo.module_detail;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.bimo.module_detail.databinding.*;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>();
  private static final SparseArray<String> BR_LOOKUP = new SparseArray<>();

  static {
    TAG_LOOKUP.put("layout/activity_detail_0", R.layout.activity_detail);
    TAG_LOOKUP.put("layout/activity_reply_0", R.layout.activity_reply);
    TAG_LOOKUP.put("layout/item_comment_0", R.layout.item_comment);
    TAG_LOOKUP.put("layout/item_find_more_comment_0", R.layout.item_find_more_comment);
    TAG_LOOKUP.put("layout/item_reply_0", R.layout.item_reply);
    TAG_LOOKUP.put("layout/item_type_detail_0", R.layout.item_type_detail);
    TAG_LOOKUP.put("layout/item_type_reply_comment_0", R.layout.item_type_reply_comment);
    BR_LOOKUP.put(BR._all, "_all");
    BR_LOOKUP.put(BR.callback, "callback");
    BR_LOOKUP.put(BR.comment, "comment");
    BR_LOOKUP.put(BR.novel, "novel");
    BR_LOOKUP.put(BR.resource, "resource");
    BR_LOOKUP.put(BR.view, "view");
    BR_LOOKUP.put(BR.vm, "vm");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A null or unknown tag gives null here.
    Integer tagLayoutId = TAG_LOOKUP.get(view.getTag());
    // containsValue scans every entry; a layout id not in the table returns null before the tag is
    // checked.
    if (!TAG_LOOKUP.containsValue(layoutId)) return null;
    // For example, a view tagged layout/item_reply_0 that is requested as item_comment resolves to
    // item_reply's id, which does not match, so it throws.
    if (tagLayoutId == null || tagLayoutId != layoutId) throw new IllegalArgumentException("The tag for the layout is invalid. Received: " + view.getTag());
    switch (layoutId) {
      case R.layout.activity_detail: return new ActivityDetailBindingImpl(component, view);
      case R.layout.activity_reply: return new ActivityReplyBindingImpl(component, view);
      case R.layout.item_comment: return new ItemCommentBindingImpl(component, view);
      case R.layout.item_find_more_comment: return new ItemFindMoreCommentBindingImpl(component, view);
      case R.layout.item_reply: return new ItemReplyBindingImpl(component, view);
      case R.layout.item_type_detail: return new ItemTypeDetailBindingImpl(component, view);
      case R.layout.item_type_reply_comment: return new ItemTypeReplyCommentBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding across multiple root views always returns null here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = tag == null ? null : TAG_LOOKUP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_LOOKUP.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lets bindings from base adapters and library_common layouts resolve through this mapper.
    return Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(), new com.app.bimo.library_common.DataBinderMapperImpl());
  }
}
