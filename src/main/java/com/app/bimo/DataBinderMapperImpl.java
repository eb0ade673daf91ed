/*
 * Maps the app module's three data-binding layouts to their binding classes. A layout id is first
 * checked against the tag that its root view must carry, and only then is the matching Impl built.
 * The tag table also runs backwards for getLayoutId, and BR_NAMES turns variable ids into names.
 * Layouts of other modules are not handled here.
 */
package com.app.bimo;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.databinding.ActivityMainBindingImpl;
import com.app.bimo.databinding.ActivitySplashBindingImpl;
import com.app.bimo.databinding.FragmentBookshelfBindingImpl;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> TAGS = new SparseArray<String>(3);

  private static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);

  static {
    TAGS.put(R.layout.activity_main, "layout/activity_main_0");
    TAGS.put(R.layout.activity_splash, "layout/activity_splash_0");
    TAGS.put(R.layout.fragment_bookshelf, "layout/fragment_bookshelf_0");
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.vm, "vm");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in TAGS returns null rather than throwing, so it is left to other
    // mappers.
    String tag = TAGS.get(layoutId);
    if (tag == null) {
      return null;
    }
    // This also throws when the root has no tag, because null never equals the expected string.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
    if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, view);
    // Only fragment_bookshelf is left once both checks above fail, since TAGS holds exactly three
    // layouts.
    return new FragmentBookshelfBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A linear scan over three entries; a null or unknown tag matches none of them and yields 0.
    for (int i = 0; i < TAGS.size(); i++) {
      if (TAGS.valueAt(i).equals(tag)) {
        return TAGS.keyAt(i);
      }
    }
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
