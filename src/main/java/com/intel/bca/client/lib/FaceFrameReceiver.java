package com.intel.bca.client.lib;

/**
 * the face frame receiver interface
 */
public interface FaceFrameReceiver {
    /**
     * Called once per frame; failures arrive through onError instead.
     */
    void onReceivedFrame(FaceFrame frame);
    void onError(BcaError error);
}
