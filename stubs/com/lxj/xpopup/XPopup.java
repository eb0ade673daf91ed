// Replacement for XPopup's XPopup.Builder: stores the options the project sets and hands them to the popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) { this.context = context; }

        /**
         * BasePopupView reads only shadow, animation, back and outside dismissal, navigation-bar
         * colour, theme, callback, anchor and offsets. The other options are kept but do nothing
         * here, unlike XPopup, which applies them.
         */
        public Builder hasShadowBg(boolean v) { info.hasShadowBg = v; return this; }
        public Builder animationDuration(int v) { info.animationDuration = v; return this; }
        public Builder isRequestFocus(boolean v) { info.isRequestFocus = v; return this; }
        public Builder autoOpenSoftInput(boolean v) { info.autoOpenSoftInput = v; return this; }
        public Builder dismissOnBackPressed(boolean v) { info.dismissOnBackPressed = v; return this; }
        public Builder dismissOnTouchOutside(boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder autoDismiss(boolean v) { info.autoDismiss = v; return this; }
        public Builder navigationBarColor(int color) { info.navigationBarColor = color; return this; }
        public Builder isDarkTheme(boolean v) { info.isDarkTheme = v; return this; }
        public Builder popupAnimation(PopupAnimation v) { info.popupAnimation = v; return this; }
        public Builder enableDrag(boolean v) { info.enableDrag = v; return this; }
        public Builder isLightStatusBar(boolean v) { info.isLightStatusBar = v; return this; }
        public Builder setPopupCallback(XPopupCallback v) { info.callback = v; return this; }
        public Builder atView(View v) { info.atView = v; return this; }
        public Builder offsetX(int v) { info.offsetX = v; return this; }
        public Builder offsetY(int v) { info.offsetY = v; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title, int bindLayoutId) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, bindLayoutId, title));
        }
    }
}
