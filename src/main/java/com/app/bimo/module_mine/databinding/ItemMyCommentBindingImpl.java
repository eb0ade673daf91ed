/*
 * Fills one comment row with the comment text, novel cover, novel name, author name, like and
 * reply counts, and the selected state of the like button. setItem sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2, and either one requests a rebind. executeBindings takes and clears
 * the mask under the lock, reads every field from the item once, then writes all views together.
 * Nothing on the bean is observed, so a changed count shows only after setItem or invalidateAll is
 * called again.
 */
package com.app.bimo.module_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.binding.ImageBinding;
import com.app.bimo.module_mine.BR;

public class ItemMyCommentBindingImpl extends ItemMyCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four id-only views go to slots 5 to 8, after the root and four untagged views at 0
        // to 4; this is why the array size is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.bg, 5);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.commentBtn, 6);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.delBtn, 7);
        sViewsWithIds.put(com.app.bimo.module_mine.R.id.likeBtn, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemMyCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMyCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so the empty switch in onFieldChange never asks for a rebind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root is kept separately from bg; bg is slot 5, a different LinearLayout found inside
        // the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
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
                // Replaces the mask with 0x2, which alone passes the 0x3 test, so a full refresh
                // follows.
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setItem((com.app.bimo.library_common.model.bean.CommentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.app.bimo.library_common.model.bean.CommentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem call that arrives mid-pass sets a new bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        com.app.bimo.library_common.model.bean.CommentBean item = mItem;
        java.lang.String itemContent = null;
        java.lang.String itemCover = null;
        java.lang.String itemNovelName = null;
        java.lang.String itemAuthorName = null;
        java.lang.String itemLaudNum = null;
        java.lang.String itemReplyNum = null;
        boolean itemHadLaud = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemContent = item.getContent();
                    itemCover = item.getCover();
                    itemNovelName = item.getNovelName();
                    itemAuthorName = item.getAuthorName();
                    // safeUnbox maps a null count to 0, so a comment with no like count recorded
                    // shows "0".
                    itemLaudNum = java.lang.String.valueOf(safeUnbox(item.getLaudNum()));
                    itemReplyNum = java.lang.String.valueOf(safeUnbox(item.getReplyNum()));
                    // Only a hadLaud value of exactly 1 marks the like button selected; 0 or any
                    // other value leaves it unselected.
                    itemHadLaud = item.getHadLaud() == 1;
                }
        }
        // With a null item every text becomes null, the cover load gets null and the like button
        // is deselected, which clears a reused row.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemContent);
            ImageBinding.loadImage(this.mboundView2, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemNovelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeBtn, itemLaudNum);
            this.likeBtn.setSelected(itemHadLaud);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentBtn, itemReplyNum);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
