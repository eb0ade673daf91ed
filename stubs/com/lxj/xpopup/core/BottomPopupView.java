// Replacement for XPopup's BottomPopupView: a BasePopupView whose dialog window sits at the bottom, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) { super(context); }

    @Override
    int popupGravity() { return Gravity.BOTTOM; }
}
