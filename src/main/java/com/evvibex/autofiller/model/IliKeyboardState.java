/*
 * Drives keyboard-based instant log-in as a chain of states, each wrapping a TkNodeHandler to
 * which evaluateNodeInfo and runUiActions delegate. IDLE looks for a password form and calls
 * setFormDetected or setKeyboardDisplayed. FORM_DETECTED and CREDENTIALS_TYPED rescan through
 * evaluateFormEvent. SWITCH_KEYBOARD_ATTEMPT tries to pick the keyboard named by keyboardTitle
 * and, once the user field is focused, moves to KEYBOARD_DISPLAYED. KEYBOARD_USER_INJECTED moves
 * to KEYBOARD_PASSWORD_FOCUSED on a view-focus event, and that state resets on its next event.
 * InstantLogInState holds the form and current state; DeviceIliStatus gives the keyboard and
 * screen conditions for each event.
 */
package com.evvibex.autofiller.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tools.GeneralContextTools;

public enum IliKeyboardState implements State {
    IDLE(new InstantLogInState.TkNodeHandler() {
        // Nodeinfo listener
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // Events from com.evvibex.android never start detection.
            if (tkNodeInfo.getPackageName().equalsIgnoreCase("com.evvibex.android")) {
                return false;
            } else {
                // While blocked, IDLE ignores events without resetting.
                if (deviceIliStatus.isBlockedForFormDetection) {
                    return false;
                }

                // Uses the plain extraction, not the extended one used by the accessibility
                // states.
                RelevantIds idsObject = AccessibilityUtils.extractExplorationInfo(tkNodeInfo.getRootNode());

                boolean hasPasswordField = idsObject.hasPasswordField();

                if (hasPasswordField) {
                    boolean isWebView = idsObject.isWebView();
                    // A password field alone is not enough. Either the event must come from an
                    // external app whose form is not a web view, or the input method must be
                    // active for a browser, judged from the screen dimensions and keyboard flag.
                    // For example, an event where triggeredByExternalApp is false and
                    // inputMethodIsActiveForBrowser returns false leaves IDLE unchanged and
                    // returns false.
                    if ((tkNodeInfo.triggeredByExternalApp() && !isWebView) ||
                            AccessibilityUtils.inputMethodIsActiveForBrowser(tkNodeInfo.getRootNode(),
                                    deviceIliStatus.screenDimensions, deviceIliStatus.isKeyboardDisplayed)) {

                        // This is the same test as isTKKeyboardSelectedAndDisplayed, read directly
                        // from the fields. True calls setKeyboardDisplayed and false calls
                        // setFormDetected; both paths return true.
                        if (deviceIliStatus.isKeyboardDisplayed && deviceIliStatus.tkInputSelected) {
                            instantLogInState.setKeyboardDisplayed(tkNodeInfo, idsObject);
                        } else {
                            instantLogInState.setFormDetected(tkNodeInfo, idsObject);
                        }

                        return true;
                    }
                }

            }

            return false;
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
            // Going idle tears down the tutorial, bubble and not-logged-in overlay, resets the
            // state and hides the TK keyboard when it is selected and displayed.
            if (preferencesRef.isSwitchKeyboardTutorialDisplayed()) {
                FloatingWindowManager.dismissKeyboardTutorialWindow(contextRef, true);
            }

            // Only the bubble and not-logged-in windows are closed here, not every floating window
            // as in the accessibility IDLE state.
            FloatingWindowManager.dismissWindow(contextRef, FloatingWindowManager.Type.BUBBLE);
            FloatingWindowManager.dismissWindow(contextRef, FloatingWindowManager.Type.OVERLAY_NOT_LOGGED_IN);
            instantLogInState.resetState();

            if (deviceIliStatus.isTKKeyboardSelectedAndDisplayed()) {
                GeneralContextTools.hideKeyboard(contextRef);
            }
        }
    }),
    FORM_DETECTED(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {

            // Shares evaluateFormEvent with CREDENTIALS_TYPED, so both react to events the same
            // way and differ only in their UI actions.
            return evaluateFormEvent(instantLogInState, tkNodeInfo, deviceIliStatus);
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus,
                                 @Nullable final TkNodeInfo tkNodeInfo) {
            StateUtils.triggerFormDetectedUI(contextRef, preferencesRef, instantLogInState, tkNodeInfo);
        }
    }),
    CREDENTIALS_TYPED(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // Typed credentials are rescanned like a detected form. A window without a password
            // field, or one that fails the app-or-browser test, resets the state.
            return evaluateFormEvent(instantLogInState, tkNodeInfo, deviceIliStatus);
        }

        // Does nothing, so entering this state changes no windows.
        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
        }
    }),
    SWITCH_KEYBOARD_ATTEMPT(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // With tkInputSelected set, no switch is tried. The state advances only when the user
            // field of the stored relevant ids has focus; otherwise it stays and returns false.
            if (deviceIliStatus.tkInputSelected) {
                if (AccessibilityUtils.focusOnUserField(instantLogInState.getRelevantIds(), tkNodeInfo.getRootNode())) {//if there's a field already focused and tk is focused, this will happen
                    instantLogInState.setState(IliKeyboardState.KEYBOARD_DISPLAYED);
                    return true;
                }
            } else if (tkNodeInfo.isWindowChangeEvent() && "android".equals(tkNodeInfo.getPackageName())) {
                // If the keyboard named by keyboardTitle is visible in this window, a switch is
                // attempted. If not, the list is scrolled and the state stays for a later event.
                if (AccessibilityUtils.isKeyboardVisible(tkNodeInfo, deviceIliStatus.keyboardTitle)) {
                    if (AccessibilityUtils.attemptSwitchKeyboard(tkNodeInfo, deviceIliStatus.keyboardTitle)) {//switch keyboard
                        // A successful switch still needs the user field to be focused; without
                        // that, the state stays and false is returned.
                        if (AccessibilityUtils.focusOnUserField(instantLogInState.getRelevantIds(), tkNodeInfo.getRootNode())) {//Check that it is on the userfield
                            instantLogInState.setState(IliKeyboardState.KEYBOARD_DISPLAYED);
                            return true;
                        }
                    } else {
                        // In this branch the event package is always "android", so the form is
                        // dropped unless the stored package is also "android".
                        if (!tkNodeInfo.getPackageName().equalsIgnoreCase(instantLogInState.getPackageName())) {
                            instantLogInState.resetState();
                            return true;
                        }
                    }
                } else {
                    AccessibilityUtils.scrollKeyboardList(tkNodeInfo);
                }
            } else if (tkNodeInfo.isWindowChangeEvent()) {
                // A window change from any package other than the form's abandons the attempt.
                if (!tkNodeInfo.getPackageName().equalsIgnoreCase(instantLogInState.getPackageName())) {
                    instantLogInState.resetState();
                    return true;
                }
            }

            // False means the state is unchanged and the next event is judged by this same
            // handler.
            return false;
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
        }
    }),
    KEYBOARD_DISPLAYED(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // Nothing happens unless tkInputSelected is set, and the handler returns true only
            // when it resets.
            if (deviceIliStatus.tkInputSelected) {
                if (deviceIliStatus.isKeyboardDisplayed) {
                    // Looking for a new package name, which signals that the form no longer exists.
                    if (!tkNodeInfo.getPackageName().equalsIgnoreCase(instantLogInState.getPackageName())
                            && !deviceIliStatus.isBlockedForFormDetection) {
                        instantLogInState.resetState();
                        return true;
                    }
                } else {
                    // With the keyboard hidden, browser events refresh the relevant ids, but only
                    // when the user field in the new scan has focus; the state itself stays.
                    if (tkNodeInfo.triggeredByBrowser()) {
                        RelevantIds relevantIds = AccessibilityUtils.extractExplorationInfo(tkNodeInfo.getRootNode());
                        if (AccessibilityUtils.focusOnUserField(relevantIds, tkNodeInfo.getRootNode())) {
                            instantLogInState.setRelevantIds(relevantIds);
                        }
                    }
                }
            }

            return false;
        }

        // Hides the switch keyboard window.
        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
            FloatingWindowManager.dismissWindow(contextRef, FloatingWindowManager.Type.SWITCH_KEYBOARD);
        }
    }),
    KEYBOARD_USER_INJECTED(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // The checks run in order. A hidden keyboard plus a package change resets; otherwise a
            // view-focus event advances to KEYBOARD_PASSWORD_FOCUSED; otherwise any window change
            // resets. The result is true even when none applied and the state is kept.
            if (!deviceIliStatus.isKeyboardDisplayed && !tkNodeInfo.getPackageName().equalsIgnoreCase(instantLogInState.getPackageName())) {
                instantLogInState.resetState();
            } else if (tkNodeInfo.isViewFocusedEvent()) {
                instantLogInState.setState(IliKeyboardState.KEYBOARD_PASSWORD_FOCUSED);
            } else if (tkNodeInfo.isWindowChangeEvent()) {
                instantLogInState.resetState();
            }

            return true;
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
        }
    }),
    KEYBOARD_PASSWORD_FOCUSED(new InstantLogInState.TkNodeHandler() {
        @Override
        public boolean onEventReceived(@NonNull InstantLogInState instantLogInState,
                                       @NonNull TkNodeInfo tkNodeInfo,
                                       @NonNull DeviceIliStatus deviceIliStatus) {
            // Any event at all after the password field gains focus ends the flow by resetting.
            instantLogInState.resetState();
            return true;
        }

        @Override
        public void runUiActions(@NonNull Context contextRef, @NonNull SharedPreferencesHelper preferencesRef,
                                 @NonNull InstantLogInState instantLogInState,
                                 @NonNull DeviceIliStatus deviceIliStatus, @Nullable TkNodeInfo nodeInfo) {
        }
    });

    /**
     * Set once per constant; evaluateNodeInfo and runUiActions forward to it.
     */
    protected InstantLogInState.TkNodeHandler handler;

    IliKeyboardState(@NonNull final InstantLogInState.TkNodeHandler handler) {
        this.handler = handler;
    }

    /**
     * Public entry to the rescan shared by FORM_DETECTED and CREDENTIALS_TYPED; it only forwards
     * the call.
     */
    public static boolean evaluateFormEvent(@NonNull InstantLogInState instantLogInState,
                                            @NonNull TkNodeInfo tkNodeInfo,
                                            @NonNull DeviceIliStatus deviceIliStatus) {
        return newNodeOnFormDetected(instantLogInState, tkNodeInfo, deviceIliStatus);
    }

    /**
     * Returns false only for ignored events: every event from "android", events from
     * "com.android.systemui" that are not window-state-changed, and window changes from the
     * package IDLE excludes. Every other event returns true after either setFormDetected or
     * resetState. Unlike IDLE, this method never calls setKeyboardDisplayed.
     */
    private static boolean newNodeOnFormDetected(@NonNull InstantLogInState instantLogInState,
                                                 @NonNull TkNodeInfo tkNodeInfo,
                                                 @NonNull DeviceIliStatus deviceIliStatus) {
        if ("android".equals(tkNodeInfo.getPackageName()) ||
                ("com.android.systemui".equals(tkNodeInfo.getPackageName()) &&
                        !tkNodeInfo.isWindowStateChangedEvent())) {
            return false;
        } else {
            if (tkNodeInfo.isWindowChangeEvent()) {
                if (tkNodeInfo.getPackageName().equalsIgnoreCase("com.evvibex.android")) {
                    return false;
                }
            }

            // A block clears the form here instead of being ignored as in IDLE.
            if (deviceIliStatus.isBlockedForFormDetection) {
                instantLogInState.resetState();
                return true;
            }

            RelevantIds relevantIds = AccessibilityUtils.extractExplorationInfo(tkNodeInfo.getRootNode());

            if (relevantIds.hasPasswordField()) {
                // This is the same app-or-browser test as in IDLE; a form that fails it is dropped
                // by the reset below rather than kept.
                if ((tkNodeInfo.triggeredByExternalApp() && !relevantIds.isWebView()) ||
                        AccessibilityUtils.inputMethodIsActiveForBrowser(tkNodeInfo.getRootNode(),
                                deviceIliStatus.screenDimensions, deviceIliStatus.isKeyboardDisplayed)) {

                    instantLogInState.setFormDetected(tkNodeInfo, relevantIds);

                    return true;
                }
            }

            // Reached when there is no password field or the test failed. For example, a new
            // screen without a password field clears the form.
            instantLogInState.resetState();

            return true;
        }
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
