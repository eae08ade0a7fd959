package com.evvibex.auth.oob;

import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIBus;
import com.evvibex.auth.UIResult;

/**
 * Subclasses implement each click on the fallback selection screen, for a dispatcher of type UAD.
 */
public abstract class BasicOOBSelectionUIBus<UAD extends BasicFallbackSelectionUIDispatcher> extends UIBus<UAD> {

    /**
     * A click was made when the fallback selection screen is cancelled
     */
    abstract public void fallbackSelectionCanceled();

    abstract public void redirectToMp();


    /**
     * A click was made to redirect to the face auth result
     */
    abstract public void redirectToFaceAuth();

    /**
     * User selects the next oob option
     */
    abstract public void selectOOBFactor(UIResult<AuthUIResultType> uiResult);

}
