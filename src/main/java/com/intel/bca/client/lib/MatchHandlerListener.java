/*
 * Callback that receives a match result with its template, matched flag and score.
 */
package com.intel.bca.client.lib;

public interface MatchHandlerListener {
    public void onMatchHandlerRec(int dataID, FaceTemplate templateData, boolean matched, float score);
}
