/*
 * Holds the like-settings screen's views: a list, female and male choices, a save button and the
 * included toolbar binding.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;

public abstract class ActivitySettingLikeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;
  @NonNull
  public final TextView tvFemale;
  @NonNull
  public final TextView tvMale;
  @NonNull
  public final TextView tvSave;
  @NonNull
  public final LayoutBaseToolbarBinding toolbar;

  /**
   * The argument order is rvList, the three text views, then toolbar, and a subclass must follow
   * it to fill the right fields.
   */
  protected ActivitySettingLikeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvList, TextView tvFemale, TextView tvMale, TextView tvSave,
      LayoutBaseToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvSave = tvSave;
    this.toolbar = toolbar;
  }
}
