/*
 * Declares view references for the view_page_ad layout (a card, a linear layout and a text view)
 * plus a bindable ReadViewModel variable. setVm is left to the concrete subclass, which stores the
 * model in mVm and schedules a rebind; getVm reads mVm back. The inflate overloads end in
 * inflateInternal, and the bind overloads end in the library's bind, both with
 * R.layout.view_page_ad.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.R;
import com.app.bimo.module_read.viewmodel.ReadViewModel;

public abstract class ViewPageAdBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAd;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final TextView tvRead;

  @Bindable
  public ReadViewModel mVm;

  public ViewPageAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAd, LinearLayout llAd, TextView tvRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAd = cvAd;
    this.llAd = llAd;
    this.tvRead = tvRead;
  }

  public abstract void setVm(@Nullable ReadViewModel vm);

  @Nullable
  public ReadViewModel getVm() {
    // Returns null until setVm has been given a model.
    return mVm;
  }

  @NonNull
  public static ViewPageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ViewPageAdBinding>inflateInternal(inflater, R.layout.view_page_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewPageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPageAdBinding>inflateInternal(inflater, R.layout.view_page_ad, null, false, component);
  }

  public static ViewPageAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPageAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for view_page_ad.
    return (ViewPageAdBinding)bind(component, view, R.layout.view_page_ad);
  }
}
