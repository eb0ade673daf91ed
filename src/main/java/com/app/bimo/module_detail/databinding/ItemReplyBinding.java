/*
 * Typed handle on one reply row layout. It exposes the parent-comment container and texts, the
 * delete and like buttons and the reply text as fields. It has one CommentBean variable whose
 * setter the subclass implements, and getComment returns the last value stored.
 */
package com.app.bimo.module_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.app.bimo.library_common.model.bean.CommentBean;

public abstract class ItemReplyBinding extends ViewDataBinding {
  public final LinearLayout clParent;
  public final TextView delBtn;
  public final TextView likeBtn;
  public final TextView tvParentComment;
  public final TextView tvParentStatus;
  public final TextView tvReply;
  @Bindable
  protected CommentBean mComment;

  /**
   * Receives the row's views, already located by the subclass, in this fixed order.
   */
  protected ItemReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clParent, TextView delBtn, TextView likeBtn, TextView tvParentComment, TextView tvParentStatus, TextView tvReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.delBtn = delBtn;
    this.likeBtn = likeBtn;
    this.tvParentComment = tvParentComment;
    this.tvParentStatus = tvParentStatus;
    this.tvReply = tvReply;
  }

  public abstract void setComment(CommentBean comment);

  public CommentBean getComment() {
    return mComment;
  }
}
