/*
 * Fills one item's views from a single NovelBean. setNovel or invalidateAll marks state dirty and
 * asks for a rebind; executeBindings later reads the novel once, derives strings and visibility
 * flags, and pushes them through text setters and the common binding adapters. A long bit mask,
 * guarded by synchronized(this), records the pending work: 0x1 means a new novel and 0x2 a full
 * refresh, while 0x4 to 0x20 record branch choices made during a single pass. The constructor maps
 * the layout's views into an array, hands them to the parent class in field order and starts the
 * first full refresh.
 */
package com.app.bimo.module_detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.bimo.library_common.model.bean.NovelBean;
import com.app.bimo.module_detail.BR;
import com.app.bimo.module_detail.R;

public class ItemTypeDetailBindingImpl extends ItemTypeDetailBinding {

    /**
     * No included layouts are used, so this stays null and mapBindings has nothing to resolve
     * here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that receive no bound values are located by id and put in slots 16 to 31 of the
     * bindings array; slots 0 to 15 hold the root and the views that executeBindings updates.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_detail, 16);
        sViewsWithIds.put(R.id.cl_score, 17);
        sViewsWithIds.put(R.id.tv_score, 18);
        sViewsWithIds.put(R.id.cl_read, 19);
        sViewsWithIds.put(R.id.hotInfoHint, 20);
        sViewsWithIds.put(R.id.cl_hot, 21);
        sViewsWithIds.put(R.id.tv_hot, 22);
        sViewsWithIds.put(R.id.cl_ticket, 23);
        sViewsWithIds.put(R.id.cl_summary, 24);
        sViewsWithIds.put(R.id.summaryHint, 25);
        sViewsWithIds.put(R.id.tv_sumary_tip, 26);
        sViewsWithIds.put(R.id.line2, 27);
        sViewsWithIds.put(R.id.view_chapter, 28);
        sViewsWithIds.put(R.id.chapterHint, 29);
        sViewsWithIds.put(R.id.limit_time_ll, 30);
        sViewsWithIds.put(R.id.count_down_tv, 31);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    @NonNull
    private final androidx.constraintlayout.widget.Group copyrightGroup;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView statusTv;

    /**
     * 32 is the size of the bindings array and must exceed the highest slot index, 31.
     */
    public ItemTypeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot that mapBindings filled for that view; for example, slot
     * 15 is the BookCover and slot 0 the root ConstraintLayout.
     */
    private ItemTypeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.app.bimo.library_common.view.BookCover) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (android.view.View) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.view.View) bindings[28]
            );
        // Every view that executeBindings writes to has its tag reset to null once it has been
        // mapped.
        this.auther.setTag(null);
        this.book.setTag(null);
        this.bookClass.setTag(null);
        this.bookName.setTag(null);
        this.chapter.setTag(null);
        this.copyright.setTag(null);
        this.hotInfo.setTag(null);
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.copyrightGroup = (androidx.constraintlayout.widget.Group) bindings[14];
        this.copyrightGroup.setTag(null);
        this.statusTv = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.statusTv.setTag(null);
        this.starNum.setTag(null);
        this.summary.setTag(null);
        this.tvHeat.setTag(null);
        this.tvStar.setTag(null);
        this.tvTicket.setTag(null);
        this.upLoadTime.setTag(null);
        // Attaches this binding to the root view, so a later lookup on that root returns this
        // instance.
        setRootTag(root);
        // Schedules the first pass, so the views get filled even if setNovel is never called; with
        // no novel they show the defaults from executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops stale branch bits; 0x2 lies inside the 0x3
                // mask, so the next pass recomputes every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the all-ones start value, means a pass is still owed.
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
        // Only the novel variable is known here; any other id leaves state untouched and returns
        // false, so the caller can tell the variable was not applied.
        if (BR.novel == variableId) {
            setNovel((com.app.bimo.library_common.model.bean.NovelBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNovel(@Nullable NovelBean Novel) {
        // The field is written outside the lock and only the flag inside it; executeBindings reads
        // mNovel after taking its flag snapshot, so it sees this value or a newer one.
        this.mNovel = Novel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told the novel property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.novel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local observable fields, nothing is watched, so no field change ever causes a
        // rebind on its own.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one synchronized step, so a setNovel that arrives
        // during the pass sets fresh bits and schedules a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String novelVoteNum = null;
        java.lang.String chapterTimeStr = null;
        java.lang.String upLoadTimeText = null;
        boolean novelStatusInt0 = false;
        boolean novelStatusInt3 = false;
        boolean copyrightVisible = false;
        int voteNum = 0;
        boolean lastChapterNull = false;
        java.lang.String novelReadInfo = null;
        java.lang.Integer novelScoreNum = null;
        java.lang.String novelScoreString = null;
        boolean novelStatusInt1 = false;
        java.lang.String rateString = null;
        java.lang.String chapterSort = null;
        int novelStatus = 0;
        java.lang.String novelName = null;
        java.lang.String novelImage = null;
        java.lang.String novelHotInfo = null;
        java.lang.String sortText = null;
        java.lang.String novelAuthorName = null;
        // The novel is read once, so every view in this pass is filled from the same object even
        // if setNovel runs meanwhile.
        com.app.bimo.library_common.model.bean.NovelBean novel = mNovel;
        com.app.bimo.library_common.model.bean.LastChapter lastChapter = null;
        java.lang.String novelSummary = null;
        java.lang.String averageScore = null;

        // Runs for a new novel (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                if (novel != null) {
                    voteNum = novel.getVoteNum();
                    sortText = novel.getSortText(" / ");
                    novelAuthorName = novel.getAuthorName();
                    novelReadInfo = novel.getReadInfo();
                    novelSummary = novel.getSummary();
                    novelHotInfo = novel.getHotInfo();
                    novelScoreNum = novel.getScoreNum();
                    chapterSort = novel.getChapterSort();
                    lastChapter = novel.getLastChapter();
                    novelName = novel.getNovelName();
                    novelStatus = novel.getStatus();
                    novelImage = novel.getCover();
                    averageScore = novel.getAverageScore();
                }

                // A vote count of 1250 becomes the text "1250".
                novelVoteNum = java.lang.String.valueOf(voteNum);
                novelScoreString = java.lang.String.format("%s\u4eba\u8bc4\u5206", novelScoreNum);
                // These booleans feed the branch bits below and the visibility choices further
                // down.
                lastChapterNull = lastChapter == null;
                novelStatusInt1 = (novelStatus) == (1);
                novelStatusInt0 = (novelStatus) == (0);
                rateString = java.lang.String.valueOf(averageScore);
            // 0x8: no last chapter, 0x4: last chapter present
            if((dirtyFlags & 0x3L) != 0) {
                if(lastChapterNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // 0x20: status is 1, 0x10: any other status
            if((dirtyFlags & 0x3L) != 0) {
                if(novelStatusInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Bit 0x4 is set only when lastChapter is non-null, so getDecTime is reached only when a
        // last chapter exists.
        if ((dirtyFlags & 0x4L) != 0) {
                if (lastChapter != null) {
                    chapterTimeStr = lastChapter.getDecTime();
                }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            novelStatusInt3 = (novelStatus) == (3);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // With no last chapter the upload time shows "", otherwise the chapter's getDecTime
            // value, which may itself be null.
            upLoadTimeText = lastChapterNull ? "" : chapterTimeStr;
            // Status 1 gives true, status 3 gives true through the 0x10 path, and 0, 2 or any
            // other value gives false.
            copyrightVisible = novelStatusInt1 ? true : novelStatusInt3;
        }

        // Every view is written in this one block, so a rebind always refreshes all of them
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.auther, novelAuthorName);
            com.app.bimo.library_common.view.BookCover.imageUrl(this.book, novelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookClass, sortText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookName, novelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapter, chapterSort);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.copyright, copyrightVisible);
            // Read and hot counts go through TextViewBinding.fixWanNum instead of a plain setText,
            // so the adapter decides how the raw string is shown.
            com.app.bimo.library_common.binding.TextViewBinding.fixWanNum(this.hotInfo, novelReadInfo);
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.copyrightGroup, copyrightVisible);
            // statusTv is shown only for status 0, which is also the status used when the novel is
            // null.
            com.app.bimo.library_common.binding.ViewBinding.showHide(this.statusTv, novelStatusInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starNum, rateString);
            // The summary goes through TextViewBinding.formatSummary, so any reformatting of the
            // text happens in that adapter.
            com.app.bimo.library_common.binding.TextViewBinding.formatSummary(this.summary, novelSummary);
            com.app.bimo.library_common.binding.TextViewBinding.fixWanNum(this.tvHeat, novelHotInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStar, novelScoreString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTicket, novelVoteNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upLoadTime, upLoadTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
