/*
 * Abstract data-binding class for the base toolbar layout, exposing its Toolbar and two TextViews
 * as fields. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.layout_base_toolbar, which creates the concrete LayoutBaseToolbarBindingImpl. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.app.bimo.library_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.R;

/**
 * Declares no layout variables, so there is nothing to set on it beyond the view references.
 */
public abstract class LayoutBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view arguments are stored as they are and never reassigned, since the fields are final.
   */
  protected LayoutBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This component-only variant never attaches the view: root is null and attachToRoot is false.
    return ViewDataBinding.<LayoutBaseToolbarBinding>inflateInternal(inflater, R.layout.layout_base_toolbar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseToolbarBinding>inflateInternal(inflater, R.layout.layout_base_toolbar, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated; it must come from layout_base_toolbar.
   */
  public static LayoutBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching this class.
    return (LayoutBaseToolbarBinding)bind(component, view, R.layout.layout_base_toolbar);
  }
}
