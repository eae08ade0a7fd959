/*
 * Base class for receivers of asynchronous service replies. onReceive decodes the raw reply into a
 * FactorManagerResp and passes it to processDispatchMessage. Null data, parse failures and errors
 * reported through onReceiveError all go to processDispatchError. Subclasses supply those two
 * methods.
 */
package com.intel.bca.client.lib;

import com.intel.bca.FactorManagerResp;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

public abstract class BcaDispatcherAsyncListener {
    protected boolean isRunning = false;
    protected byte[] responseBuf = null;
    protected int responseBufLength = 0;
    protected boolean oneTime = false;
    protected boolean cancelFlag = false;

    /**
     * resp keeps the last decoded reply and is overwritten by each onReceive.
     */
    private FactorManagerResp resp = null;
    /**
     * Each listener builds its own Wire with the extension classes and parses without a lock,
     * unlike BcaDispatcher, which locks the instance it gets from WireParse.
     */
    Wire wire = new Wire(ExtensionClasses.getExtensionClasses());

    public void onReceive(final byte[] data, int length) {
        Utility.printDebugLogs(BcaDispatcherAsyncListener.class.getSimpleName(), "Enter onReceive()");

        if (data == null) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "response message is null");
            processDispatchError(2);
            return;
        }

        try {
            Utility.printDebugLogs(BcaDispatcherAsyncListener.class.getSimpleName(),
                        "start time: " + System.currentTimeMillis());

            // Only the first length bytes of data are decoded; any failure here is reported as
            // code 514, and processDispatchMessage is then not called.
            resp = wire.parseFrom(data, 0,
                        length, FactorManagerResp.class);

            Utility.printDebugLogs(BcaDispatcherAsyncListener.class.getSimpleName(),
                        "finish time: " + System.currentTimeMillis());

        } catch (Exception e) {
            Utility.printErrorLogs(BcaDispatcherAsyncListener.class.getSimpleName(),
                    "response parsing failed. " + e.getLocalizedMessage());
            e.printStackTrace();
            processDispatchError(514);
            return;
        }

        Utility.printDebugLogs(BcaDispatcherAsyncListener.class.getSimpleName(), "send parsed response.");

        processDispatchMessage(resp);
    }

    public void onReceiveError(final int errorCode) {
        Utility.printDebugLogs(BcaDispatcherAsyncListener.class.getSimpleName(), "Enter onReceiveError()");

        processDispatchError(errorCode);
    }

    public abstract void processDispatchError(final int errorCode);
    public abstract void processDispatchMessage(final Message message);
}
