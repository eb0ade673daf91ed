/*
 * Declares the variables of the view_page_cover layout: the read view model vm and the notWebBook
 * flag, whose setters ViewPageCoverBindingImpl implements. No views are exposed as fields; the
 * cover image and text views are held only by the Impl.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.R;
import com.app.bimo.module_read.viewmodel.ReadViewModel;

public abstract class ViewPageCoverBinding extends ViewDataBinding {
  @Bindable
  protected ReadViewModel mVm;

  @Bindable
  protected Boolean mNotWebBook;

  protected ViewPageCoverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ReadViewModel vm);

  @Nullable
  public ReadViewModel getVm() {
    return mVm;
  }

  public abstract void setNotWebBook(@Nullable Boolean notWebBook);

  @Nullable
  public Boolean getNotWebBook() {
    return mNotWebBook;
  }

  @NonNull
  public static ViewPageCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is built with no parent and is not attached, which leaves placement to the
    // caller.
    return ViewDataBinding.<ViewPageCoverBinding>inflateInternal(inflater, R.layout.view_page_cover, null, false, DataBindingUtil.getDefaultComponent());
  }
}
