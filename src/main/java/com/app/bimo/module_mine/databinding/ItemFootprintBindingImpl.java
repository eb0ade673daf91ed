/*
 * Shows one novel from the reading history: the cover image through ImageBinding.loadImage, the
 * novel name, and the last chapter title behind a fixed prefix. setItem sets bit 0x1 and
 * invalidateAll sets 0x2, and each requests a rebind. executeBindings snapshots and clears the
 * mask under the lock before writing all three views.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.module_mine.BR;
import com.app.bimo.library_common.model.bean.NovelBean;

public class ItemFootprintBindingImpl extends ItemFootprintBinding {
  private final android.widget.ImageView mboundView1;
  private final android.widget.TextView mboundView2;
  private final android.widget.TextView mboundView3;
  private long mDirtyFlags = -1L;

  public ItemFootprintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the cover image view and two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ItemFootprintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields: nothing on the NovelBean is watched, so an edited bean shows only
    // after setItem is called again.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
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
    setItem((NovelBean) variable);
    return true;
  }

  @Override
  public void setItem(@Nullable NovelBean Item) {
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
    NovelBean item = mItem;
    if ((dirtyFlags & 0x3L) != 0) {
      // All three views are written in the same pass, so even a change that only affects the name
      // also reloads the cover.
      com.app.bimo.library_common.binding.ImageBinding.loadImage(mboundView1, item != null ? item.getCover() : null);
      TextViewBindingAdapter.setText(mboundView2, item != null ? item.getNovelName() : null);
      // Concatenation puts the prefix before the chapter title; only a null item clears the view.
      TextViewBindingAdapter.setText(mboundView3, item != null ? "\u8bfb\u5230\uff1a" + item.getLastChapterTitle() : null);
    }
  }
}
