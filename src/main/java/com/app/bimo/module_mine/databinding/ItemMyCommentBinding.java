/*
 * Exposes the comment row's background layout and its comment, delete and like buttons, so an
 * adapter can attach click handlers, and holds the CommentBean the row shows. inflate and bind
 * resolve to the concrete subclass for R.layout.item_my_comment through DataBindingUtil. setItem
 * stores the bean in mItem and getItem returns it.
 */
package com.app.bimo.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.CommentBean;
import com.app.bimo.module_mine.R;

public abstract class ItemMyCommentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView commentBtn;

  @NonNull
  public final TextView delBtn;

  @NonNull
  public final TextView likeBtn;

  @Bindable
  protected CommentBean mItem;

  /**
   * The four views arrive already found by the subclass and stay fixed for the lifetime of the
   * binding.
   */
  protected ItemMyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bg, TextView commentBtn, TextView delBtn, TextView likeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.commentBtn = commentBtn;
    this.delBtn = delBtn;
    this.likeBtn = likeBtn;
  }

  public abstract void setItem(@Nullable CommentBean item);

  @Nullable
  public CommentBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_my_comment, root, attachToRoot);
  }

  /**
   * The cast assumes the view was inflated from R.layout.item_my_comment.
   */
  public static ItemMyCommentBinding bind(@NonNull View view) {
    return (ItemMyCommentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_my_comment);
  }
}
