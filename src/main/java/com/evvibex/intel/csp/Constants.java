/*
 * Holds string constants for the field names of a request verification token, a device identifier
 * tag, an OAuth lifetime of 600000 ms (ten minutes) and an error code.
 */
package com.evvibex.intel.csp;

public class Constants {

    public static final String TK_DEVICE_ID = "TK_android_V1";

    /**
     * These are the literal key names the token fields are written under.
     */
    public static final String TOKEN_VENDORID = "VendorId";
    public static final String TOKEN_APPKEY = "AppKey";
    public static final String TOKEN_MACHINENAME = "MachineName";
    public static final String TOKEN_IPADDRESS = "IPAddress";
    public static final String TOKEN_REQUESTDATE = "RequestDate";
    public static final String TOKEN_VERIFICATIONTOKEN = "VerificationToken";



    // OAuth
    public static final long O_AUTH_ID_EXP_TIME = 1 * 10 * 60 * 1000;


    // MPR errors
    public static final String MPR_INVALID_REQUEST = "E2000";
}
