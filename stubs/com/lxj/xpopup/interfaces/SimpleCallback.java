// Replacement for XPopup's SimpleCallback: an XPopupCallback with empty bodies to override selectively.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onShow(BasePopupView popupView) {}

    @Override
    public void onDismiss(BasePopupView popupView) {}
}
