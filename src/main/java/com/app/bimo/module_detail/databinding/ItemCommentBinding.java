/*
 * Typed handle on one comment row layout. It exposes the reply, delete and like buttons and the
 * reply list as fields. It has a single CommentBean variable whose setter the subclass supplies
 * and whose getter returns the stored comment.
 */
package com.app.bimo.module_detail.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.bimo.library_common.model.bean.CommentBean;

public abstract class ItemCommentBinding extends ViewDataBinding {
  public final TextView commentBtn;
  public final TextView delBtn;
  public final TextView likeBtn;
  public final RecyclerView rvReply;
  @Bindable
  protected CommentBean mComment;

  /**
   * The views arrive already located in the inflated row.
   */
  protected ItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView commentBtn, TextView delBtn, TextView likeBtn, RecyclerView rvReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentBtn = commentBtn;
    this.delBtn = delBtn;
    this.likeBtn = likeBtn;
    this.rvReply = rvReply;
  }

  public abstract void setComment(CommentBean comment);

  public CommentBean getComment() {
    return mComment;
  }
}
