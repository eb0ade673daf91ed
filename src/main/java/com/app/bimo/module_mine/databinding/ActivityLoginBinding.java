/*
 * Declares the login screen's views and its LoginViewModel variable. The views are the account and
 * code inputs, an agreement checkbox with its text, close and get-code buttons, login and
 * finish-bind actions, an error line and the included toolbar. The constructor only stores
 * references; setVm, supplied by a subclass, is what changes the bound values.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding;
import com.app.bimo.module_mine.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull public final AppCompatCheckBox agreeCheckbox;
  @NonNull public final AppCompatEditText etAccount, etCode;
  @NonNull public final View agreeV, lineOneV, lineV;
  @NonNull public final ConstraintLayout llUserAgreement;
  /**
   * Nested binding of the included toolbar layout.
   */
  @NonNull public final LayoutBaseToolbarBinding toolbar;
  @NonNull public final AppCompatTextView agreeTv, protocolTv, tvAccountClose, tvBindSuccess, tvCodeClose, tvFinishBind, tvGetCode, tvLogin;
  @NonNull public final TextView tvError;
  /**
   * Last view model given to setVm, read back through getVm.
   */
  @Bindable
  protected LoginViewModel mVm;

  /**
   * Arguments follow the alphabetical order of the view names, not the field groups above; for
   * example, tvError sits between tvCodeClose and tvFinishBind. A subclass must pass views in
   * exactly this order, or views end up in the wrong fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox agreeCheckbox, AppCompatTextView agreeTv, View agreeV, AppCompatEditText etAccount,
      AppCompatEditText etCode, View lineOneV, View lineV, ConstraintLayout llUserAgreement,
      AppCompatTextView protocolTv, LayoutBaseToolbarBinding toolbar, AppCompatTextView tvAccountClose,
      AppCompatTextView tvBindSuccess, AppCompatTextView tvCodeClose, TextView tvError,
      AppCompatTextView tvFinishBind, AppCompatTextView tvGetCode, AppCompatTextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckbox = agreeCheckbox;
    this.agreeTv = agreeTv;
    this.agreeV = agreeV;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.lineOneV = lineOneV;
    this.lineV = lineV;
    this.llUserAgreement = llUserAgreement;
    this.protocolTv = protocolTv;
    this.toolbar = toolbar;
    this.tvAccountClose = tvAccountClose;
    this.tvBindSuccess = tvBindSuccess;
    this.tvCodeClose = tvCodeClose;
    this.tvError = tvError;
    this.tvFinishBind = tvFinishBind;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }
}
