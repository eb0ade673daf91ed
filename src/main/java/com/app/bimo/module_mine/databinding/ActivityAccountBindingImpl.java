/*
 * Concrete binding for activity_account that finds its views once and then keeps the two balance
 * texts in step with the view model's account LiveData. Changes are recorded as bits in
 * mDirtyFlags under the object's lock, and executeBindings takes and clears those bits before it
 * writes text. The included toolbar binding is carried along: invalidating, checking for pending
 * work, setting the lifecycle owner and executing bindings all pass through to it.
 */
package com.app.bimo.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.app.bimo.library_common.R;
import com.app.bimo.module_mine.BR;

public class ActivityAccountBindingImpl extends ActivityAccountBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are ten binding slots. Slot 0 is the root, slots 1 and 2 are the two tagged text views
    // set by expressions, slot 3 is the included toolbar from library_common's
    // layout_base_toolbar, and slots 4 to 9 are the views found by id below.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(0, 
            new String[] {"layout_base_toolbar"},
            new int[] {3},
            new int[] {R.layout.layout_base_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.cl_balance, 4);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_account_balance, 5);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_book_coin, 6);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tv_charge, 7);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.tabLayout, 8);
    sViewsWithIds.put(com.app.bimo.module_mine.R.id.viewPager, 9);
  }
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  /**
   * All bits stay set until the constructor's invalidateAll narrows the value to 0x8. The bits are
   * 0x1 for local field 0, 0x2 for local field 1 (the account LiveData), 0x4 for vm and 0x8 for a
   * full refresh.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the ten-slot array that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 passed as the local field count matches the two observable ids, 0 and 1, that
    // onFieldChange accepts.
    super(bindingComponent, root, 2, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
        (com.google.android.material.tabs.TabLayout) bindings[8], (com.app.bimo.library_common.databinding.LayoutBaseToolbarBinding) bindings[3],
        (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[1],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[7], (androidx.viewpager.widget.ViewPager) bindings[9]);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // The tags on the bound views are cleared once they have been mapped. setRootTag then links
    // the root view to this binding.
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    this.tvBookCoinVal.setTag(null);
    this.tvBookTicketVal.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment rather than an OR: 0x8 alone selects the full refresh, and 0x8 lies
      // inside the 0xe mask in executeBindings, so both texts are rewritten.
      mDirtyFlags = 0x8L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) return true;
    }
    // The toolbar is checked only when this binding has no pending work of its own.
    return toolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, which tells the caller this layout has no such
    // variable. A vm of the wrong type fails at the cast with ClassCastException.
    if (BR.vm != variableId) return false;
    setVm((com.app.bimo.module_mine.viewmodel.AccountViewModel) variable);
    return true;
  }

  @Override
  public void setVm(@Nullable com.app.bimo.module_mine.viewmodel.AccountViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar gets the same owner, so any LiveData it observes follows the same lifecycle as
    // this binding's.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object change events for fields 0 and 1 mark work; for example, field 1 sets bit
    // 0x2. Any other property id or field returns false and schedules nothing.
    if (fieldId != BR._all || localFieldId > 1) return false;
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags in one locked step means a change that arrives during binding
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    com.app.bimo.module_mine.viewmodel.AccountViewModel vm = mVm;
    // The mask 0xe covers the account LiveData, the vm and the full refresh but not 0x1, so a
    // change on field 0 alone leaves the texts as they are.
    if ((dirtyFlags & 0xeL) != 0) {
      androidx.lifecycle.MutableLiveData<com.app.bimo.module_mine.model.bean.AccountBean> vmAccount = vm != null ? vm.getAccount() : null;
      // Registers the account LiveData as local field 1, replacing any earlier one, so a new vm's
      // data is observed; a null vm passes null.
      updateLiveDataRegistration(1, vmAccount);
      com.app.bimo.module_mine.model.bean.AccountBean value = vmAccount != null ? vmAccount.getValue() : null;
      TextViewBindingAdapter.setText(tvBookCoinVal, value != null ? String.valueOf(value.getBookCoin()) : null);
      // The ticket text is the account_ticket string formatted with getBookTicket. When the vm,
      // its LiveData or the current value is null, both texts are set to null.
      TextViewBindingAdapter.setText(tvBookTicketVal, value != null
          ? tvBookTicketVal.getResources().getString(com.app.bimo.module_mine.R.string.account_ticket, value.getBookTicket()) : null);
    }
    // The toolbar's bindings run on every pass, whichever bits were set.
    executeBindingsOn(toolbar);
  }
}
