/*
 * Reports the state of an asset create, update or delete, with the action given by one of the
 * CREATED, UPDATED or DELETED int codes and an optional asset id.
 */
package com.evvibex.intel.event;

/**
 * Result of creating, updating or deleting an asset.
 */
public class AssetCrudEvent {

    public static final int CREATED = 0;
    public static final int UPDATED = 1;
    public static final int DELETED = 2;

    private final State state;
    private final int action;
    /**
     * Left null by the two-argument constructor, so getId returns null unless an id was supplied.
     */
    private Long id;

    public AssetCrudEvent(State state, int action, Long assetId) {
        this.state = state;
        this.action = action;
        this.id = assetId;
    }

    public AssetCrudEvent(State state, int action) {
        this.state = state;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public Long getId() {
        return id;
    }

    public State getState() {
        return state;
    }
    @Override
    public String toString() {
        // Calls state.name(), so an event built with a null state throws here; the id is not
        // printed.
        return getClass().getSimpleName() + "{state =" + state.name() + ", action = " + action + "}";
    }

    public enum State {
        SUCCESS, HARD_LIMIT, FAILURE, UNAUTHORIZED
    }
}
