// Replacement for XPopup's CenterPopupView: a BasePopupView whose dialog window sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { super(context); }

    @Override
    int popupGravity() { return Gravity.CENTER; }
}
