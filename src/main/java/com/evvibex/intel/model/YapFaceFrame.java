package com.evvibex.intel.model;

import android.graphics.Bitmap;

import com.evvibex.intel.util.FrameUtils;

/**
 * Model representing the result from getting YAP frame capture
 */
public class YapFaceFrame {

    /* The error code representing a failure */
    String errorCode = "";
    /* The BCA related error message */
    String bcaErrorMessage = "";

    String bcaFeedbackMessage = "";
    /**   The frame */
    Frame frame;

    /**
     * Set only by the two error constructors. A success result keeps this false and an empty
     * errorCode, so none of the code checks below match it.
     */
    protected boolean hasError = false;

    /**
     * Constructor filled with the data from success YAP processing
     *
     * @param frame
     */
    public YapFaceFrame(Frame frame, String bcaFeedbackMessage) {
        this.frame = frame;
        this.bcaFeedbackMessage = bcaFeedbackMessage;
    }

    /**
     * Constructor filled with an error code
     *
     * @param errorCode
     */
    public YapFaceFrame(String errorCode) {
        hasError = true;
        this.errorCode = errorCode;
    }

    /**
     * Constructor filled an error code and additional BCA information
     *
     * @param errorCode
     */
    public YapFaceFrame(String errorCode, String bcaErrorMessage) {
        hasError = true;
        this.errorCode = errorCode;
        this.bcaErrorMessage = bcaErrorMessage;
    }

    public String getBCAErrorMessage() {
        return bcaErrorMessage;
    }

    public String getBcaFeedbackMessage() {
        return bcaFeedbackMessage;
    }

    /**
     * Converts the frame again on every call. frame stays null for results built by the error
     * constructors.
     */
    public Bitmap getBitmap() {
        return FrameUtils.convertFrameToBitmap(frame);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Frame getFrame() {
        return frame;
    }

    public boolean hasBcaErrorOccur() {
        // Each check compares the whole code string. Calling equals on the literal means a null
        // errorCode gives false instead of throwing.
        return "TKA113".equals(errorCode);
    }

    public boolean hasCanceledAtBackground() {
        return "TKA115".equals(errorCode);
    }

    public boolean hasFaceError() {
        return hasError;
    }

    public boolean hasFaceInitFailed() {
        return "TKA112".equals(errorCode);
    }

    public boolean isTimeout() {
        return "TKA114".equals(errorCode);
    }

}
