/*
 * Typed handle on the reply screen layout. It holds the list, refresh layout, toolbar row, like
 * text and reply text views. It also holds four bindable variables: the ReplyViewModel, the
 * ReplyActivity that handles clicks, the ErrorCallback and the loading Resource. Setters are left
 * to the concrete subclass, which schedules a rebind. The getters return the last value stored, or
 * null before any set.
 */
package com.app.bimo.module_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.app.bimo.module_detail.activity.ReplyActivity;
import com.app.bimo.module_detail.viewmodel.ReplyViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityReplyBinding extends ViewDataBinding {
  public final RecyclerView rv;
  public final SmartRefreshLayout srl;
  public final LinearLayout tb;
  public final TextView tvLike;
  public final TextView tvReply;
  @Bindable
  protected ReplyViewModel mVm;
  @Bindable
  protected ReplyActivity mView;
  @Bindable
  protected ErrorCallback mCallback;
  @Bindable
  protected Resource mResource;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * arrive already found in the inflated layout.
   */
  protected ActivityReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, SmartRefreshLayout srl, LinearLayout tb, TextView tvLike, TextView tvReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
    this.tb = tb;
    this.tvLike = tvLike;
    this.tvReply = tvReply;
  }

  public abstract void setVm(ReplyViewModel vm);

  public ReplyViewModel getVm() {
    return mVm;
  }

  public abstract void setView(ReplyActivity view);

  public ReplyActivity getView() {
    return mView;
  }

  public abstract void setCallback(ErrorCallback callback);

  public ErrorCallback getCallback() {
    return mCallback;
  }

  public abstract void setResource(Resource resource);

  public Resource getResource() {
    return mResource;
  }
}
