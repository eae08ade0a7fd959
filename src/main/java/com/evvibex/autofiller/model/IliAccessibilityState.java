/*
 * Runs password-form detection as a set of states, each wrapping a TkNodeHandler to which
 * evaluateNodeInfo and runUiActions delegate. IDLE scans the whole window for a password field and
 * passes a hit to InstantLogInState.setFormDetected. FORM_DETECTED rescans on each later event and
 * either refreshes the form or resets. The boolean from evaluateNodeInfo is true when the handler
 * called InstantLogInState to set or reset the form, and false when the event was ignored.
 */
package com.evvibex.autofiller.model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;

public enum IliAccessibilityState implements State {
    IDLE(new InstantLogInState.TkNodeHandler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // Events from the com.evvibex.android package never start detection, so its own
            // windows cannot trigger a form.
            if (tkNodeInfo.getPackageName().equalsIgnoreCase("com.evvibex.android")) {
                return false;
            } else {
                // While blocked, IDLE ignores the event and leaves the state untouched;
                // FORM_DETECTED resets in the same case.
                if (deviceIliStatus.isBlockedForFormDetection) {
                    return false;
                }

                // Uses the extended extraction on the root node, while the keyboard states use
                // extractExplorationInfo.
                RelevantIds idsObject = AccessibilityUtils.extractExplorationInfoExtended(tkNodeInfo.getRootNode());

                boolean hasPasswordField = idsObject.hasPasswordField();

                if (hasPasswordField) {
                    instantLogInState.setFormDetected(tkNodeInfo, idsObject);

                    return true;
                }

            }

            return false;
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
            // The tutorial window is dismissed separately only when the preference says it was
            // shown. Then every floating window is dismissed before the state is reset.
            if (preferencesRef.isSwitchKeyboardTutorialDisplayed()) {
                FloatingWindowManager.dismissKeyboardTutorialWindow(contextRef, true);
            }

            FloatingWindowManager.dismissAll(contextRef);
            instantLogInState.resetState();
        }
    }),
    FORM_DETECTED(new InstantLogInState.TkNodeHandler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {

            // System events are ignored: every event from "android", and events from
            // "com.android.systemui" unless they are window-state-changed events.
            if ("android".equals(tkNodeInfo.getPackageName()) ||
                    ("com.android.systemui".equals(tkNodeInfo.getPackageName()) &&
                            !tkNodeInfo.isWindowStateChangedEvent())) {
                return false;
            } else {
                // Window changes from com.evvibex.android are ignored, so its own floating windows
                // do not reset the detected form.
                if (tkNodeInfo.isWindowChangeEvent()) {
                    if (tkNodeInfo.getPackageName().equalsIgnoreCase("com.evvibex.android")) {
                        return false;
                    }
                }

                // A block drops the detected form and reports the event as handled.
                if (deviceIliStatus.isBlockedForFormDetection) {
                    instantLogInState.resetState();
                    return true;
                }

                RelevantIds idsObject = AccessibilityUtils.extractExplorationInfoExtended(tkNodeInfo.getRootNode());
                // Each rescan replaces the stored ids, so the form follows the latest window. A
                // window without a password field resets the state.
                if (idsObject.hasPasswordField()) {
                    instantLogInState.setFormDetected(tkNodeInfo, idsObject);
                } else {
                    instantLogInState.resetState();
                }

                return true;
            }
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
            StateUtils.triggerFormDetectedUI(contextRef, preferencesRef, instantLogInState, nodeInfo);
        }
    }),

    /**
     * Reuses FORM_DETECTED's handler object itself, which is legal because FORM_DETECTED is
     * constructed first. Both states therefore behave identically for events and UI actions.
     */
    CREDENTIALS_TYPED(FORM_DETECTED.handler);

    protected InstantLogInState.TkNodeHandler handler;


    IliAccessibilityState(@NonNull final InstantLogInState.TkNodeHandler handler) {
        this.handler = handler;
    }


    @Override
    public boolean evaluateNodeInfo(@NonNull InstantLogInState instantLogInState, @NonNull TkNodeInfo tkNodeInfo,
                                    @NonNull DeviceIliStatus deviceIliStatus) {
        return handler.onEventReceived(instantLogInState, tkNodeInfo, deviceIliStatus);
    }

    @Override
    public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                             @NonNull InstantLogInState instantLogInState,
                             @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
        handler.runUiActions(contextRef, preferencesRef, instantLogInState, deviceIliStatus, nodeInfo);
    }
}
