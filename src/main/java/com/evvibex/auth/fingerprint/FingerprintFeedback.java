package com.evvibex.auth.fingerprint;

/**
 * The TYPE_ values go in type, while the ERROR_ values, platform codes and sometimes a TYPE_ value
 * go in messageId.
 */
public class FingerprintFeedback {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILURE = 2;
    public static final int TYPE_FEEDBACK = 3;
    public static final int TYPE_ERROR = 4;
    /**
     * ERROR_ codes start at 101, so they never collide with the TYPE_ values 1 to 6 when both end
     * up in messageId.
     */
    public static final int ERROR_TYPE_UNKNOWN = 101;
    public static final int ERROR_FP_NOT_RECOGNIZED = 102;
    public static final int ERROR_FP_NOT_AVAILABLE = 103;
    public static final int ERROR_ID_API = 104;
    public static final int ERROR_MAX_ATTEMPTS_REACHED = 105;
    public static final int TYPE_FP_STATUS = 5;
    public static final int TYPE_FP_DETECTED = 6;
    protected int type;
    protected String message;
    /**
     * Holds either an ERROR_ constant, a platform error or help code, or a TYPE_ value, depending
     * on the factory or constructor used.
     */
    protected int messageId;

    public FingerprintFeedback() {

    }

    public FingerprintFeedback(int type, String message, int messageId) {
        this.type = type;
        this.message = message;
        this.messageId = messageId;
    }

    public FingerprintFeedback(int type, int messageId) {
        this.type = type;
        this.message = null;
        this.messageId = messageId;
    }

    /**
     * Always produces TYPE_ERROR with no message, e.g. createErrorType(ERROR_ID_API) gives type 4
     * and messageId 104.
     */
    public static FingerprintFeedback createErrorType(int error) {
        FingerprintFeedback fingerprintFeedback = new FingerprintFeedback();
        fingerprintFeedback.type = FingerprintFeedback.TYPE_ERROR;
        fingerprintFeedback.message = null;
        fingerprintFeedback.messageId = error;
        return fingerprintFeedback;
    }

    /**
     * Copies the argument into both type and messageId, e.g. createFeedback(TYPE_FP_DETECTED)
     * gives type 6 and messageId 6.
     */
    public static FingerprintFeedback createFeedback(int error) {
        FingerprintFeedback fingerprintFeedback = new FingerprintFeedback();
        fingerprintFeedback.type = error;
        fingerprintFeedback.message = null;
        fingerprintFeedback.messageId = error;
        return fingerprintFeedback;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    /**
     * Only TYPE_SUCCESS counts as success; failure, feedback, error, status and detection all
     * return false.
     */
    public boolean succeeded() {
        return this.type == TYPE_SUCCESS;
    }

    @Override
    public String toString() {
        // For createErrorType(ERROR_ID_API) this builds "[Type: 4, message: null, messageId:
        // 104]".
        String description = "[";

        description += "Type: " + type;
        description += ", message: " + message;
        description += ", messageId: " + messageId;

        description += "]";

        return description;
    }
}
