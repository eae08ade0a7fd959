package com.intel.bca.client.lib;

import java.util.List;

/**
 * Public data holder passed to FaceFrameReceiver and EnrollHandlerListener. Object fields stay
 * null until set, so check landmarks, hash and frameData before use.
 */
public class FaceFrame {
    /**
     * Face frame structure version
     */
    public int version;

    /**
     * Face Frame Size
     */
    public int frameSize;

    /** Frame height */
    public int height;

    /** Frame width */
    public int width;

    /** Frame bit depth */
    public int depth;

    /** Frame number of channels */
    public int channels;

    /** Location of the left eye center */
    public FacePoint leftEye;

    /** Location of the right eye center */
    public FacePoint rightEye;

    /** Face image quality */
    public BcaFactor.FaceQuality quality;

    /** Animation data */
    public AnimationData animation;

    /** Indicates whether this frame was processed or simply returned */
    public boolean isProcessed;

    /** Landmark detection output */
    public List<FacePoint> landmarks;

    /**
     * Hash of the image data in this frame
     */
    public byte hash[];

    /**
     * Attestation
     */
    public String b64Attestation;

    /**
     *  Frame data.  Content of the buffer depends on the encoding specified
     */
    public byte frameData[];

    /** Face frame image encoding format */
    public BcaFactor.FaceImageEncoding encoding;
}
