/*
 * Shows one charge record by writing its title and time into two text views. setItem stores the
 * bean, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * takes and clears the mask under the lock and rewrites both views when either bit is set.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.module_mine.BR;
import com.app.bimo.module_mine.model.bean.ChargeRecordBean;

public class ItemChargeBindingImpl extends ItemChargeBinding {
  private final android.widget.TextView mboundView1;
  private final android.widget.TextView mboundView2;
  private long mDirtyFlags = -1L;

  public ItemChargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0 and the two text views at 1 and 2; no id-only views are looked
    // up.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemChargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so changes inside the bean never trigger a rebind; only setItem or
    // invalidateAll do.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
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
    setItem((ChargeRecordBean) variable);
    return true;
  }

  @Override
  public void setItem(@Nullable ChargeRecordBean Item) {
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
    ChargeRecordBean item = mItem;
    // A null item writes null to both views, which clears them when a row is reused.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(mboundView1, item != null ? item.getTitle() : null);
      TextViewBindingAdapter.setText(mboundView2, item != null ? item.getTime() : null);
    }
  }
}
