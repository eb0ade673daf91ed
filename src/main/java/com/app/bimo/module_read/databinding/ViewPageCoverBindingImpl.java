/*
 * Binds the book cover page. From the view model's novel LiveData it fills the cover image, name,
 * author and summary, and from notWebBook it shows or hides author and summary. mDirtyFlags
 * records what changed: 0x1 a new value in the observed LiveData, 0x2 a new vm, 0x4 a new
 * notWebBook and 0x8 a full refresh from invalidateAll. executeBindings takes and clears the
 * flags, then redraws the novel fields under mask 0xb and the visibility under mask 0xc. The
 * LiveData is observed only once a lifecycle owner has been set on the binding.
 */
package com.app.bimo.module_read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.module_read.BR;

public class ViewPageCoverBindingImpl extends ViewPageCoverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.app.bimo.library_common.view.BookCover mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewPageCoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one for each view with an expression, at indexes 0 to 4. There are no
        // id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPageCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the novel LiveData used in executeBindings and
        // onFieldChange.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.app.bimo.library_common.view.BookCover) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.app.bimo.module_read.viewmodel.ReadViewModel) variable);
        }
        else if (BR.notWebBook == variableId) {
            setNotWebBook((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.app.bimo.module_read.viewmodel.ReadViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        // notifyPropertyChanged lets listeners on this binding see the new vm, and requestRebind
        // schedules executeBindings.
        super.requestRebind();
    }
    @Override
    public void setNotWebBook(@Nullable java.lang.Boolean NotWebBook) {
        this.mNotWebBook = NotWebBook;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.notWebBook);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other id is ignored.
                return onChangeVmNovelLiveData((androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.NovelBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNovelLiveData(androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.NovelBean> VmNovelLiveData, int fieldId) {
        // Only a whole-value change (BR._all) counts. It sets bit 0x1, and the true result makes
        // the binding schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.bimo.module_read.viewmodel.ReadViewModel vm = mVm;
        androidx.lifecycle.LiveData<com.app.bimo.library_common.model.bean.NovelBean> vmNovelLiveData = null;
        com.app.bimo.library_common.model.bean.NovelBean novel = null;
        java.lang.String novelCover = null;
        java.lang.String novelName = null;
        java.lang.String novelAuthorName = null;
        java.lang.String novelSummary = null;
        // safeUnbox turns a null notWebBook into false, so author and summary are GONE until the
        // flag is set to true.
        boolean notWebBook = ViewDataBinding.safeUnbox(mNotWebBook);

        // 0xb covers novel changes (0x1), a new vm (0x2) and a full refresh (0x8). A notWebBook
        // change alone (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    vmNovelLiveData = vm.getNovelLiveData();
                }
                // Registering slot 0 again on each pass moves the observer to whatever LiveData vm
                // now returns, or drops it when vm or its LiveData is null.
                updateLiveDataRegistration(0, vmNovelLiveData);
                if (vmNovelLiveData != null) {
                    novel = vmNovelLiveData.getValue();
                }
                // With no novel yet, all four values stay null, and the cover and texts are bound
                // with null.
                if (novel != null) {
                    novelCover = novel.getCover();
                    novelName = novel.getNovelName();
                    novelAuthorName = novel.getAuthorName();
                    novelSummary = novel.getSummary();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.app.bimo.library_common.view.BookCover.imageUrl(this.mboundView1, novelCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, novelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, novelAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, novelSummary);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // notWebBook true shows author and summary; false or null hides both, while the name
            // and cover stay visible.
            this.mboundView3.setVisibility(notWebBook ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView4.setVisibility(notWebBook ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
