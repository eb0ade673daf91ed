// Replacement for XPopup's BasePopupView: a FrameLayout holding the subclass layout, shown as the content of an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) { super(context); }

    /** Layout of the popup's content, inflated into this view before onCreate. */
    protected int getImplLayoutId() { return 0; }

    /** Called once, after the layout is inflated. */
    protected void onCreate() {}

    int popupGravity() { return Gravity.CENTER; }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        if (dialog == null) dialog = new PopupDialog(this);
        if (!dialog.isShowing()) {
            place(dialog.getWindow());
            dialog.show();
            if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    public boolean isShow() { return dialog != null && dialog.isShowing(); }

    public void destroy() {
        dismiss();
        dialog = null;
    }

    private void place(Window w) {
        WindowManager.LayoutParams lp = w.getAttributes();
        int g = popupGravity();
        View at = popupInfo.atView;
        if (at != null && g == (Gravity.TOP | Gravity.START)) {
            int[] loc = new int[2];
            at.getLocationOnScreen(loc);
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int mw = getMeasuredWidth(), mh = getMeasuredHeight();
            int sw = getResources().getDisplayMetrics().widthPixels, sh = getResources().getDisplayMetrics().heightPixels;
            // Right-hand anchors align the popup's right edge with the anchor's; below the anchor unless it does not fit.
            int x = (loc[0] + at.getWidth() / 2 > sw / 2 ? loc[0] + at.getWidth() - mw : loc[0]) + popupInfo.offsetX;
            int y = loc[1] + at.getHeight() + popupInfo.offsetY;
            if (y + mh > sh) y = loc[1] - mh - popupInfo.offsetY;
            lp.x = Math.max(0, Math.min(x, sw - mw));
            lp.y = Math.max(0, y);
        }
        lp.gravity = g;
        lp.width = g == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    private static class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(BasePopupView popup) {
            super(popup.getContext(), popup.popupInfo.isDarkTheme ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
                    : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            this.popup = popup;
            PopupInfo info = popup.popupInfo;
            if (popup.getParent() != null) ((ViewGroup) popup.getParent()).removeView(popup);
            setContentView(popup);
            setCancelable(info.dismissOnBackPressed);
            // With dismissOnBackPressed false, the dialog is not cancelable, so outside touches
            // never dismiss it either; in XPopup the two options act on their own.
            if (info.dismissOnBackPressed) setCanceledOnTouchOutside(info.dismissOnTouchOutside);
            Window w = getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (info.hasShadowBg) w.setDimAmount(0.5f);
            else w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (info.navigationBarColor != null) w.setNavigationBarColor(info.navigationBarColor);
            // Otherwise the dialog theme's window animation runs and the duration is not used,
            // unlike XPopup, which animates the popup itself for that duration.
            if (info.popupAnimation == PopupAnimation.NoAnimation || info.animationDuration == 0) w.setWindowAnimations(0);
        }

        @Override
        public void dismiss() {
            boolean wasShowing = isShowing();
            super.dismiss();
            if (wasShowing && popup.popupInfo.callback != null) popup.popupInfo.callback.onDismiss(popup);
        }
    }
}
