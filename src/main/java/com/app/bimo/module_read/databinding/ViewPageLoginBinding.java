/*
 * Declares the view and variables of the view_page_login layout: the tvLogin text view plus vm,
 * chapter and controller, whose setters ViewPageLoginBindingImpl implements. The getters only
 * return the stored fields.
 */
package com.app.bimo.module_read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.ChapterBean;
import com.app.bimo.module_read.R;
import com.app.bimo.module_read.ui.activity.ReadActivity;
import com.app.bimo.module_read.viewmodel.ReadViewModel;

public abstract class ViewPageLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLogin;

  @Bindable
  protected ReadViewModel mVm;

  @Bindable
  protected ChapterBean mChapter;

  @Bindable
  protected ReadActivity.Controller mController;

  /**
   * The Impl passes 0 for _localFieldCount, because nothing in this layout is observed.
   */
  protected ViewPageLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLogin = tvLogin;
  }

  public abstract void setVm(@Nullable ReadViewModel vm);

  @Nullable
  public ReadViewModel getVm() {
    return mVm;
  }

  public abstract void setChapter(@Nullable ChapterBean chapter);

  @Nullable
  public ChapterBean getChapter() {
    return mChapter;
  }

  public abstract void setController(@Nullable ReadActivity.Controller controller);

  @Nullable
  public ReadActivity.Controller getController() {
    return mController;
  }

  @NonNull
  public static ViewPageLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is built with no parent and is not attached, so the root's layout_ attributes wait
    // until the caller places it.
    return ViewDataBinding.<ViewPageLoginBinding>inflateInternal(inflater, R.layout.view_page_login, null, false, DataBindingUtil.getDefaultComponent());
  }
}
