/*
 * Static entry points that connect to and disconnect from the BCA service through the RpcClient
 * singleton, passing the application context in both cases. initBca signals failure by throwing
 * BcaException: 3 for a missing argument and 524 when connecting returns false. deInitBca returns
 * a code instead of throwing: 0 on success, 3 for a missing context, or the code of a BcaException
 * raised while disconnecting.
 */
package com.intel.bca.client.lib;

import android.content.Context;

public class BcaClient {
    public static void initBca(Context context, BcaInitListener listener) throws BcaException {
        if (context == null || listener == null || context.getApplicationContext() == null) {
            throw new BcaException(3);
        }

        Utility.setDebugMode(context.getApplicationContext());

        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Initialize BCA and connect to the service");

        boolean result = RpcClient.getInstance().connectBcaService(context.getApplicationContext(), listener);
        if (result == false) {
            throw new BcaException(524);
        }
    }

    public static int deInitBca(Context context) {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Deinitialize BCA and disconnect from the service");

        if (context == null || context.getApplicationContext() == null) {
            return 3;
        }

        try {
            RpcClient.getInstance().disconnectBcaService(context.getApplicationContext());
        } catch (BcaException e) {
            Utility.printErrorLogs(FactorManager.class.getSimpleName(), "Error occurred in deInitBca(). Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
            return e.getErrorCode();
        }

        return 0;
    }
}
