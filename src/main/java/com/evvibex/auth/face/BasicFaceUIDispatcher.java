/*
 * Bridges UI state-change actions to a FaceAuthenticationManager: setup stores the manager and
 * builds the UI bus from the object graph, then initDispatcher subscribes to the action stream and
 * calls the matching manager method for each action. setup must run before initDispatcher, because
 * every handler uses the stored manager.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.UIActionDispatcher;

import dagger.ObjectGraph;

import rx.functions.Action1;

public abstract class BasicFaceUIDispatcher<URT> extends UIActionDispatcher<URT, FaceFactorStateChangeAction, FaceFactorManagerResponse, FaceAuthenticationManager> {
    @Override
    public void setup(FaceAuthenticationManager factorManager, ObjectGraph graph) {
        this.factorManager = factorManager;
        setupUiBus(graph);
    }

    @Override
    public void initDispatcher() {
        stateChangeSubscription = stateChangeActionPublisher.subscribe(new Action1<FaceFactorStateChangeAction>() {
            @Override
            public void call(FaceFactorStateChangeAction action) {
                switch (action.getType()) {
                    case RESET_FACE_MATCH_STATE:
                        factorManager.resetFaceState();
                        break;
                    case RESET_FACE_OPERATION:
                        factorManager.resetFaceOperation();
                        break;
                    case STOP_OPERATION:
                        // Stopping with false makes the manager count a failed attempt, while
                        // RESTART_FACE_OPERATION stops as a success instead; action types not
                        // listed here are ignored.
                        factorManager.stopFaceOperation(false);
                        break;
                    case RESTART_FACE_OPERATION:
                        factorManager.restartFaceOperation();
                }
            }
        });
    }
}
