/*
 * Snapshot of screen size, keyboard and form-detection conditions. The state enums in this package
 * read it, mostly straight from its protected fields, when judging each accessibility event.
 */
package com.evvibex.autofiller.model;

import com.evvibex.intel.tools.ScreenUtil;

public class DeviceIliStatus {
    protected ScreenUtil.Dimensions screenDimensions;
    protected String keyboardTitle;
    protected boolean tkInputSelected;
    protected boolean isKeyboardDisplayed;
    protected boolean isBlockedForFormDetection;

    /**
     * Parameter names differ from the fields: idleTitleIme is stored as keyboardTitle, and
     * isDefaultInputMethod as tkInputSelected.
     */
    public DeviceIliStatus(ScreenUtil.Dimensions screenDimensions, String idleTitleIme, boolean isDefaultInputMethod,
                           boolean isKeyboardDisplayed, boolean isBlockedForFormDetection) {
        super();
        this.screenDimensions = screenDimensions;
        this.keyboardTitle = idleTitleIme;
        this.tkInputSelected = isDefaultInputMethod;
        this.isKeyboardDisplayed = isKeyboardDisplayed;
        this.isBlockedForFormDetection = isBlockedForFormDetection;
    }

    public boolean isBlockedForFormDetection() {
        return isBlockedForFormDetection;
    }

    /**
     * True only when both flags are set. A selected keyboard that is hidden, or a shown keyboard
     * while tkInputSelected is false, gives false.
     */
    public boolean isTKKeyboardSelectedAndDisplayed() {
        return this.isKeyboardDisplayed && this.tkInputSelected;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("\nscreenDimensions =  ").append(screenDimensions)
                .append("\nkeyboardTitle =  ").append(keyboardTitle)
                .append("\ntkInputSelected =  ").append(tkInputSelected)
                .append("\nisKeyboardDisplayed = ").append(isKeyboardDisplayed)
                .append("\nisBlockedForFormDetection =  ").append(isBlockedForFormDetection)
                .toString();
    }
}
