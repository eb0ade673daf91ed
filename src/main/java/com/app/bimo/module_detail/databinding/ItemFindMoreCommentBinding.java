/*
 * Typed handle on the find-more-comments row, exposing its single text view. inflate builds the
 * row from R.layout.item_find_more_comment with the default binding component and passes root and
 * attachToRoot straight through to the inflater.
 */
package com.app.bimo.module_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.bimo.module_detail.R;

public abstract class ItemFindMoreCommentBinding extends ViewDataBinding {
  public final TextView text;

  protected ItemFindMoreCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public static ItemFindMoreCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemFindMoreCommentBinding>inflateInternal(inflater, R.layout.item_find_more_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
