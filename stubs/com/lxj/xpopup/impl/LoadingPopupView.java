// Replacement for XPopup's LoadingPopupView: a centred popup with the given layout; the title goes into its tv_title TextView if it has one.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence title;

    public LoadingPopupView(Context context, int layoutId, CharSequence title) {
        super(context);
        this.layoutId = layoutId;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() { return layoutId; }

    @Override
    protected void onCreate() {
        int id = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(title);
    }
}
