/*
 * Declares the binding for the activity_account layout: public handles to its views, the included
 * toolbar's own binding, and the bindable account view model. Instances come from the static
 * inflate and bind methods, which pass R.layout.activity_account to the base class. The module's
 * mapper then checks the view's tag and constructs ActivityAccountBindingImpl, which implements
 * setVm to mark the binding dirty and rebind.
 */
package com.app.bimo.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;
import com.app.bimo.module_mine.R;
import com.app.bimo.module_mine.viewmodel.AccountViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBalance;
  @NonNull
  public final TabLayout tabLayout;
  /**
   * This is the binding of the included toolbar layout rather than a view. It keeps its own
   * bindings, which the subclass invalidates and executes together with this one.
   */
  @NonNull
  public final LayoutBaseToolbarBinding toolbar;
  @NonNull
  public final AppCompatTextView tvAccountBalance;
  @NonNull
  public final AppCompatTextView tvBookCoin;
  @NonNull
  public final AppCompatTextView tvBookCoinVal;
  @NonNull
  public final AppCompatTextView tvBookTicketVal;
  @NonNull
  public final AppCompatTextView tvCharge;
  @NonNull
  public final ViewPager viewPager;
  /**
   * Assigning this field directly skips the dirty flag and rebind that setVm performs in the
   * subclass, so the texts would not refresh; getVm reads it back.
   */
  @Bindable
  public AccountViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the base class tracks;
   * ActivityAccountBindingImpl passes 2.
   */
  public ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout clBalance, TabLayout tabLayout,
                                   LayoutBaseToolbarBinding toolbar, AppCompatTextView tvAccountBalance,
                                   AppCompatTextView tvBookCoin, AppCompatTextView tvBookCoinVal,
                                   AppCompatTextView tvBookTicketVal, AppCompatTextView tvCharge,
                                   ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBalance = clBalance;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAccountBalance = tvAccountBalance;
    this.tvBookCoin = tvBookCoin;
    this.tvBookCoinVal = tvBookCoinVal;
    this.tvBookTicketVal = tvBookTicketVal;
    this.tvCharge = tvCharge;
    this.viewPager = viewPager;
  }

  public abstract void setVm(@Nullable AccountViewModel vm);

  @Nullable
  public AccountViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
    // The overloads that are not deprecated fill in the default component from DataBindingUtil and
    // delegate to the deprecated overloads, which take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
    // With no root given, the inflated view is not attached anywhere, and attachToRoot is fixed to
    // false.
    return inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns ActivityAccountBindingImpl for this layout id. A
    // view whose tag names another layout throws IllegalArgumentException in the mapper before any
    // cast happens.
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
