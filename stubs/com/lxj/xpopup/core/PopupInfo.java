// Replacement for XPopup's popup options holder: the values XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true, dismissOnBackPressed = true, dismissOnTouchOutside = true, autoDismiss = true;
    public boolean isRequestFocus = true, autoOpenSoftInput, isDarkTheme, enableDrag = true, isLightStatusBar;
    public int animationDuration = -1, offsetX, offsetY;
    public Integer navigationBarColor;
    public PopupAnimation popupAnimation;
    public XPopupCallback callback;
    public View atView;
}
