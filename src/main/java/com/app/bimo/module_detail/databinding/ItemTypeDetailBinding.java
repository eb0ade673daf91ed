/*
 * Gives typed handles to each identified view in the item_type_detail layout, plus one bindable
 * NovelBean variable. Static factories either inflate that layout or attach to a view that is
 * already inflated. Both routes pass the layout id to ViewDataBinding, which returns an instance
 * of a concrete subclass such as ItemTypeDetailBindingImpl. Callers then hand a novel to setNovel,
 * and the subclass decides how that novel is turned into view updates.
 */
package com.app.bimo.module_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.bimo.library_common.model.bean.NovelBean;
import com.app.bimo.library_common.view.BookCover;
import com.app.bimo.module_detail.R;

/**
 * Each view field is final and set once in the constructor, so a binding stays tied to the view
 * tree it was created for.
 */
public abstract class ItemTypeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView auther;

  @NonNull
  public final BookCover book;

  @NonNull
  public final AppCompatTextView bookClass;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView chapter;

  @NonNull
  public final AppCompatTextView chapterHint;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clHot;

  @NonNull
  public final ConstraintLayout clRead;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final ConstraintLayout clSummary;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final Group copyright;

  @NonNull
  public final AppCompatTextView countDownTv;

  @NonNull
  public final AppCompatTextView hotInfo;

  @NonNull
  public final AppCompatTextView hotInfoHint;

  @NonNull
  public final LinearLayoutCompat limitTimeLl;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView starNum;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final AppCompatTextView summaryHint;

  @NonNull
  public final AppCompatTextView tvHeat;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvStar;

  @NonNull
  public final AppCompatTextView tvSumaryTip;

  @NonNull
  public final AppCompatTextView tvTicket;

  @NonNull
  public final AppCompatTextView upLoadTime;

  @NonNull
  public final View viewChapter;

  /**
   * mNovel is written by the subclass's setNovel before a rebind is requested, and it is read back
   * by getNovel; null is an accepted value.
   */
  @Bindable
  public NovelBean mNovel;

  /**
   * Views arrive in the same order the fields are declared, and a subclass that passes them in
   * another order would wire a field to the wrong view; _localFieldCount tells the base class how
   * many observable local fields it must watch.
   */
  public ItemTypeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView auther, BookCover book, AppCompatTextView bookClass,
      AppCompatTextView bookName, AppCompatTextView chapter, AppCompatTextView chapterHint,
      ConstraintLayout clDetail, ConstraintLayout clHot, ConstraintLayout clRead,
      ConstraintLayout clScore, ConstraintLayout clSummary, ConstraintLayout clTicket,
      Group copyright, AppCompatTextView countDownTv, AppCompatTextView hotInfo,
      AppCompatTextView hotInfoHint, LinearLayoutCompat limitTimeLl, View line2,
      AppCompatTextView starNum, AppCompatTextView summary, AppCompatTextView summaryHint,
      AppCompatTextView tvHeat, AppCompatTextView tvHot, AppCompatTextView tvScore,
      AppCompatTextView tvStar, AppCompatTextView tvSumaryTip, AppCompatTextView tvTicket,
      AppCompatTextView upLoadTime, View viewChapter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auther = auther;
    this.book = book;
    this.bookClass = bookClass;
    this.bookName = bookName;
    this.chapter = chapter;
    this.chapterHint = chapterHint;
    this.clDetail = clDetail;
    this.clHot = clHot;
    this.clRead = clRead;
    this.clScore = clScore;
    this.clSummary = clSummary;
    this.clTicket = clTicket;
    this.copyright = copyright;
    this.countDownTv = countDownTv;
    this.hotInfo = hotInfo;
    this.hotInfoHint = hotInfoHint;
    this.limitTimeLl = limitTimeLl;
    this.line2 = line2;
    this.starNum = starNum;
    this.summary = summary;
    this.summaryHint = summaryHint;
    this.tvHeat = tvHeat;
    this.tvHot = tvHot;
    this.tvScore = tvScore;
    this.tvStar = tvStar;
    this.tvSumaryTip = tvSumaryTip;
    this.tvTicket = tvTicket;
    this.upLoadTime = upLoadTime;
    this.viewChapter = viewChapter;
  }

  /**
   * The implementation must store the novel in mNovel and schedule a rebind, because the field
   * alone does not refresh any view.
   */
  public abstract void setNovel(@Nullable NovelBean novel);

  /**
   * Returns null before any novel has been set, or after setNovel(null).
   */
  @Nullable
  public NovelBean getNovel() {
    return mNovel;
  }

  /**
   * Inflates without a parent and with the default binding component, so the caller must add the
   * returned root view to a hierarchy itself.
   */
  @NonNull
  public static ItemTypeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, parent only supplies layout parameters and the caller adds the root
   * later; with true, the root is added to parent at once.
   */
  @NonNull
  public static ItemTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here or in the two-argument variant; the layout id fixes
   * which binding class inflateInternal produces.
   */
  @NonNull
  @Deprecated
  public static ItemTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemTypeDetailBinding>inflateInternal(inflater, R.layout.item_type_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemTypeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTypeDetailBinding>inflateInternal(inflater, R.layout.item_type_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_type_detail layout, because the lookup below is
   * keyed on that layout id.
   */
  public static ItemTypeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTypeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTypeDetailBinding)bind(component, view, R.layout.item_type_detail);
  }
}
