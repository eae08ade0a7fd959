/*
 * Carries one camera frame from the face provider together with its analysis: dimensions, raw
 * bytes, attestation, quality verdict, avatar pose, landmarks and liveness type. An optional
 * BcaError attached through withBcaError marks the frame as failed, and isSpoofDetected reads that
 * error's code. After construction, only the error and the landmark-drawing flag can be
 * reassigned.
 */
package com.evvibex.intel.model;

import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.FacePoint;

import java.util.List;

/**
 * This class wraps a frame for some additional metadata
 */
public final class Frame {

    private int width;
    private int height;
    private int frameSize;
    /**
     * Stored as passed, without copying, so later writes to the caller's array show in this frame.
     */
    private byte[] frameData;
    private String frameAttestation;
    private BcaFactor.FaceQuality quality;
    private AvatarInfo avatarInfo;
    private List<FacePoint> landmarks;
    private boolean shouldDrawLandmarks = false;
    private BcaError bcaError = null;
    private boolean timeout = false;
    /**
     * Every constructor assigns this, so the FACE_LV_NONE initializer never survives construction.
     */
    private BcaFactor.FaceLivenessType livenessType = BcaFactor.FaceLivenessType.FACE_LV_NONE;

    public Frame(int width, int height, int frameSize, byte[] frameData, String frameAttestation,
                 BcaFactor.FaceQuality quality, AvatarInfo avatarInfo, List<FacePoint> landmarks,
                 BcaFactor.FaceLivenessType livenessType) {
        this.width = width;
        this.height = height;
        this.frameSize = frameSize;
        this.frameData = frameData;
        this.frameAttestation = frameAttestation;
        this.quality = quality;
        this.avatarInfo = avatarInfo;
        this.landmarks = landmarks;
        this.livenessType = livenessType;
    }

    public Frame(int width, int height, int frameSize, byte[] frameData, String frameAttestation,
                 BcaFactor.FaceQuality quality, AvatarInfo avatarInfo, List<FacePoint> landmarks) {
        this.width = width;
        this.height = height;
        this.frameSize = frameSize;
        this.frameData = frameData;
        this.frameAttestation = frameAttestation;
        this.quality = quality;
        this.avatarInfo = avatarInfo;
        this.landmarks = landmarks;
        // Without a liveness argument, the frame is treated as passive liveness.
        this.livenessType = BcaFactor.FaceLivenessType.FACE_LV_PASSIVE;
    }

    public Frame() {
        this.livenessType = BcaFactor.FaceLivenessType.FACE_LV_PASSIVE;
    }

    public AvatarInfo getAvatarInfo() { return avatarInfo; }

    public BcaError getBcaError() { return bcaError; }

    public String getFrameAttestation() { return frameAttestation; }

    public byte[] getFrameData() { return frameData; }

    public int getFrameSize() { return frameSize; }

    public int getHeight() { return height; }

    public List<FacePoint> getLandmarks() { return landmarks; }

    public BcaFactor.FaceLivenessType getLivenessType() { return livenessType; }

    public BcaFactor.FaceQuality getQuality() { return quality; }

    public int getWidth() { return width; }

    public boolean hasErrors() {
        // A null error means a successful frame, so withBcaError(null) clears the failed state.
        return (bcaError != null);
    }

    public boolean isSpoofDetected() {
        if (hasErrors()) {
            // spoof detection errors
            switch(bcaError.getErrorCode()) {
                // The same five codes that BcaFeedBack maps to the spoof message; any other error,
                // or none, yields false.
                case 5707:
                case 5708:
                case 5709:
                case 5710:
                case 5711:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public void setShouldDrawLandmarks(boolean shouldDrawLandmarks) {
        this.shouldDrawLandmarks = shouldDrawLandmarks;
    }

    public boolean shouldDrawLandmarks() { return shouldDrawLandmarks; }

    public Frame withBcaError(BcaError error) {
        bcaError = error;
        return this;
    }
}
