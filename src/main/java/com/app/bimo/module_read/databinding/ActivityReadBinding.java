/*
 * Holds typed references to the views of the activity_read layout: a drawer layout as root, the
 * reader view, the menu, the ad containers and a chapter panel with cover, title and author. Each
 * static inflate overload ends in inflateInternal with R.layout.activity_read. Each bind overload
 * ends in the library's bind with that same layout id. Callers therefore get the concrete
 * subclass, cast to this type. The view fields are set once in the constructor and are final, so
 * they never change afterwards.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.bimo.library_common.view.BookCover;
import com.app.bimo.library_reader.page.ReadView;
import com.app.bimo.module_read.R;
import com.app.bimo.module_read.ui.activity.menu.ReadMenu;

/**
 * 阅读界面
 */
public abstract class ActivityReadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChapter;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final DrawerLayout dlRead;

  @NonNull
  public final FrameLayout flBottomAd;

  @NonNull
  public final FrameLayout flChapter;

  @NonNull
  public final BookCover ivCover;

  @NonNull
  public final ReadMenu readMenu;

  @NonNull
  public final ReadView readView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvNovelName;

  @NonNull
  public final TextView tvTopAd;

  /**
   * Takes the binding component, the root view and the count of observed fields, then one view per
   * field in declaration order; a concrete subclass supplies these views from the array of views
   * it mapped.
   */
  public ActivityReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChapter, ConstraintLayout clContent, DrawerLayout dlRead,
      FrameLayout flBottomAd, FrameLayout flChapter, BookCover ivCover, ReadMenu readMenu,
      ReadView readView, TextView tvAuthor, TextView tvNovelName, TextView tvTopAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clChapter = clChapter;
    this.clContent = clContent;
    this.dlRead = dlRead;
    this.flBottomAd = flBottomAd;
    this.flChapter = flChapter;
    this.ivCover = ivCover;
    this.readMenu = readMenu;
    this.readView = readView;
    this.tvAuthor = tvAuthor;
    this.tvNovelName = tvNovelName;
    this.tvTopAd = tvTopAd;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component; the overload it calls passes a null parent, so
    // the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and becomes the parent only when attachToRoot is true;
    // either way the default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit component variant; the other inflate overloads all funnel into this call or the one
    // below.
    return ViewDataBinding.<ActivityReadBinding>inflateInternal(inflater, R.layout.activity_read, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReadBinding>inflateInternal(inflater, R.layout.activity_read, null, false, component);
  }

  public static ActivityReadBinding bind(@NonNull View view) {
    // Uses the library's default component to find the binding for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning the binding registered for activity_read, so view
    // must be the root of that layout.
    return (ActivityReadBinding)bind(component, view, R.layout.activity_read);
  }
}
