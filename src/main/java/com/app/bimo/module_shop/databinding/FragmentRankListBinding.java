/*
 * Binding base for a single rank list page. It exposes rvBook and holds two bindable variables,
 * the request Resource and the ErrorCallback. The subclass supplies the setters, and the getters
 * return the stored fields.
 */
package com.app.bimo.module_shop.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.library_common.helper.http.ErrorCallback;
import com.app.bimo.library_common.helper.http.Resource;

public abstract class FragmentRankListBinding extends ViewDataBinding {
  public final RecyclerView rvBook;

  /**
   * Typed as a raw Resource, so a Resource with any payload can be set.
   */
  @Bindable
  protected Resource mResource;

  @Bindable
  protected ErrorCallback mCallback;

  protected FragmentRankListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBook = rvBook;
  }

  public abstract void setResource(Resource resource);
  public Resource getResource() {
    return mResource;
  }

  public abstract void setCallback(ErrorCallback callback);
  public ErrorCallback getCallback() {
    return mCallback;
  }
}
