package com.intel.bca.client.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.intel.peripherals.UASService;

import java.util.List;

/**
 * PolicyEngine class represents Client side for BCA.
 *
 */
public class PolicyEngine {

    /**
     * These fields are static, so every PolicyEngine instance shares one service reference, which
     * the connection callback sets and release() clears.
     */
    private static UASService mService;
    private static boolean mServiceBound;
    static PolicyEngineInitListener mInitListener;
    static Context mContext;
    private Object mLock = new Object();

    /**
     * Binding is asynchronous. The engine is not returned here but delivered later through
     * onPolicyEngineInit once the service connects.
     */
    public static void GetPolicyEngine(Context context, PolicyEngineInitListener initListener)
            throws BcaException {
        // Save initialization parameters
        mContext = context;
        // Saved before binding because onServiceConnected reads mInitListener. A second call
        // replaces it, so only the latest listener is notified.
        mInitListener = initListener;

        // bind to service and call initListener in onServiceConnected
        bindToUASService();
    }

    /**
     * The method binds to UAS service. It will get called from
     * GetPolicyEngine() method and setApplicationContext() method.
     */
    private static void bindToUASService() throws BcaException {
        // bind to service and call initListener in onServiceConnected
        if (mContext != null) {
            Intent intent = new Intent(mContext, UASService.class);
            // BIND_AUTO_CREATE starts UASService if it is not running. The boolean result is not
            // checked, so a failed bind produces no callback and no exception.
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // Raised when neither GetPolicyEngine nor setApplicationContext has supplied a
            // context.
            throw new BcaException(1);
        }
    }


    /**
     * This method must be called to set application context after it is
     * retrieved. Once context is retrieved we bind to UAS service.
     */
    public void setApplicationContext(Context applicationContext) throws BcaException {
        // Save initialization parameters
        mContext = applicationContext;

        // bind to UAS Service
        bindToUASService();
    }

    /**
     * Sends feedback about a peripheral interaction. Currently does nothing.
     */
    public void sendPeripheralFeedback(String event, String status, long context, UserInteractionFeedback inputPeripheralFeedback) {
    }

    /**
     * Get the status of a BCA Policy.
     *
     * @param policy is the policy object who's status is required
     * @return The current status of BCA Policy; currently always BCA_POLICY_STATE_NONE
     */
    public BcaPolicyEngine.BCA_POLICY_STATE getPolicyStatus(BCAPolicy policy) {
        return BcaPolicyEngine.BCA_POLICY_STATE.BCA_POLICY_STATE_NONE;

    }

    /**
     * Get a list of the policies of the given type. Currently returns null.
     *
     * @param bca_policy_type_filter indicates what type of policies need to be returned.
     * @return a list of policy objects
     */
    public List<BCAPolicy> getPolicies(BcaPolicyEngine.BCA_POLICY_TYPE bca_policy_type_filter)
            throws BcaException {
        return null;
    }

    /**
     * Delete all policies from the policy manager. Currently does nothing.
     * @param filter
     */
    public void deletePolicies(BcaPolicyEngine.BCA_POLICY_TYPE filter) throws BcaException {
    }

    /**
     * Delete one policy from policy manager. Currently does nothing.
     * @param policy
     */
    public void deletePolicy(BCAPolicy policy) throws BcaException {
    }

    /**
     * Update one policy in policy manager. Currently does nothing.
     * @param policy
     */
    public void updatePolicy(BCAPolicy policy) throws BcaException {
    }

    /**
     * Sets a BCA context policy. Currently returns null.
     *
     * @param selected_authenticator_list
     * @param assurance_level
     * @param policyState
     * @param time_out_value
     */
    public BCAPolicy setContextPolicy(BcaPolicyEngine.TRUST_ON_VALID_POLICY selected_authenticator_list, BcaPolicyEngine.TRUST_ON_INVALID_POLICY assurance_level, BcaPolicyEngine.BCA_POLICY_STATE policyState, int time_out_value) throws BcaException {
        return null;
    }

    public void setEventListener() {
    }


    /**
     * This method will be used to send an authentication confidence level token
     * to the peripheral device.
     */
    public void setAuthenticationState(PeripheralDeviceToken peripheral_device_token, byte[] token_signature_data, byte[] token_signature) throws BcaException {
        if(mService == null || !mServiceBound) {
            Utility.printErrorLogs(PolicyEngine.class.getSimpleName(), "UAS service object is null");
            return;
        }
        PeripheralDeviceToken.TOKEN_ISSUER_TYPE tokenIssuerType = peripheral_device_token.get_issuer_type();
        BcaFactor.AUTH_CONFIDENCE_LEVEL confidenceLevel = peripheral_device_token.get_auth_confidence_level();
        BcaFactor.FACTOR_ID_UAS factorId = peripheral_device_token.get_factor_id();
        int version = peripheral_device_token.get_version();
        long  timestamp = peripheral_device_token.get_timestamp().timestamp;
        // The issuer type is sent as its enum ordinal, so reordering TOKEN_ISSUER_TYPE constants
        // changes the value the service receives. Confidence level and factor id are sent through
        // getValue() instead.
        mService.setAuthState(tokenIssuerType.ordinal(), confidenceLevel.getValue(), factorId.getValue(), version, timestamp);
    }

    /**
     * Returns the authentication state of the user.
     *
     * @return currently always AUTH_STATE_INVALID
     */
    public BcaFactor.AUTH_STATE getCurrentAuthenticationState() throws BcaException {
        return BcaFactor.AUTH_STATE.AUTH_STATE_INVALID;
    }

    public byte[] getPolicyBlob (boolean isRequestPolicySynced) throws BcaException {
        return null;
    }

    public byte[] pushPolicyBlob (boolean isRequestPolicySynced) throws BcaException {
        return null;
    }

    public void clearRegistrations() throws BcaException {
        if(mService == null || !mServiceBound) {
            Utility.printErrorLogs(PolicyEngine.class.getSimpleName(), "UAS service object is null");
            return;
        }
        mService.clearRegistrations();
    }

    public PeripheralDeviceToken createPeripheralDeviceToken (BcaFactor.FACTOR_ID_UAS factor_id, BcaFactor.AUTH_CONFIDENCE_LEVEL auth_confidence_level, PeripheralDeviceToken.TOKEN_TIMESTAMP timeStamp) throws BcaException {
        // Only confidence level, timestamp and factor id are set here. Issuer type and version are
        // left as the implementation's initial values.
        PeripheralDeviceTokenImpl peripheralDeviceTokenImpl = new PeripheralDeviceTokenImpl();
        peripheralDeviceTokenImpl.set_auth_confidence_level(auth_confidence_level);
        peripheralDeviceTokenImpl.set_timestamp(timeStamp);
        peripheralDeviceTokenImpl.set_factor_id(factor_id);
        return peripheralDeviceTokenImpl;

    }

    /**
     * Returns the user id; currently always an empty string.
     */
    public String getUserId () {
        return "";
    }



    /* Defines callbacks for service binding, passed to bindService()*/
    private static ServiceConnection  mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Utility.printDebugLogs(PolicyEngine.class.getSimpleName(),"onServiceConnected");
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            UASService.LocalBinder binder = (UASService.LocalBinder) service;
            mService = binder.getService();
            // Set before the listener runs so the engine handed over can call the service at once.
            mServiceBound = true;

            // Initialization successful
            // Send new Policy engine object as an argument
            mInitListener.onPolicyEngineInit(true, new PolicyEngine());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Utility.printDebugLogs(PolicyEngine.class.getSimpleName(),"onServiceDisconnected");
            // The binding itself stays registered. Android reconnects if the service comes back,
            // which calls onServiceConnected and the listener again.
            mService = null;
            mServiceBound = false;
        }
    };

    /**
     * usage:
     * Call from client application onDestroy() to unbind from the service
     */
    public void release(){
       // Must use the same connection object that was passed to bindService. Android does not call
       // onServiceDisconnected on unbind, so the shared fields are cleared here.
       mContext.unbindService(mServiceConnection);
       mServiceBound = false;
       mService = null;
    }

    public PolicyEngineServerInfo GetServerInfo() throws BcaException {
    if (mService == null || !mServiceBound) {
        Utility.printErrorLogs(PolicyEngine.class.getSimpleName(), "UAS service object is null");
        return new PolicyEngineServerInfo();
    }

    PolicyEngineServerInfo peServInfo = new PolicyEngineServerInfo();
    // A nonzero value makes GetServerId return the stored id instead of null.
    peServInfo.isSupported = 1;
    peServInfo.setServerId(mService.getServerId());
    return peServInfo;
    }


}
