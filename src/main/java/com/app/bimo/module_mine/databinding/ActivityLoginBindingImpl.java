/*
 * Binds the login screen to a LoginViewModel. LiveData values from the view model fill the account
 * and code fields, the error text and the agreement checkbox. They also choose which views get the
 * login or bind-mobile flag, and set the enabled state and alpha of the two action buttons. Edits
 * in the two text fields are written back into the view model's account and code LiveData. Each
 * observed source owns one bit in mDirtyFlags: setVm and the change callbacks set bits and request
 * a rebind, and executeBindings clears the bits under a lock and updates only the views those bits
 * select.
 */
package com.app.bimo.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.bimo.module_mine.BR;

/**
 * The class implements the callback listener so that each OnClickListener built in the constructor
 * can forward its click, tagged with its numeric id, to _internalCallbackOnClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.app.bimo.module_mine.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout maps into 19 view slots; slot 0, the root, includes the shared toolbar
        // layout, whose binding is placed in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_toolbar"},
            new int[] {11},
            new int[] {com.app.bimo.library_common.R.layout.layout_base_toolbar});
        // Views looked up by resource id are put into slots 12 to 18 of the bindings array that
        // the private constructor unpacks.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_account_close, 12);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.line_v, 13);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_code_close, 14);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.line_one_v, 15);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.agree_tv, 16);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.agree_v, 17);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.protocol_tv, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleView;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private InverseBindingListener accountInverseListener = new InverseBindingListener() {
        // Called through the text watcher that executeBindings attaches to etAccount; it copies
        // the field's current text into vm.account. If the view model or its account LiveData is
        // null, the edit is not written anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.account.value
            //         is vmAccountValue = ((java.lang.String) InverseBindingAdapters.getTextString(with(etAccount))
            java.lang.String vmAccountValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAccount);
            // vm
            com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.account
            androidx.lifecycle.MutableLiveData<java.lang.String> vmAccount = null;
            // vm.account != null
            boolean vmAccountJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmAccount = vm.getAccount();

                vmAccountJavaLangObjectNull = (vmAccount) != (null);
                if (vmAccountJavaLangObjectNull) {

                    // Any observer of vm.account gets the new value, and that can include this
                    // binding's own registration, which comes back through onAccountChanged as bit
                    // 0x2.
                    vmAccount.setValue(((java.lang.String) (vmAccountValue)));
                }
            }
        }
    };
    private InverseBindingListener codeInverseListener = new InverseBindingListener() {
        // Works like accountInverseListener, but reads etCode and writes into vm.code; nothing is
        // written while the view model or its code LiveData is null.
        @Override
        public void onChange() {
            // Inverse of vm.code.value
            //         is vmCodeValue = ((java.lang.String) InverseBindingAdapters.getTextString(with(etCode))
            java.lang.String vmCodeValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // vm
            com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.code
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCode = null;
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmCode = vm.getCode();

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {

                    vmCode.setValue(((java.lang.String) (vmCodeValue)));
                }
            }
        }
    };
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Pending-update bits: 0x1 toolbar, 0x2 account, 0x4 canClickBtn, 0x8 bindMobile, 0x10 error,
     * 0x20 code, 0x40 agree, 0x80 new vm and 0x100 full rebind. Each LiveData bit is 1 shifted
     * left by its local field id. The field starts as all ones, but the constructor's
     * invalidateAll replaces that with 0x100.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated root and fills a 19-element array by slot; the private
     * constructor then casts each slot into its typed field.
     */
    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields: the toolbar binding at id 0 and six
        // LiveData at ids 1 to 6.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clearing the tags that mapBindings used to locate these views leaves each view's tag
        // free for other use.
        this.agreeCheckbox.setTag(null);
        this.etAccount.setTag(null);
        this.etCode.setTag(null);
        this.llUserAgreement.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        // Making the toolbar a child binding routes its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.tvBindSuccess.setTag(null);
        this.tvError.setTag(null);
        this.tvFinishBind.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvLogin.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.app.bimo.module_mine.generated.callback.OnClickListener(this, 3);
        // The id given to each listener selects its branch in _internalCallbackOnClick. mCallback1
        // (id 1) goes on tvGetCode, mCallback3 (id 2) on tvLogin and mCallback4 (id 3) on
        // tvFinishBind, so a field's number does not match its id.
        mCallback1 = new com.app.bimo.module_mine.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.app.bimo.module_mine.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x100, so the first executeBindings fills every view and attaches the text
        // watchers and click listeners.
        invalidateAll();
    }

    /**
     * Each on...Changed helper acts only on BR._all. It sets that source's bit and returns true so
     * the caller schedules a rebind. Any other field id returns false and leaves the flags
     * untouched.
     */
    private boolean onToolbarChanged(com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccountChanged(MutableLiveData<String> Account, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCanClickBtnChanged(MutableLiveData<Boolean> CanClickBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onCodeChanged(MutableLiveData<String> Code, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onErrorChanged(MutableLiveData<String> Error, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onAgreeChanged(MutableLiveData<Boolean> Agree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * In bit order, bindMobile is local field 3 with bit 0x8, while error (0x10) and code (0x20)
     * come after it.
     */
    private boolean onBindMobileChanged(MutableLiveData<Boolean> BindMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id returns false, so a caller can tell that the
        // variable is not part of this layout. Passing an object of the wrong type for BR.vm fails
        // with a ClassCastException.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_mine.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_mine.viewmodel.LoginViewModel Vm) {
        // Bit 0x80 is part of every LiveData mask in executeBindings (0x182, 0x184, 0x188 and so
        // on), so a new view model makes all six LiveData be fetched and registered again. A null
        // vm makes each lookup yield null, which drops those registrations.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a source was registered under: 0 for the toolbar, and 1 to 6 in
        // the order of the updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) object, fieldId);
            case 1 :
                return onAccountChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCanClickBtnChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onBindMobileChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onErrorChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onAgreeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is also passed to the toolbar binding, so its LiveData observations follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock, so a change that arrives
        // during this pass sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // vm
        com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
        // vm.account.value
        java.lang.String vmAccountValue;
        // vm.canClickBtn.value ? 1.0f : 0.3f
        float buttonAlpha;
        // !vm.isBindMobile().value
        boolean notBindMobile;
        // vm.getError().value
        java.lang.String vmErrorValue;
        // vm.getCode().value
        java.lang.String vmCodeValue;
        // vm.isBindMobile().value
        boolean vmIsBindMobileValue;
        // vm.isAgree().value
        boolean vmIsAgreeValue;
        // vm.canClickBtn.value
        boolean vmCanClickBtnValue;
        // 0x1fe covers bits 0x2 through 0x100, every bit that needs a value from the view model.
        // If only 0x1 (toolbar) is set, every local takes its default and no view below is touched
        // except the toolbar.
        if ((dirtyFlags & 0x1feL) != 0L) {
            // Each mask is the source's own bit plus 0x80 and 0x100. For example, dirtyFlags of
            // 0x2 matches 0x182 and no other mask, so only the account value is read and only
            // etAccount's text is set again.
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<java.lang.String> vmAccount = vm != null ? vm.getAccount() : null;
                // Registering again on each pass moves the observer onto whatever LiveData the
                // current vm returns, or drops it when that is null.
                updateLiveDataRegistration(1, vmAccount);
                vmAccountValue = vmAccount != null ? vmAccount.getValue() : null;
            } else {
                vmAccountValue = null;
            }
            long canClickBtnDirtyFlags = dirtyFlags & 0x184L;
            if (canClickBtnDirtyFlags != 0L) {
                LiveData<java.lang.Boolean> vmCanClickBtn = vm != null ? vm.getCanClickBtn() : null;
                updateLiveDataRegistration(2, vmCanClickBtn);
                // safeUnbox turns a null Boolean into false, so an unset canClickBtn leaves both
                // buttons disabled.
                vmCanClickBtnValue = ViewDataBinding.safeUnbox(vmCanClickBtn != null ? vmCanClickBtn.getValue() : null);
                if (canClickBtnDirtyFlags != 0L) {
                    dirtyFlags |= vmCanClickBtnValue ? 0x400L : 0x200L;
                }
                // The buttons are drawn at full opacity when clickable and at 30% opacity
                // otherwise; for example, a false value gives 0.3f.
                buttonAlpha = vmCanClickBtnValue ? 1.0f : 0.3f;
            } else {
                // These defaults never reach a view, because the setter block below runs under the
                // same 0x184 mask.
                buttonAlpha = 0.0f;
                vmCanClickBtnValue = false;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<java.lang.Boolean> vmIsBindMobile = vm != null ? vm.isBindMobile() : null;
                updateLiveDataRegistration(3, vmIsBindMobile);
                vmIsBindMobileValue = ViewDataBinding.safeUnbox(vmIsBindMobile != null ? vmIsBindMobile.getValue() : null);
                // notBindMobile is the inverse value used for the login views; a null bindMobile
                // counts as false, so notBindMobile becomes true.
                notBindMobile = !vmIsBindMobileValue;
            } else {
                vmIsBindMobileValue = false;
                notBindMobile = false;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<java.lang.String> vmGetError = vm != null ? vm.getError() : null;
                updateLiveDataRegistration(4, vmGetError);
                vmErrorValue = vmGetError != null ? vmGetError.getValue() : null;
            } else {
                vmErrorValue = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<java.lang.String> vmCode = vm != null ? vm.getCode() : null;
                updateLiveDataRegistration(5, vmCode);
                vmCodeValue = vmCode != null ? vmCode.getValue() : null;
            } else {
                vmCodeValue = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<java.lang.Boolean> vmIsAgree = vm != null ? vm.isAgree() : null;
                updateLiveDataRegistration(6, vmIsAgree);
                vmIsAgreeValue = ViewDataBinding.safeUnbox(vmIsAgree != null ? vmIsAgree.getValue() : null);
            } else {
                vmIsAgreeValue = false;
            }
        } else {
            // No mask below can match in this branch, so these defaults only satisfy definite
            // assignment.
            buttonAlpha = 0.0f;
            vmIsAgreeValue = false;
            vmAccountValue = null;
            notBindMobile = false;
            vmErrorValue = null;
            vmCodeValue = null;
            vmIsBindMobileValue = false;
            vmCanClickBtnValue = false;
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeCheckbox, vmIsAgreeValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, vmAccountValue);
        }
        // Only invalidateAll sets 0x100, so the watchers and click listeners are attached once per
        // full rebind, not on every value change.
        if ((dirtyFlags & 0x100L) != 0) {
            // All three text callbacks are null; this watcher's only job is to call
            // accountInverseListener when the text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , accountInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , codeInverseListener);
            this.tvFinishBind.setOnClickListener(mCallback4);
            this.tvGetCode.setOnClickListener(mCallback1);
            this.tvLogin.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, vmCodeValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The same flag goes to the title, the success text and the finish button, and its
            // inverse goes to the agreement row and the login button, so the two groups always
            // receive opposite values.
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.llUserAgreement, notBindMobile);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.titleView, vmIsBindMobileValue);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.tvBindSuccess, vmIsBindMobileValue);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.tvFinishBind, vmIsBindMobileValue);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.tvLogin, notBindMobile);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, vmErrorValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Both action buttons share one enabled state and one alpha value, both derived from
            // canClickBtn.
            this.tvFinishBind.setEnabled(vmCanClickBtnValue);
            this.tvLogin.setEnabled(vmCanClickBtnValue);
            // View.setAlpha exists only from API level 11, so older builds skip it.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.tvFinishBind.setAlpha(buttonAlpha);
                this.tvLogin.setAlpha(buttonAlpha);
            }
        }
        // The toolbar's own pending bindings run after this layout's views have been updated.
        executeBindingsOn(toolbar);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids 2 and 3 both call checkLoginOrBind, so the login button and the finish button run
        // the same view-model method. A click before setVm does nothing.
        switch(sourceId) {
            case 1: {
                com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.getVerifyCode();
                }
                break;
            }
            case 2: {
                com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.checkLoginOrBind();
                }
                break;
            }
            case 3: {
                com.app.bimo.module_mine.viewmodel.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.checkLoginOrBind();
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than combined with OR: 0x100 on its own matches
                // every mask in executeBindings, so the earlier bits are not needed.
                mDirtyFlags = 0x100L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                // Bindings count as pending if any bit of this binding is still set or if the
                // toolbar still has work to do.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            if (toolbar.hasPendingBindings()) {
                return true;
            }
            return false;
    }
}
