/*
 * Gives typed access to the views of the view_read_menu layout: two LinearLayout bars, header and
 * bottom, and the menu's text views. The layout declares no variables, so this binding has no
 * setters and binds no data.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.R;

public abstract class ViewReadMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView tvAddBookshelf;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNight;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final TextView tvTts;

  /**
   * The fields are filled in the order the Impl passes them, from bindings indexes 1 to 13.
   * _localFieldCount is 0 because nothing is observed.
   */
  protected ViewReadMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, LinearLayout header, TextView tvAddBookshelf, TextView tvAuto, TextView tvBack, TextView tvChapter, TextView tvComment, TextView tvMore, TextView tvNext, TextView tvNight, TextView tvPrev, TextView tvStyle, TextView tvTts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.header = header;
    this.tvAddBookshelf = tvAddBookshelf;
    this.tvAuto = tvAuto;
    this.tvBack = tvBack;
    this.tvChapter = tvChapter;
    this.tvComment = tvComment;
    this.tvMore = tvMore;
    this.tvNext = tvNext;
    this.tvNight = tvNight;
    this.tvPrev = tvPrev;
    this.tvStyle = tvStyle;
    this.tvTts = tvTts;
  }

  @NonNull
  public static ViewReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the page bindings, this inflate takes a parent and attachToRoot. The root can
    // therefore get layout params from the container and can be added to it at once.
    return ViewDataBinding.<ViewReadMenuBinding>inflateInternal(inflater, R.layout.view_read_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
