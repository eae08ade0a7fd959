/*
 * Supplies BCA tokens in two ways: built from a software device enrollment response, or obtained
 * by resyncing with a resync token.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.intel.bca.client.lib.Token;
import com.evvibex.intel.network.response.SoftwareDeviceEnrollmentResponse;

import rx.Single;

public interface BcaTokenDelegate {

    Single<Token> getBcaToken(SoftwareDeviceEnrollmentResponse response);

    Single<Token> resyncBcaToken(Context context, String bcaResyncToken);


}
