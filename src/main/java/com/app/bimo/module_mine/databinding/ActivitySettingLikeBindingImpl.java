/*
 * Wires the like-settings layout: the root includes the common toolbar in slot 1, and the list,
 * female, male and save views are found by id in slots 2 to 5. There are no variables, so every
 * binding step only keeps the nested toolbar binding in step with this one.
 */
package com.app.bimo.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;

public class ActivitySettingLikeBindingImpl extends ActivitySettingLikeBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: the root, the toolbar and the four views mapped by id.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"layout_base_toolbar"}, new int[] {1},
        new int[] {com.app.bimo.library_common.R.layout.layout_base_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.rv_list, 2);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_female, 3);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_male, 4);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_save, 5);
  }
  private long mDirtyFlags = -1L;

  public ActivitySettingLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySettingLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 to 5 fill rvList, tvFemale, tvMale and tvSave, and slot 1 fills the toolbar,
    // matching the parent constructor's order.
    super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (LayoutBaseToolbarBinding) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full refresh; with no variables, it only causes a pass that runs the
      // toolbar's bindings.
      mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) return true;
    }
    // Pending if either this binding or the toolbar has work.
    return toolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the toolbar on the same lifecycle owner.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(toolbar);
  }
}
