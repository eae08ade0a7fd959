package com.evvibex.intel.event;

import com.evvibex.android.R;

/**
 * Event class representing the start and stop of a long-running task.
 */
public class ServiceProgressIndicatorEvent {

    public enum State {
        STARTED,
        FINISHED,
        CANCELLED,
        TIMED_OUT
    }

    public enum Type {

        CHANGING_MASTER_PASSWORD(R.string.changing_master_password),

        SAVING_AND_ENCRYPTING(R.string.saving_and_encrypting),

        DELETING_ACCOUNT(R.string.deleting_account),

        SENDING_EMAIL(R.string.sending_email),

        UPDATING_ASSET(R.string.updating_and_encrypting),

        /**
         * Shares SAVING_AND_ENCRYPTING's string resource, so both types show the same text.
         */
        UPDATING_AUTOLOCK_CONFIG(R.string.saving_and_encrypting),

        GENERIC_PROGRESS(R.string.sign_up_loading_step_1),

        /**
         * This lone semicolon ends the constant list; new constants go above it.
         */
        ;
        int stringId;

        private Type(int stringId) {
            this.stringId = stringId;
        }

        /**
         * Returns the string resource ID to show to the user when this event is received.
         * @return R.string.xxx            a string resource ID.
         */
        public int getStringId() {
            return stringId;
        }
    }

    private final State state;

    private final Type type;

    public ServiceProgressIndicatorEvent(State state, Type t) {
        this.state = state;
        this.type = t;
    }

    public State getState() {
        return state;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // state and type must be non-null because name() is called on both.
        return getClass().getSimpleName() + "{state=" + state.name() + ",event=" + type.name() + "}";
    }
}
