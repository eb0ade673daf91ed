// Replacement for XPopup's PopupAnimation: only NoAnimation is used (turns off the dialog window animation).
package com.lxj.xpopup.enums;

public enum PopupAnimation { NoAnimation }
