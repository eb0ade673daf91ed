/*
 * Shows a UserLikeBean as the text of its single root TextView and marks that view selected when
 * the bean is checked. setItem sets bit 0x1 and invalidateAll sets bit 0x2, and each requests a
 * rebind. executeBindings clears the mask under the lock before writing. The bean is not observed,
 * so toggling checked needs a fresh setItem to show.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.module_mine.BR;
import com.app.bimo.module_mine.model.bean.UserLikeBean;

public class ItemUserLikeBindingImpl extends ItemUserLikeBinding {
  private final android.widget.TextView mboundView0;
  private long mDirtyFlags = -1L;

  public ItemUserLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, because the root TextView is the only bound view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemUserLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item != variableId) return false;
    setItem((UserLikeBean) variable);
    return true;
  }

  @Override
  public void setItem(@Nullable UserLikeBean Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UserLikeBean item = mItem;
    // Either bit rewrites both the text and the selected state together.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(mboundView0, item != null ? item.getName() : null);
      // Selected only when checked equals 1; a null item or any other value deselects the view, so
      // a reused row drops its previous state.
      mboundView0.setSelected(item != null && item.getChecked() == 1);
    }
  }
}
