package com.app.bimo.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.app.bimo.library_common.R;
import com.app.bimo.module_mine.BR;

public class ActivityAccountBindingImpl extends ActivityAccountBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten view slots: 0 is the root, 3 the included toolbar, and 4 to 9 the views with ids listed
    // below.
    sIncludes = new IncludedLayouts(10);
    // The toolbar include sits under root slot 0. Its layout id comes from library_common's R,
    // imported above, while the ids below are qualified with this module's R.
    sIncludes.setIncludes(0, 
            new String[] {"layout_base_toolbar"},
            new int[] {3},
            new int[] {R.layout.layout_base_toolbar});
    sViewsWithIds = new SparseIntArray();
    // Each view id maps to the slot index where the binding keeps that view.
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.cl_balance, 4);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_account_balance, 5);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_book_coin, 6);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_charge, 7);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tabLayout, 8);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.viewPager, 9);
  }
  @NonNull
  private final LinearLayoutCompatHolder mboundView0Holder = null;
}
