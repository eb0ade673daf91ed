/*
 * Declares the like button and the ReplyViewModel variable for the reply-comment header row, and
 * inflates item_type_reply_comment with the default binding component; a subclass supplies setVm
 * and the view writes.
 */
package com.app.bimo.module_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.bimo.module_detail.R;
import com.app.bimo.module_detail.viewmodel.ReplyViewModel;

public abstract class ItemTypeReplyCommentBinding extends ViewDataBinding {
  public final TextView likeBtn;
  /**
   * Holds the last view model passed to setVm; getVm returns it, or null before any call.
   */
  @Bindable
  protected ReplyViewModel mVm;

  protected ItemTypeReplyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView likeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeBtn = likeBtn;
  }

  public abstract void setVm(ReplyViewModel vm);

  public ReplyViewModel getVm() {
    return mVm;
  }

  /**
   * The caller still has to pass a view model through setVm before the row shows any data.
   */
  public static ItemTypeReplyCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemTypeReplyCommentBinding>inflateInternal(inflater, R.layout.item_type_reply_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
