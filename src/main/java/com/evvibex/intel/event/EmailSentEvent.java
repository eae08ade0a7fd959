package com.evvibex.intel.event;

/**
 * This class represents the result of a specific email request.
 */
public class EmailSentEvent {

    /**
     * Enumeration for the currently supported reason for the sending of an email.
     */
    public static enum Type {EMAIL_VERIFICATION, REFERRAL_SENT, TRUSTED_DEVICE_EMAIL}

    ;

    private Type type;

    private boolean result;

    /**
     * Constructor.
     * @param type the type.
     * @param result the result of the email send attempt. true for successful, false otherwise.
     */
    public EmailSentEvent(Type type, boolean result) {
        this.type = type;
        this.result = result;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns the send flag given to the constructor: true only if the email went out.
     */
    public boolean isValid() {
        return result;
    }

    @Override
    public String toString() {
        // type must be non-null because name() is called on it.
        return EmailSentEvent.class.getSimpleName() + "{type=" + type.name() + ", result=" + result + "}";
    }
}
