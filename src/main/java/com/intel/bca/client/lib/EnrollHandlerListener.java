package com.intel.bca.client.lib;

/**
 * the face enroll handler listener
 */
public interface EnrollHandlerListener {
    /**
     * Called when enroll handler data is received
     *
     * @param  percentage   enrollment progress
     * @param  template     face template
     * @param  frame        face frame
     */
    void onEnrollHandlerRec(int percentage, FaceTemplate template, FaceFrame frame);
}
