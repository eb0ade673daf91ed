/*
 * Holds typed references to the views of the R.layout.fragment_mine layout and the MineViewModel
 * bound to it, so a fragment can reach the refresh layout, user list, VIP and charge views without
 * looking them up by id. Callers get an instance through inflate or bind, and both resolve to the
 * concrete subclass through DataBindingUtil. They then hand over a view model with setVm, which
 * the subclass stores in mVm and reads on every rebind. getVm returns whatever was last set, or
 * null before the first call.
 */
package com.app.bimo.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bimo.module_mine.R;
import com.app.bimo.module_mine.viewmodel.MineViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDeal;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvBindMobile;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvVipExpire;

  @NonNull
  public final RecyclerView userRv;

  @NonNull
  public final View vBookCoinTicket;

  @NonNull
  public final View vGoSetting;

  /**
   * The last view model passed to setVm; it stays null until a caller sets one, and the subclass
   * reads it at the start of every rebind.
   */
  @Bindable
  protected MineViewModel mVm;

  /**
   * Receives views that the subclass has already located; the final fields are assigned once here
   * and never point at a different view afterwards.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDeal, ConstraintLayout clOpenVip, ImageView ivVip, SmartRefreshLayout srl,
      TextView tvBindMobile, TextView tvCharge, TextView tvVipExpire, RecyclerView userRv,
      View vBookCoinTicket, View vGoSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeal = clDeal;
    this.clOpenVip = clOpenVip;
    this.ivVip = ivVip;
    this.srl = srl;
    this.tvBindMobile = tvBindMobile;
    this.tvCharge = tvCharge;
    this.tvVipExpire = tvVipExpire;
    this.userRv = userRv;
    this.vBookCoinTicket = vBookCoinTicket;
    this.vGoSetting = vGoSetting;
  }

  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.fragment_mine and returns its binding; with attachToRoot false the root is
    // only used for layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from
   * R.layout.fragment_mine.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return (FragmentMineBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_mine);
  }
}
