/*
 * Receives asynchronous replies from the factor manager for one face stream and turns each reply
 * into a client FaceFrame for a FaceFrameReceiver. FaceProvider creates one instance per stream
 * and sets its fields before the request; isProcessed picks between the processed-frame receiver
 * and the preview listener on the attributes. Dispatcher errors are passed on as BcaError.
 */
package com.intel.bca.client.lib;

import com.intel.bca.FaceProviderData;
import com.squareup.wire.Message;

import java.util.ArrayList;

public class FaceProviderAsyncListener extends FactorManagerAsyncListener {
    boolean isProcessed = false;

    /**
     * Set at start but replaced on every response by a new lookup, so a callback changed on the
     * attributes takes effect for later frames.
     */
    FaceFrameReceiver pListener = null;

    FaceProviderAttributes attributes = null;

    @Override
    public void processAsyncError(int result) {
        Utility.printDebugLogs(FaceProviderAsyncListener.class.getSimpleName(), "Enter processAsyncError()");
        // Uses the receiver from start or from the last response; with none, the error is dropped.
        if(pListener != null) {
            pListener.onError(new BcaError(result));
        }
    }

    @Override
    public void processAsyncResponse(Message response) {
        Utility.printDebugLogs(FaceProviderAsyncListener.class.getSimpleName(), "Enter processAsyncResponse()");

        try{
            if (isProcessed) {
                pListener = attributes.getProcessedFrameReceiver();
            } else {
                pListener = attributes.getPreviewListener();
            }
        } catch(BcaException e) {
            // A lookup that throws is treated like a missing callback: the frame is dropped after
            // a log.
            pListener = null;
        }

        if (pListener == null) {
            Utility.printErrorLogs(FaceProviderAsyncListener.class.getSimpleName(), "listener is null");
            return;
        }

        FaceProviderData.FaceFrame frame = null;
        FaceProviderData faceProviderData;

        // A null response is delivered as a null frame, while a response without a frame is
        // reported as error 5638.
        if(response == null) {
            Utility.printErrorLogs(FaceProviderAsyncListener.class.getSimpleName(), "response null");
            pListener.onReceivedFrame(null);
            return;
        } else {
            faceProviderData = (FaceProviderData) (response);
            if (faceProviderData.frame == null) {
                pListener.onError(new BcaError(5638));
                return;
            }
            frame = faceProviderData.frame;
        }

        FaceFrame pFaceFrame = new FaceFrame();
        pFaceFrame.version = frame.version;
        pFaceFrame.channels = frame.channels;
        // The message's bitsPerPixel becomes depth.
        pFaceFrame.depth = frame.bitsPerPixel;
        pFaceFrame.width = frame.width;
        pFaceFrame.height = frame.height;
        pFaceFrame.frameSize = frame.frameSize;

        if(frame.quality != null) {
            // Quality is mapped by position: a wire value of 2 selects the third constant of the
            // client enum.
            pFaceFrame.quality = BcaFactor.FaceQuality.values()[frame.quality.getValue()];
        }
        // Frame bytes are copied only when frameSize is above zero; otherwise frameData is not
        // set.
        if (pFaceFrame.frameSize > 0)
            pFaceFrame.frameData = frame.frameData.toByteArray();

        pFaceFrame.isProcessed = isProcessed;

        if (frame.animation != null) {
            pFaceFrame.animation = new com.intel.bca.client.lib.AnimationData();
            if (frame.animation.avatar != null) {
                pFaceFrame.animation.avatar.translation.x = frame.animation.avatar.translation.x;
                pFaceFrame.animation.avatar.translation.y = frame.animation.avatar.translation.y;
                pFaceFrame.animation.avatar.translation.z = frame.animation.avatar.translation.z;

                pFaceFrame.animation.avatar.rotation.x = frame.animation.avatar.rotation.x;
                pFaceFrame.animation.avatar.rotation.y = frame.animation.avatar.rotation.y;
                pFaceFrame.animation.avatar.rotation.z = frame.animation.avatar.rotation.z;
            } else
                pFaceFrame.animation.avatar = null;

            if (frame.animation.motion != null) {
                for (int i = 0; i < frame.animation.motion.size(); i++) {
                    // Motion points are converted to float pairs in message order.
                    pFaceFrame.animation.motion.add(new FP_float2(frame.animation.motion.get(i).x.floatValue(), frame.animation.motion.get(i).y.floatValue()));
                }
            } else {
                pFaceFrame.animation.motion = null;
            }
        }

        if (frame.landmarks != null) {
            pFaceFrame.landmarks = new ArrayList<>();
            for (int i = 0; i < frame.landmarks.size(); i++) {
                // intValue truncates a fractional coordinate, so 12.7 becomes 12.
                FacePoint facePoint = new FacePoint(frame.landmarks.get(i).x.intValue(), frame.landmarks.get(i).y.intValue());
                pFaceFrame.landmarks.add(facePoint);
            }
        }

        // Encoding is mapped by position like quality, but without a null check.
        pFaceFrame.encoding = BcaFactor.FaceImageEncoding.values()[frame.encoding.getValue()];

        if (frame.hash != null) {
            pFaceFrame.hash = frame.hash.toByteArray();
        }

        if (frame.b64Signature != null) {
            // The base64 signature is passed on as b64Attestation.
            pFaceFrame.b64Attestation = frame.b64Signature;
        }
        pListener.onReceivedFrame(pFaceFrame);
    }
}
