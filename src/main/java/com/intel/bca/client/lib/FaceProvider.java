/*
 * Manages a face camera session through the factor manager dispatcher taken from the factory. It
 * lists video devices with a synchronous request, and it starts and stops a preview stream and a
 * processed-frame stream as asynchronous requests. Each running stream is held as a
 * FaceProviderAsyncListener in a field; a non-null field means that stream is running, so starts
 * refuse duplicates and stops return early. Processed capture needs a running preview, and
 * stopping the preview stops processed capture first. After release clears the validity flag,
 * later calls throw, except the stops that release itself makes while releaseInProgress is set.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_faceprovider;
import com.intel.bca.FACE_DATA_ID;
import com.intel.bca.FACE_PROVIDER_VERSION;
import com.intel.bca.FaceProviderData;
import com.intel.bca.FaceProviderDataParams;

import java.util.ArrayList;
import java.util.List;

public class FaceProvider {
    private FactorManagerDispatcherFactory m_fmDispatcherFactory;
    /**
     * Listener of the running processed-frame request, or null when none; the same object is the
     * handle passed to dataReqAsyncStop.
     */
    private FaceProviderAsyncListener m_faceListener;
    /**
     * Listener of the running preview request, or null when none; processed capture checks it to
     * require a running preview.
     */
    private FaceProviderAsyncListener m_previewListener;
    /**
     * Cleared by release and never set back, so a released instance rejects starts and stops for
     * good.
     */
    private boolean isValid;
    /**
     * Set only around the stop calls inside release, so those stops pass their validity check.
     */
    private boolean releaseInProgress;
    public ProviderInfo info;
    public FaceProviderAttributes attributes;

    public static int getVersion() throws BcaException {
    	return  FACE_PROVIDER_VERSION.FP_VERSION.getValue();
    }

    public FaceProvider(FactorManagerDispatcherFactory ctx, FPID faceProviderId) {
        m_fmDispatcherFactory = ctx;
        // The attributes use the same dispatcher factory, and both stream fields start null,
        // meaning nothing is running.
        attributes = new FaceProviderAttributes(ctx);
        m_previewListener = null;
        m_faceListener = null;
        isValid = true;
        releaseInProgress = false;
    }

    public List<String> getVideoDeviceIds() throws BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter getVideoDeviceIds()");

        FaceProviderData fpData;
        FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();

        // Synchronous request for the device-id item with empty parameters; the reply is cast to
        // FaceProviderData.
        fpData = (FaceProviderData) m_fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                FACE_DATA_ID.FACE_DATA_DEVID.getValue(),
                fpDataParamsBuilder.build(),
                Ext_faceprovider.faceDataParams,
                Ext_faceprovider.faceData);

        // The ids are copied into a new list, so an empty reply gives an empty list.
        List<String> videoDevices = new ArrayList<>();

        for(int i=0; i<fpData.videoDeviceIds.size(); i++) {
            videoDevices.add(fpData.videoDeviceIds.get(i));
        }

        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "getVideoDeviceIds() done");

        return videoDevices;
    }

    /**
     * Marks this instance and its attributes invalid before stopping, so other calls fail from
     * this point; stop errors are only logged, so releaseProvider is still called after a failed
     * stop.
     */
    public synchronized void release() {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter release()");

        isValid = false;
        attributes.isValid = false;

        try {
            releaseInProgress = true;
            // Processed capture ends first; the stopPreview call then finds the processed field
            // already null and skips that step.
            stopProcessedFrameCapture();
            stopPreview();
            releaseInProgress = false;
        } catch (BcaException e) {
            Utility.printErrorLogs(FaceProvider.class.getSimpleName(),
                    "Error occurred in release. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
        }

        m_fmDispatcherFactory.getFactorManagerDispatcher().releaseProvider();
    }

    public synchronized void startPreview() throws BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter startPreview()");

        // Checks run in this order, so an invalid instance reports 4376 even if a preview is
        // already running.
        if(!isValid) {
            throw new BcaException(4376);
        }

        if (m_previewListener != null) {
            throw new BcaException(4367);
        }

        // The preview callback must be set on the attributes before starting; the listener looks
        // it up again for each frame.
        if (attributes.getPreviewListener() == null) {
            throw new BcaException(4366);
        }

        m_previewListener = new FaceProviderAsyncListener();

        m_previewListener.attributes = attributes;
        m_previewListener.pListener = attributes.getPreviewListener();
        // isProcessed false makes the listener deliver frames to the preview callback.
        m_previewListener.isProcessed = false;
        m_previewListener.extensionResp = Ext_faceprovider.faceData;

        FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();

        try {
            m_fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(
                    FACE_DATA_ID.FACE_DATA_PREVIEW.getValue(),
                    fpDataParamsBuilder.build(), false,
                    m_previewListener,
                    Ext_faceprovider.faceDataParams);
        } catch (BcaException e){
            Utility.printErrorLogs(FaceProvider.class.getSimpleName(), "exception occurred while starting async request. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
            // Clearing the field on failure keeps the duplicate check from blocking a later
            // startPreview.
            m_previewListener = null;
            throw e;
        }
    }

    public synchronized  void stopPreview() throws BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter stopPreview()");

        // During release the validity check is skipped so release can stop streams it has already
        // marked invalid.
        if(!releaseInProgress && !isValid) {
            throw new BcaException(4376);
        }

        if (m_previewListener == null) {
            return;
        }

        // Processed capture depends on the preview, so it is stopped before the preview request.
        stopProcessedFrameCapture();

        // Need to send FactorManager stop request
        m_fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsyncStop(m_previewListener, FACE_DATA_ID.FACE_DATA_PREVIEW.getValue());

        // Cleared before the synchronous request, so the preview counts as stopped even if that
        // request throws.
        m_previewListener = null;

        FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();

        // The closing synchronous request carries previewState false, unlike the empty parameters
        // used to start.
        fpDataParamsBuilder.previewState = false;

        // Need to send FactorManager sync request
        m_fmDispatcherFactory.getFactorManagerDispatcher().dataReq( FACE_DATA_ID.FACE_DATA_PREVIEW.getValue(), fpDataParamsBuilder.build(), Ext_faceprovider.faceDataParams, Ext_faceprovider.faceData);
    }

    public synchronized void startProcessedFrameCapture() throws BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter startProcessedFrameCapture()");

        if(!isValid) {
            throw new BcaException(4376);
        }

        // Requires a running preview, so the order is startPreview, then this method.
        if(m_previewListener == null) {
            throw new BcaException(5640);
        }

        if (m_faceListener != null) {
            throw new BcaException(4367);
        }

        if (attributes.getProcessedFrameReceiver() == null) {
            throw new BcaException(4366);
        }

        m_faceListener = new FaceProviderAsyncListener();

        m_faceListener.attributes = attributes;
        m_faceListener.pListener = attributes.getProcessedFrameReceiver();
        // isProcessed true routes frames to the processed-frame receiver and is copied into every
        // delivered frame.
        m_faceListener.isProcessed = true;
        m_faceListener.extensionResp = Ext_faceprovider.faceData;

        FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();
        try {
            m_fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(
                    FACE_DATA_ID.FACE_DATA_FRAME.getValue(),
                    fpDataParamsBuilder.build(),
                    false,
                    m_faceListener,
                    Ext_faceprovider.faceDataParams);
        } catch (BcaException e) {
            Utility.printErrorLogs(FaceProvider.class.getSimpleName(), "exception occurred while starting async request. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
            m_faceListener = null;

            throw e;
        }
    }

    /**
     * Same checks and request as the overload without arguments, plus a null confidence is
     * rejected with error 3 and the confidence is sent in the parameters.
     */
    public synchronized void startProcessedFrameCapture(BcaFactor.FaceConfidence faceConfidence) throws  BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter startProcessedFrameCapture()");

        if (!isValid) {
            throw new BcaException(4376);
        }

        if (m_previewListener == null) {
            throw new BcaException(5640);
        }

        if (m_faceListener != null) {
            throw new BcaException(4367);
        }

        if (attributes.getProcessedFrameReceiver() == null) {
            throw new BcaException(4366);
        }

        if (faceConfidence == null) {
            throw new BcaException(3);
        }

        m_faceListener = new FaceProviderAsyncListener();;

        m_faceListener.attributes = attributes;
        m_faceListener.pListener = attributes.getProcessedFrameReceiver();
        m_faceListener.isProcessed = true;
        m_faceListener.extensionResp = Ext_faceprovider.faceData;

        FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();

        // The confidence is sent as its enum position; the first constant is sent as 0, the second
        // as 1.
        fpDataParamsBuilder.faceConfidence = faceConfidence.ordinal();

        try {
            m_fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync( FACE_DATA_ID.FACE_DATA_FRAME.getValue(), fpDataParamsBuilder.build(), false, m_faceListener, Ext_faceprovider.faceDataParams);
        } catch (BcaException e) {
            Utility.printErrorLogs(FaceProvider.class.getSimpleName(), "exception occurred while starting async request. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
            m_faceListener = null;

            throw e;
        }
    }

    public synchronized void stopProcessedFrameCapture() throws BcaException {
        Utility.printDebugLogs(FaceProvider.class.getSimpleName(), "Enter stopProcessedFrameCapture()");

        if (!releaseInProgress && !isValid) {
            throw new BcaException(4376);
        }

        if (m_faceListener == null) {
            return;
        }

        // The stop is sent before the field is cleared; if it throws, the field stays set and
        // capture still counts as running.
        m_fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsyncStop(m_faceListener, FACE_DATA_ID.FACE_DATA_FRAME.getValue());

        m_faceListener = null;

        try {
            FaceProviderDataParams.Builder fpDataParamsBuilder = new FaceProviderDataParams.Builder();

            // The closing synchronous request carries processedFrameState false.
            fpDataParamsBuilder.processedFrameState = false;

            m_fmDispatcherFactory.getFactorManagerDispatcher().dataReq( FACE_DATA_ID.FACE_DATA_FRAME.getValue(), fpDataParamsBuilder.build(), Ext_faceprovider.faceDataParams, Ext_faceprovider.faceData);
        } catch (BcaException e) {
            Utility.printErrorLogs(FaceProvider.class.getSimpleName(), "exception occurred while starting async request. Error code: " + e.getErrorCode() + " Error message: " + e.getErrorMsg());
            m_faceListener = null;

            throw e;
        }
    }
}
