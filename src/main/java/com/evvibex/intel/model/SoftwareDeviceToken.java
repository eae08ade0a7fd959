package com.evvibex.intel.model;

/**
 * POJO Class that represents the information needed to enroll a new device
 */
public class SoftwareDeviceToken {

    //Client generated data token
    private String clientDataToken;
    //Token ID corresponding to the new device
    private String tkDeviceId;
    //Nonce for the new device
    private String deviceNonce;
    //Re-enrolment token for the new device
    private String tkReEnrolmentToken;

    /**
     * The argument order differs from the field order: the re-enrolment token comes third and the
     * nonce last.
     */
    public SoftwareDeviceToken(String clientDataToken, String tkDeviceId, String tkReEnrolmentToken, String deviceNonce) {
        this.clientDataToken = clientDataToken;
        this.tkDeviceId = tkDeviceId;
        this.deviceNonce = deviceNonce;
        this.tkReEnrolmentToken = tkReEnrolmentToken;
    }

    /**
     * @return clientDataToken Client generated data token
     */
    public String getClientDataToken() {
        return clientDataToken;
    }

    /**
     * @return deviceNonce Token nonce information
     */
    public String getDeviceNonce() {
        return deviceNonce;
    }

    /**
     * @return {tkDeviceId} Token ID corresponding to the new device
     */
    public final String getTkDeviceId() {
        return tkDeviceId;
    }

    /**
     * @return tkReEnrolmentToken Token Re Enrolment token generated for the new device
     */
    public String getTkReEnrolmentToken() {
        return tkReEnrolmentToken;
    }

    /**
     * @param clientDataToken Client generated data token
     */
    public void setClientDataToken(String clientDataToken) {
        // Only the client data token can be replaced. The device ID, nonce and re-enrolment token
        // stay as constructed.
        this.clientDataToken = clientDataToken;
    }

    @Override
    public String toString() {

        // Produces {clientTokenData:..,tkReEnrolmentToken:..,deviceNonce:..,tkDeviceId:..}. The
        // first label differs from the field name, and no value is quoted or escaped.
        return new StringBuffer()
                .append("{clientTokenData:" + clientDataToken + ",")
                .append("tkReEnrolmentToken:" + tkReEnrolmentToken + ",")
                .append("deviceNonce:" + deviceNonce + ",")
                .append("tkDeviceId:" + tkDeviceId + "}")
                .toString();
    }
}
