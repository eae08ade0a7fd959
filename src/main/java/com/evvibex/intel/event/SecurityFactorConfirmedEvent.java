package com.evvibex.intel.event;

import com.evvibex.api.v0.models.local.LocalAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This event represents all the information that the user needs to complete an user action.
 */
public class SecurityFactorConfirmedEvent implements Serializable {

    /**
     * This enum represents the status of the security check for the current action.
     */
    public enum Status {
        MASTER_PASSWORD,  // The action should ask for the master password re-prompt

        PROCEED, // The action should proceed

        FAILED   // The action failed
    }

    public static enum Action {OPEN_BROWSER, COPY_PASSWORD, EDIT_ASSET, OPEN_BROWSER_FAVORITE, LOGIN_IN_APP_BROWSER, LOGIN_INSTANT_LOG_IN}

    /**
     * Enum for the source of this event.
     */
    public enum TriggerContext {IN_APP, IN_APP_BROWSER, THIRD_PARTY_APP, BROWSER}

    private LocalAsset asset; // asset for this event

    private Action action; // action to be executed

    /**
     * The three-argument constructor sets this to true.
     */
    private boolean faceUnlockSuccess; //TRUE if FU was success, FALSE otherwise

    private boolean updated; // TRUE if the local bookmark was updated.

    /**
     * Starts as FAILED in both constructors; only setStatus changes it.
     */
    private Status status; // current security status

    private TriggerContext triggerContext; // source that triggered this session event.

    /**
     * Constructor
     */
    public SecurityFactorConfirmedEvent(TriggerContext triggerContext, LocalAsset asset, Action action, boolean faceUnlockSuccess) {
        this.asset = asset;
        this.action = action;
        this.faceUnlockSuccess = faceUnlockSuccess;
        this.status = Status.FAILED;
        this.triggerContext = triggerContext;
    }


    /**
     * Constructor
     */
    public SecurityFactorConfirmedEvent(TriggerContext triggerContext, LocalAsset asset, Action action) {
        // With faceUnlockSuccess true, a face-protected asset gains master_password only when it
        // also requires reprompt.
        this.asset = asset;
        this.action = action;
        this.faceUnlockSuccess = true;
        this.status = Status.FAILED;
        this.triggerContext = triggerContext;
    }

    /**
     * Returns the action for this particular event.
     */
    public Action getAction() {
        return action;
    }

    /**
     * Returns the security factors for this action.
     * @return the security factors.
     */
    public List<String> getFactors() {
        // facial_recognition always comes first. Face plus reprompt with success gives
        // [facial_recognition, master_password]; with failure, [facial_recognition]. Face without
        // reprompt gives both on failure and facial_recognition alone on success. Reprompt alone
        // gives [master_password]; neither gives an empty list.
        List<String> factors = new ArrayList<>();

        // asset and its getAsset() must be non-null, or this throws.
        if (this.asset.getAsset().isProtectedWithFace()) {
            factors.add("facial_recognition");
            // asset is flagged to re-prompt the master password
            if (this.asset.getAsset().requiresPasswordReprompt()) {
                // check if the FU was successful
                if (isFaceUnlockSuccess()) {
                    factors.add("master_password");
                }
            } else if (!isFaceUnlockSuccess()) {
                factors.add("master_password");
            }
        } else if (this.asset.getAsset().requiresPasswordReprompt()) {
            // if the asset has the reprompt flag toggle on MA Prompt
            factors.add("master_password");
        }
        return factors;
    }

    /**
     * The asset for which the factors are evaluated.
     */
    public LocalAsset getLocalAsset() {
        return asset;
    }

    /**
     * Returns the status of the security factor check.
     */
    public Status getStatus() {
        return status;
    }

    public TriggerContext getTriggerContext() {
        return triggerContext;
    }

    /** Returns the current Face Unlock result. */
    public boolean isFaceUnlockSuccess() {
        return faceUnlockSuccess;
    }

    /** Returns true if the asset was updated. False otherwise. */
    public boolean isUpdated() {
        return updated;
    }

    /** Updates the status for the current re-prompt event.
     * @param status the new status asset
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /** Updates the flag to indicate that the current asset was updated.
     * @param recentlyUpdated TRUE if the current asset was updated,
     *                        FALSE otherwise
     */
    public void setUpdated(boolean recentlyUpdated) {
        this.updated = recentlyUpdated;
    }

    @Override
    public String toString() {
        // triggerContext is not printed.
        return "SecurityFactorConfirmedEvent{" +
                "asset=" + asset +
                ", action=" + action +
                ", faceUnlockSuccess=" + faceUnlockSuccess +
                ", updated=" + updated +
                ", status=" + status +
                '}';
    }
}
