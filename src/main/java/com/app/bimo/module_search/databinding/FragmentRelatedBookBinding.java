/*
 * Declares the binding for a layout holding a refresh container, a result list and two bindable
 * variables, a Resource and an ErrorCallback. The setters are abstract so that the subclass can
 * record which value changed and schedule a rebind. The getters return the stored fields, which
 * stay null until a setter runs.
 */
package com.app.bimo.module_search.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentRelatedBookBinding extends ViewDataBinding {
  public final SmartRefreshLayout refresh;
  public final RecyclerView rvResultList;

  /**
   * Written by the subclass setter, then read during executeBindings to pass on to the included
   * page.
   */
  @Bindable
  protected Resource mResource;

  @Bindable
  protected ErrorCallback mCallback;

  protected FragmentRelatedBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refresh, RecyclerView rvResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.rvResultList = rvResultList;
  }

  /**
   * Implementations must store the value in mResource before rebinding, because getResource reads
   * only that field.
   */
  public abstract void setResource(Resource resource);
  public Resource getResource() {
    return mResource;
  }

  public abstract void setCallback(ErrorCallback callback);
  public ErrorCallback getCallback() {
    return mCallback;
  }
}
