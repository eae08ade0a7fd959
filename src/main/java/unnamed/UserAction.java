/*
 * Numbers the three possible answers to an out-of-band request; getAction returns that number,
 * never the ordinal.
 */
package unnamed;

/**
 * The user's answer to an out-of-band sign-in request (push or email).
 */
public enum UserAction {
    ACCEPTED(1),
    REJECTED(2),
    TIMED_OUT(3);

    private final int action;

    UserAction(int action) {
        this.action = action;
    }

    /**
     * The userAction value sent to the identity server; 0 there means no answer.
     */
    public int getAction() {
        return action;
    }
}
