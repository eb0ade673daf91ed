/*
 * Declares the view and variables of the view_page_buy layout: the tvBuy text view plus the vm,
 * chapter and controller variables, whose setters ViewPageBuyBindingImpl implements. The getters
 * only return the stored fields. Whether a setter causes a redraw is decided in the Impl.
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

public abstract class ViewPageBuyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBuy;

  @Bindable
  protected ReadViewModel mVm;

  @Bindable
  protected ChapterBean mChapter;

  @Bindable
  protected ReadActivity.Controller mController;

  /**
   * _localFieldCount is the number of observable slots a subclass may register;
   * ViewPageBuyBindingImpl passes 0.
   */
  protected ViewPageBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBuy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBuy = tvBuy;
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
  public static ViewPageBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not applied
    // until the caller adds the view to a container.
    return ViewDataBinding.<ViewPageBuyBinding>inflateInternal(inflater, R.layout.view_page_buy, null, false, DataBindingUtil.getDefaultComponent());
  }
}
