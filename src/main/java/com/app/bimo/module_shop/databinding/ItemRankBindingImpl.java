/*
 * Binds one NovelBean to a rank row. setNovel stores the novel, marks it dirty and schedules a
 * rebind. executeBindings then passes the cover to BookCover.imageUrl and the novel and author
 * names into two text views. The rank text view is only exposed for code to fill; nothing here
 * writes it.
 */
package com.app.bimo.module_shop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.bimo.library_common.model.bean.NovelBean;
import com.app.bimo.library_common.view.BookCover;
import com.app.bimo.module_shop.BR;
import com.app.bimo.module_shop.R;

public class ItemRankBindingImpl extends ItemRankBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rank is the only id-mapped view, in slot 4; the cover and two text views in slots 1 to 3
        // are found by their binding tags.
        sViewsWithIds.put(R.id.rank, 4);
    }
    private final BookCover mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRankBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (BookCover) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits: 0x1 a new novel, 0x2 full invalidation; executeBindings acts on either through
            // the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.novel == variableId) {
            setNovel((NovelBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNovel(NovelBean Novel) {
        this.mNovel = Novel;
        // Setting the same novel again still sets the bit and rebinds.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.novel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NovelBean novel = mNovel;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null novel, null is passed to the cover and both text views instead of
            // leaving them untouched.
            BookCover.imageUrl(this.mboundView1, novel != null ? novel.getCover() : null);
            TextViewBindingAdapter.setText(this.mboundView2, novel != null ? novel.getNovelName() : null);
            TextViewBindingAdapter.setText(this.mboundView3, novel != null ? novel.getAuthorName() : null);
        }
    }
}
