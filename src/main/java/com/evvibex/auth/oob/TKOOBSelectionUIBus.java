/*
 * Turns each choice made in the fallback-selection dialog into a UIResult and sends it through the
 * dispatcher's result publisher, and passes tracking calls to the same dispatcher, which must
 * first be set through setDispatcher.
 */
package com.evvibex.auth.oob;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIResult;

public class TKOOBSelectionUIBus extends BasicOOBSelectionUIBus<TKFallbackSelectionUIDispatcher> {

    @Override
    public void fallbackSelectionCanceled() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.FALLBACK_SELECTION_CANCELED));
    }

    @Override
    public void redirectToFaceAuth() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.REDIRECT_TO_FACE));
    }

    @Override
    public void redirectToMp() {
        dispatcher.provideUIResultPublisher().call(UIResult.create(AuthUIResultType.REDIRECT_TO_MP));
    }

    @Override
    public void selectOOBFactor(UIResult<AuthUIResultType> result) {
        dispatcher.provideUIResultPublisher().call(result);
    }

    public void trackChangeFactor(String oldFactor, String newFactor) {
        dispatcher.trackChangeFactor(oldFactor, newFactor);
    }

    public void trackViewedScreen() {
        // The screen name is fixed, so every mode of the dialog reports the same viewed screen.
        dispatcher.trackViewedScreen("add_device_face_complete_fail");
    }

}
