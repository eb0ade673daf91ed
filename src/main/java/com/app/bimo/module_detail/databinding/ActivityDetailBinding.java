/*
 * Typed handle on the detail screen layout. It exposes the add, more, trial-read, read, list and
 * refresh views as fields. It also declares setters for four layout variables: the loading
 * Resource, the ErrorCallback, the DetailActivity that receives clicks and the DetailViewModel. A
 * concrete subclass stores each variable and schedules a rebind, so values set before the first
 * frame show at once.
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
import com.app.bimo.module_detail.activity.DetailActivity;
import com.app.bimo.module_detail.viewmodel.DetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityDetailBinding extends ViewDataBinding {
  public final TextView addBtn;
  public final TextView ivMore;
  public final LinearLayout llTrialRead;
  public final TextView readBtn;
  public final RecyclerView rvDetail;
  public final SmartRefreshLayout srl;
  @Bindable
  protected Resource mResource;
  @Bindable
  protected ErrorCallback mCallback;
  @Bindable
  protected DetailActivity mView;
  @Bindable
  protected DetailViewModel mVm;

  /**
   * Stores views already located in the inflated layout; _localFieldCount tells the base class how
   * many observed fields the subclass tracks.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addBtn, TextView ivMore, LinearLayout llTrialRead, TextView readBtn, RecyclerView rvDetail, SmartRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.ivMore = ivMore;
    this.llTrialRead = llTrialRead;
    this.readBtn = readBtn;
    this.rvDetail = rvDetail;
    this.srl = srl;
  }

  public abstract void setResource(Resource resource);

  public abstract void setCallback(ErrorCallback callback);

  public abstract void setView(DetailActivity view);

  public abstract void setVm(DetailViewModel vm);
}
