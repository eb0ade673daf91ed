/*
 * Declares the binding for view_inner_ad, with the ad card and its inner LinearLayout as fixed
 * view fields and a bindable ReadViewModel. Subclasses such as ViewInnerAdBindingImpl implement
 * setVm, and getVm returns mVm, which is null until it is assigned.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.R;
import com.app.bimo.module_read.viewmodel.ReadViewModel;

public abstract class ViewInnerAdBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAd;

  @NonNull
  public final LinearLayout llAd;

  @Bindable
  protected ReadViewModel mVm;

  protected ViewInnerAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAd, LinearLayout llAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAd = cvAd;
    this.llAd = llAd;
  }

  public abstract void setVm(@Nullable ReadViewModel vm);

  @Nullable
  public ReadViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ViewInnerAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the root view
    // itself; the default binding component is used.
    return ViewDataBinding.<ViewInnerAdBinding>inflateInternal(inflater, R.layout.view_inner_ad, null, false, DataBindingUtil.getDefaultComponent());
  }
}
