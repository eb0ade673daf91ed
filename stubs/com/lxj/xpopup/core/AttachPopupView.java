// Replacement for XPopup's AttachPopupView: a BasePopupView whose dialog window sits next to the Builder's atView (below it, or above when there is no room).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    int popupGravity() { return Gravity.TOP | Gravity.START; }
}
