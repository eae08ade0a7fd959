/*
 * Reads and writes face-provider attributes through a factor-manager dispatcher, which it gets
 * from the injected factory on every call. Each getter sends GetAttribute with one FACE_ATTR_ID
 * value and the faceAttributesResp extension, casts the reply to FaceProviderAttr and reads the
 * one field that matches that id. Each setter fills only that field in a fresh
 * FaceProviderAttr.Builder and sends it with SetAttribute and the faceAttributes extension. Wire
 * enums and integers become BcaFactor enums by ordinal position, so both sides' constant lists
 * must stay in the same order. Period and video device id are also cached here, and the two frame
 * receivers are held only in this object.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_faceprovider;
import com.intel.bca.FACE_ATTR_ID;
import com.intel.bca.FACE_IMAGE_ENCODING;
import com.intel.bca.FACE_LIVENESS_TYPE;
import com.intel.bca.FACE_RECT_COLOR;
import com.intel.bca.FaceProviderAttr;

public class FaceProviderAttributes extends ProviderAttributes {

    /**
     * The constructor copies this into the inherited version field.
     */
    private static final int FACE_PROVIDER_ATTRIBUTES_API_VERSION = 1;
    /**
     * Upper bound in characters for setVideoDeviceId: a 512-character id passes, while 513 is
     * rejected.
     */
    private static final int FACE_PROVIDER_VIDEO_DEVID_STRLEN = 512;

    /**
     * Set true by the constructor; the four receiver accessors throw BcaException(4376) whenever
     * it is false.
     */
    boolean isValid;
    /**
     * Last period read from or successfully sent to the provider; it is updated only after the
     * dispatcher call returns without throwing.
     */
    private int m_period;
    /**
     * Held locally only; no setter here forwards the receivers to the dispatcher.
     */
    private FaceFrameReceiver m_previewFrameReceiver;
    private FaceFrameReceiver m_processedFrameReceiver;
    private String m_videoDeviceId;
    /**
     * Asked for a dispatcher on every attribute call instead of holding one, so each request goes
     * to whatever dispatcher the factory currently returns.
     */
    private FactorManagerDispatcherFactory fmDispatcherFactory;

    public FaceProviderAttributes(FactorManagerDispatcherFactory fmDispatcherFactory) {
        this.fmDispatcherFactory = fmDispatcherFactory;
        version = FACE_PROVIDER_ATTRIBUTES_API_VERSION;
        isValid = true;
    }

    public boolean getAttestationState() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getAttestationState()");
        // The reply field is boxed, so a reply without the attestation value arrives as null
        // rather than false.
        Boolean atten = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_ATTESTATION.getValue(), Ext_faceprovider.faceAttributesResp)).attest;

        // A missing value is reported as BcaException(-1) instead of defaulting to false.
        if (atten == null) {
            throw new BcaException(-1);
        }

        return atten;
    }

    public boolean getCameraControlState() throws BcaException{
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getCameraControlState()");
        Boolean camCtrl = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_CAMCTRL.getValue(), Ext_faceprovider.faceAttributesResp)).camCtrlState;

        if (camCtrl == null) {
            throw new BcaException(-1);
        }

        return camCtrl;
    }

    public BcaFactor.FaceIndicatorColor getFaceIndicatorColor() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getFaceIndicatorColor()");
        // The reply's wire color enum is read here; its numeric value is then used as an index
        // into the client enum.
        FACE_RECT_COLOR indColor = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_INDICATOR_COLOR.getValue(), Ext_faceprovider.faceAttributesResp)).indColor;

        if (indColor == null) {
            throw new BcaException(-1);
        }

        // getValue() picks the client constant by position: a wire value of 2 returns values()[2],
        // the third FaceIndicatorColor. A value at or beyond the client enum's length throws
        // ArrayIndexOutOfBoundsException.
        return BcaFactor.FaceIndicatorColor.values()[indColor.getValue()];
    }
    
    public BcaFactor.FacePositioningGuide getFacePositioningGuide() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getFacePositioningGuide()");
        // facePosHelper is sent as an ordinal by setFacePositioningGuide, so reading it back as an
        // index restores the same constant.
        Integer facePos = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_FACEPOSHELP.getValue(), Ext_faceprovider.faceAttributesResp)).facePosHelper;

        if (facePos == null) {
            throw new BcaException(-1);
        }
        
        // An index of 0 returns the first FacePositioningGuide constant; an out-of-range integer
        // raises ArrayIndexOutOfBoundsException rather than BcaException.
        return BcaFactor.FacePositioningGuide.values()[facePos];
    }
    
    public boolean getFrameProcessingState() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getFrameProcessingState()");

        // Unlike the other boolean getters, the reply field is assigned straight to a primitive,
        // with no null check before unboxing.
        FaceProviderAttr faceProviderAttr = (FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_PREPROCESS.getValue(), Ext_faceprovider.faceAttributesResp);
        boolean state = faceProviderAttr.process;

        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getFrameProcessingState() done " + state);
        return state;
    }

    public BcaFactor.FaceImageEncoding getImageEncoding() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getImageEncoding()");
        FaceProviderAttr faceProviderAttr = (FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_IMAGE_ENCODING.getValue(), Ext_faceprovider.faceAttributesResp);
        // A reply without an encoding is rejected before the ordinal lookup below.
        if(faceProviderAttr.encoding == null) {
          throw new BcaException(-1);
        }
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getImageEncoding() done");
        // The wire encoding value indexes FaceImageEncoding.values(), which mirrors
        // setImageEncoding sending FACE_IMAGE_ENCODING.values()[ordinal].
        return BcaFactor.FaceImageEncoding.values()[faceProviderAttr.encoding.getValue()];
    }

    public BcaFactor.FaceLivenessType getLivenessType() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getLivenessType()");
        FaceProviderAttr faceProviderAttr = (FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_LIVENESS.getValue(), Ext_faceprovider.faceAttributesResp); 
        FACE_LIVENESS_TYPE livenessType = faceProviderAttr.lvtype;
        // The default stays FACE_LV_NONE if the switch matches no listed constant.
        BcaFactor.FaceLivenessType type = BcaFactor.FaceLivenessType.FACE_LV_NONE;

        switch (livenessType) {
            case FACE_LIVENESS_NONE:
                type = BcaFactor.FaceLivenessType.FACE_LV_NONE;
                break;
            case FACE_LIVENESS_BLINK:
                type = BcaFactor.FaceLivenessType.FACE_LV_BLINK;
                break;
            case FACE_LIVENESS_BLINK_STRICT:
                type = BcaFactor.FaceLivenessType.FACE_LV_BLINK_STRICT;
                break;
            // The provider's anti-spoof mode appears to clients as FACE_LV_PASSIVE;
            // setLivenessType does the reverse mapping.
            case FACE_LIVENESS_ANTI_SPOOF:
                type = BcaFactor.FaceLivenessType.FACE_LV_PASSIVE;
                break;
            case FACE_LIVENESS_POSE:
                type = BcaFactor.FaceLivenessType.FACE_LV_POSE;
                break;
        }

        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getLivenessType() done");
        return type;
    }
    
    public int getPeriod() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getPeriod()");

        Integer period = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_PERIOD.getValue(), Ext_faceprovider.faceAttributesResp)).period;
        // A missing period uses its own code, 4357, not the -1 used by the other getters.
        if (period == null) {
            throw new BcaException(4357);
        }

        // Refreshes the cache so m_period follows the provider's latest answer.
        m_period = period;
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getPeriod() done");
        return m_period;
    }

    public FaceFrameReceiver getPreviewListener() throws BcaException {
        // The receivers are local fields, so this check is the only failure this getter can
        // report.
        if (!isValid) {
            throw new BcaException(4376);
        }

        return m_previewFrameReceiver;
    }

    public boolean getPreviewObfuscationState() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getPreviewObfuscationState()");
        // The FACE_ATTR_AVATAR attribute carries the avatar state that this getter returns.
        FaceProviderAttr faceProviderAttr = (FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_AVATAR.getValue(), Ext_faceprovider.faceAttributesResp); 
       
        // A missing state raises BcaException(2), a different code from the -1 used by the earlier
        // boolean getters.
        if (faceProviderAttr.avatarState == null) {
            throw new BcaException(2);
        }

        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Exit getPreviewObfuscationState()");

        return faceProviderAttr.avatarState;
    }

     public BcaFactor.FacePreviewType getPreviewType() throws BcaException {

        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getPreviewType()");
        FaceProviderAttr faceProviderAttr = (FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_PREVIEW_TYPE.getValue(), Ext_faceprovider.faceAttributesResp);

        // The debug "done" line is logged only on this failure path, right before the throw.
        if(faceProviderAttr.previewType == null) {
         Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getPreviewType() done");
         throw new BcaException(2);
        }

        // previewType is stored as an ordinal by setPreviewType, so 1 read back here gives the
        // second FacePreviewType constant.
        return BcaFactor.FacePreviewType.values()[faceProviderAttr.previewType];
    }

    public FaceFrameReceiver getProcessedFrameReceiver() throws BcaException {
        if (!isValid) {
            throw new BcaException(4376);
        }

        return m_processedFrameReceiver;
    }

    public String getVideoDeviceId() throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter getVideoDeviceId()");
        // No null or length check is made on the reply, so a null device id is cached and returned
        // as is.
        m_videoDeviceId = ((FaceProviderAttr)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(FACE_ATTR_ID.FACE_ATTR_DEVID.getValue(), Ext_faceprovider.faceAttributesResp)).videoDevId;
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "getVideoDeviceId() done");
        return m_videoDeviceId;
    }

    public void setAttestationState(boolean state) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setAttestationState()");

        // A new builder leaves every field except attest unset, so one SetAttribute call changes
        // only the attestation attribute.
        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        fBuilder.attest = state;

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_ATTESTATION.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
    }

    public void setCameraControlState(boolean state) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setCameraControlState(). State: " + state);

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        fBuilder.camCtrlState = state;

       fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_CAMCTRL.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
    }

    public void setFaceIndicatorColor(BcaFactor.FaceIndicatorColor color) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setFaceIndicatorColor()");

        // Null enum arguments in these setters are rejected with BcaException(3) before any
        // dispatcher call.
        if (color == null) {
            throw new BcaException(3);
        }

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        // Maps by position: the client color's ordinal selects the FACE_RECT_COLOR constant at the
        // same index, so a client enum longer than the wire enum throws
        // ArrayIndexOutOfBoundsException.
        fBuilder.indColor = FACE_RECT_COLOR.values()[color.ordinal()];

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_INDICATOR_COLOR.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
    }
    
    public void setFacePositioningGuide(BcaFactor.FacePositioningGuide guide) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setFacePositioningGuide()");

        if (guide == null) {
            throw new BcaException(3);
        }

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        // Only the ordinal integer goes to the provider; getFacePositioningGuide turns it back
        // into a constant by index.
        fBuilder.facePosHelper = guide.ordinal();

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_FACEPOSHELP.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);

    }

    public void setFrameProcessingState(boolean state) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setFrameProcessingState() " + state);

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        fBuilder.process = state;

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_PREPROCESS.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "setFrameProcessingState() done");
    }

    public void setImageEncoding(BcaFactor.FaceImageEncoding encoding) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setImageEncoding().");
        if (encoding == null) {
            throw new BcaException(3);
        }

        FaceProviderAttr.Builder builder = new FaceProviderAttr.Builder();
        // Same positional mapping as the color setter, into FACE_IMAGE_ENCODING.
        builder.encoding = FACE_IMAGE_ENCODING.values()[encoding.ordinal()];

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_IMAGE_ENCODING.getValue(), builder.build(), Ext_faceprovider.faceAttributes);
    }

    public void setLivenessType(BcaFactor.FaceLivenessType type) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setLivenessType()");
        if (type == null) {
            throw new BcaException(3);
        }

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        // An explicit switch is used here because the client names differ from the wire names, so
        // ordinal matching is not relied on.
        switch (type) {
            case FACE_LV_NONE:
                fBuilder.lvtype = FACE_LIVENESS_TYPE.FACE_LIVENESS_NONE;
                break;
            case FACE_LV_BLINK:
                fBuilder.lvtype = FACE_LIVENESS_TYPE.FACE_LIVENESS_BLINK;
                break;
            case FACE_LV_BLINK_STRICT:
                fBuilder.lvtype = FACE_LIVENESS_TYPE.FACE_LIVENESS_BLINK_STRICT;
                break;
            case FACE_LV_PASSIVE:
                fBuilder.lvtype = FACE_LIVENESS_TYPE.FACE_LIVENESS_ANTI_SPOOF;
                break;
            case FACE_LV_POSE:
                fBuilder.lvtype = FACE_LIVENESS_TYPE.FACE_LIVENESS_POSE;
                break;
            // A client constant added later without a case here fails with BcaException(5646)
            // instead of sending an unset liveness type.
            default:
                throw new BcaException(5646);
        }

       fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_LIVENESS.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
       Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "setLivenessType() done");
    }
    
    public void setPeriod(int period) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setPeriod()");

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        // The period is sent unchecked; zero and negative values reach the provider unchanged.
        fBuilder.period = period;

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_PERIOD.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
        // The cache is updated only after SetAttribute returns; if it throws, m_period keeps its
        // old value.
        m_period = period;
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "setPeriod() done");
    }

    public void setPreviewListener(FaceFrameReceiver previewFrameReceiver) throws BcaException {
        if (!isValid) {
            throw new BcaException(4376);
        }

        // Null is accepted and simply clears the stored receiver.
        m_previewFrameReceiver = previewFrameReceiver;
    }

    public void setPreviewObfuscationState(boolean state) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setPreviewObfuscationState()");

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        fBuilder.avatarState = state;

         fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_AVATAR.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Exit setPreviewObfuscationState()");
    }

     public void setPreviewType(BcaFactor.FacePreviewType type) throws BcaException {
            Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setPreviewType()");
            if (type == null) {
                throw new BcaException(3);
            }

            FaceProviderAttr.Builder builder = new FaceProviderAttr.Builder();
            // Sent as the enum's ordinal, which getPreviewType uses as an index into
            // FacePreviewType.values().
            builder.previewType = type.ordinal();

            fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_PREVIEW_TYPE.getValue(), builder.build(), Ext_faceprovider.faceAttributes);
            Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "setPreviewType() done");
    }

    public void setProcessedFrameReceiver(FaceFrameReceiver processedFrameReceiver) throws BcaException {
        if (!isValid) {
            throw new BcaException(4376);
        }

        m_processedFrameReceiver = processedFrameReceiver;
    }

    public void setVideoDeviceId(String videoDevId) throws BcaException {
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "Enter setVideoDeviceId()");
        // The length limit is inclusive of 512; an empty string passes, and only null or more than
        // 512 characters fail with BcaException(5633).
        if (videoDevId == null || videoDevId.length() > FACE_PROVIDER_VIDEO_DEVID_STRLEN) {
            throw new BcaException(5633);
        }

        FaceProviderAttr.Builder fBuilder = new FaceProviderAttr.Builder();
        fBuilder.videoDevId = videoDevId;

        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(FACE_ATTR_ID.FACE_ATTR_DEVID.getValue(), fBuilder.build(), Ext_faceprovider.faceAttributes);

        // The id is cached only after the dispatcher accepted it, so a failed send leaves the
        // previous id in place.
        m_videoDeviceId = videoDevId;
        Utility.printDebugLogs(FaceProviderAttributes.class.getSimpleName(), "setVideoDeviceId() done");
    }
}
