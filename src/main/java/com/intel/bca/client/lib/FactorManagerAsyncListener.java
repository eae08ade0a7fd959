package com.intel.bca.client.lib;

import com.intel.bca.FMCMD_ID;
import com.intel.bca.FactorManagerResp;
import com.squareup.wire.Extension;
import com.squareup.wire.Message;

/**
 * This is an abstract class to handle response for FactorManager asynchronous operation.
 */
public abstract class FactorManagerAsyncListener extends BcaDispatcherAsyncListener {

    /**
     * A response is accepted only when its respId equals this value. Subclasses set it to the
     * command they issued; left at FMCMD_INVALID, real responses fail the check with error 512.
     */
    protected FMCMD_ID requestId = FMCMD_ID.FMCMD_INVALID;
    /**
     * Selects which extension is read from the response payload. It must be set before a response
     * arrives.
     */
    protected Extension extensionResp = null;

    /**
     * Processes the response for the operation. This method will be called after
     * the operation is invoked and the response is sent back from the server side.
     *
     * @param msg      The response message of the operation.
     */
    public abstract void processAsyncResponse(Message msg);
    /**
     * Processes the error responses for the operation.
     *
     * @param errorCode   The error code for the operation
     */
    public abstract void processAsyncError(int errorCode);

    /**
     * The dispatcher will invoke this method when there is a dispatcher error.
     * It forwards the error to {@link #processAsyncError(int)}.
     *
     * @param errorCode   Error code for the error happened in dispatcher.
     */
    @Override
    public void processDispatchError(final int errorCode) {
        Utility.printDebugLogs(FactorManagerAsyncListener.class.getSimpleName(), "Enter processDispatchError()");
        processAsyncError(errorCode);
    }

    /**
     * The dispatcher will invoke this method when there is a dispatcher response. It validates
     * the response and passes the extension message to {@link #processAsyncResponse(Message)}.
     *
     * @param response    Response from the server.
     */
    @Override
    public void processDispatchMessage(final Message response) {
        Utility.printDebugLogs(FactorManagerAsyncListener.class.getSimpleName(), "Enter processDispatchMessage()");
        // Casting null is legal in Java, so a null response reaches the check below. A message of
        // another type throws ClassCastException here instead.
        FactorManagerResp bcaResp = (FactorManagerResp) response;
        Message msg;

        if (bcaResp == null) {
            processAsyncError(2);
            return;
        }

        // The checks run in this order so each later field access is made only on a value already
        // known to be present.
        if (this.requestId != bcaResp.respId)  {
            processAsyncError(512);
            return;
        }

        if (bcaResp.dataResp == null) {
            processAsyncError(513);
            return;
        }

        FactorManagerResp.DataResp dataResp = bcaResp.dataResp;

        if (dataResp.rc != 0) {
            // A nonzero server return code is forwarded unchanged, so processAsyncError receives
            // both server codes and the codes raised locally in this method.
            processAsyncError(dataResp.rc);
            return;
        }

        if (dataResp.extnInUse == null) {
            processAsyncError(4355);
            return;
        }

        msg = (Message) dataResp.getExtension(extensionResp);
        processAsyncResponse(msg);
    }
}
