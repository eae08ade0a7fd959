package com.evvibex.intel.manager;

import com.evvibex.intel.exception.SoftwareDeviceTokenException;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.intel.model.SoftwareDeviceToken;

import rx.Single;

/**
 * Owns the software device token that signs OTPs: loading it from storage, enrolling for a new
 * one, and generating OTPs from it.
 */
public interface DeviceOTPManager {
    Single<SoftwareDeviceToken> getSoftwareDeviceToken();

    /**
     * Unlike the Local variants, this may enrol with the server when no valid token is stored.
     */
    SoftwareDeviceToken fetchSoftwareDeviceToken();

    SoftwareDeviceToken fetchSoftwareDeviceTokenFromLocal();

    String fetchTkDeviceIdFromLocal();

    /**
     * Throws when no valid token is held or the transaction id is empty.
     */
    OtpSigningInfo generateChallengeBasedOtp(String oAuthTransId) throws SoftwareDeviceTokenException;

    /**
     * Generate Frame Attestation based on current frame blob as byte array
     * @param frame frame data
     * @return frame attestation OTP
     * @throws SoftwareDeviceTokenException
     */
    String generateFrameAttestation(byte[] frame) throws SoftwareDeviceTokenException;

    /**
     * Generate Frame Attestation based on current frame blob as base64 encoded string
     * @param frameBase64EncodedString frame data encoded as base64
     * @return frame attestation OTP
     * @throws SoftwareDeviceTokenException
     */
    String generateFrameAttestationEncodedBase64(String frameBase64EncodedString) throws SoftwareDeviceTokenException;

    OtpSigningInfo generateTimeBasedOtp() throws SoftwareDeviceTokenException;

    /**
     * Loads the token in the background; failures are only logged.
     */
    void initSoftwareDeviceToken();

    /**
     * Update persisted token with new one
     * @param newClientToken - new client token received from server
     */
    boolean softwareDeviceIdResync(String newClientToken);
}
