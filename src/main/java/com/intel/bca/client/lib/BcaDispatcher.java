/*
 * Sends protobuf requests to the BCA service through the RpcClient singleton and turns transport
 * and parse failures into BcaException codes. process is synchronous: it serializes the message,
 * sends it under the manager ID's ordinal as the command id, and decodes the returned bytes into a
 * FactorManagerResp. processAsync and processStopAsync only hand the request or the stop call to
 * RpcClient along with a BcaDispatcherAsyncListener, and they return nothing. The codes are 3 for
 * a null message, 2 for unexpected exceptions, 514 for a parse failure, and RpcClient's own code
 * passed through.
 */
package com.intel.bca.client.lib;

import com.intel.bca.FactorManagerResp;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

public class BcaDispatcher {
    public FactorManagerResp process(BcaManager.BCA_MANAGER_ID id, Message message) throws BcaException {
        Utility.printDebugLogs(BcaDispatcher.class.getSimpleName(), "Enter process()");

        if (message == null) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "Input request message is null");
            throw new BcaException(3);
        }

        byte[] request = message.toByteArray();
        byte[] responseByteBuff = null;
        FactorManagerResp response = null;

        Utility.printDebugLogs(BcaDispatcher.class.getSimpleName(), "Command id: " + id.ordinal());

        try {
            // The ordinal is the position in BCA_MANAGER_ID, so BCA_MANAGER_FACTOR sends 1, and
            // reordering that enum changes the ids sent.
            responseByteBuff = RpcClient.getInstance().process(id.ordinal(), request);

            // If RpcClient returns null, reading length here throws NullPointerException, which
            // the generic catch turns into code 2.
            Utility.printDebugLogs(BcaDispatcher.class.getSimpleName(),
                        "server response buffer length: " + responseByteBuff.length);
        } catch (BcaException e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process failed.");
            // The new exception is built from the code alone, so its message comes from BcaError's
            // lookup for that code and not from the caught exception.
            throw new BcaException(e.getErrorCode());
        } catch (Exception e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process failed.");
            e.printStackTrace();
            throw new BcaException(2);
        }

        try {
            Wire wire = WireParse.getWire();
            // The parse holds a lock on the instance that WireParse returns, so calls that receive
            // the same instance parse one at a time.
            synchronized (wire) {
                response = wire.parseFrom(responseByteBuff, 0,
                        responseByteBuff.length, FactorManagerResp.class);
            }
        } catch (IOException ioe) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(),
                    "parse response message failed. " + ioe.getLocalizedMessage());

            throw new BcaException(514);
        } catch (Exception e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(),
                    "parse response message failed. " + e.getLocalizedMessage());

            throw new BcaException(514);
        }
        return response;
    }

    public void processAsync (BcaManager.BCA_MANAGER_ID id, Message message, int milliseconds,
                              int session, int flags, BcaDispatcherAsyncListener listener) throws BcaException {
        Utility.printDebugLogs(BcaDispatcher.class.getSimpleName(), "Enter processAsync()");

        if (message == null) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "Input request message is null");
            throw new BcaException(3);
        }

        byte[] request = message.toByteArray();

        try {
            RpcClient.getInstance().processAsync(id.ordinal(), request, milliseconds, session, flags, listener);
        } catch (BcaException e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process async failed.");
            throw new BcaException(e.getErrorCode());
        } catch (Exception e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process async failed.");
            e.printStackTrace();
            throw new BcaException(2);
        }
    }

    /**
     * Unlike processAsync, this method checks none of its inputs; requestId and the listener go
     * straight to RpcClient.
     */
    public void processStopAsync (BcaManager.BCA_MANAGER_ID id, int requestId,
                                  int session, int flags, BcaDispatcherAsyncListener listener) throws BcaException {
        Utility.printDebugLogs(BcaDispatcher.class.getSimpleName(), "Enter rpcRequestStopAsync");

        try {
            RpcClient.getInstance().stopAsync(id.ordinal(), requestId, session, flags, listener);
        } catch (BcaException e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process stop async failed.");
            throw new BcaException(e.getErrorCode());
        } catch (Exception e) {
            Utility.printErrorLogs(BcaDispatcher.class.getSimpleName(), "process stop async failed.");
            e.printStackTrace();
            throw new BcaException(2);
        }
    }
}
