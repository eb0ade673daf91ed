/*
 * Holds typed references to the ten views of the dialog_pay_after layout: three TextViews, three
 * ImageViews with three AppCompatTextView tips, and a title. Static methods either inflate that
 * layout or attach to a view already inflated from it. The inflate and bind overloads without a
 * component fill in DataBindingUtil's default component and call the overloads that take one.
 * Those overloads pass R.layout.dialog_pay_after to ViewDataBinding. A subclass constructor
 * supplies the view instances, which this constructor stores in the final fields.
 */
package com.app.bimo.module_charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_charge.R;

public abstract class DialogPayAfterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnPaid;

  @NonNull
  public final TextView btnReselect;

  @NonNull
  public final ImageView ivListStyleA;

  @NonNull
  public final ImageView ivListStyleB;

  @NonNull
  public final ImageView ivListStyleC;

  @NonNull
  public final AppCompatTextView tvTipA;

  @NonNull
  public final AppCompatTextView tvTipB;

  @NonNull
  public final AppCompatTextView tvTipC;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores each view it is given in the matching final field; the binding component, root and
   * local field count go to ViewDataBinding unchanged.
   */
  public DialogPayAfterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnContinue, TextView btnPaid, TextView btnReselect, ImageView ivListStyleA,
      ImageView ivListStyleB, ImageView ivListStyleC, AppCompatTextView tvTipA,
      AppCompatTextView tvTipB, AppCompatTextView tvTipC, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnPaid = btnPaid;
    this.btnReselect = btnReselect;
    this.ivListStyleA = ivListStyleA;
    this.ivListStyleB = ivListStyleB;
    this.ivListStyleC = ivListStyleC;
    this.tvTipA = tvTipA;
    this.tvTipB = tvTipB;
    this.tvTipC = tvTipC;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPayAfterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null root and attachToRoot false, so the returned view
    // has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPayAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPayAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<DialogPayAfterBinding>inflateInternal(inflater, R.layout.dialog_pay_after, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPayAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<DialogPayAfterBinding>inflateInternal(inflater, R.layout.dialog_pay_after, null, false, component);
  }

  public static DialogPayAfterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPayAfterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells DataBindingUtil which binding type to build for the view; the cast
    // narrows its general ViewDataBinding result to this type.
    return (DialogPayAfterBinding)bind(component, view, R.layout.dialog_pay_after);
  }
}
