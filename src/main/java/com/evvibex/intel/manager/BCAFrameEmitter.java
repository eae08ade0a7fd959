/*
 * Turns the face-frame and error callbacks of a BCA face provider into Frame values on an RxJava
 * emitter. setupFaceFrameReceiver registers this object as the provider's processed-frame
 * receiver. From then on, each callback wraps its frame or BcaError in a Frame and passes it to
 * emit. BCA errors arrive as ordinary Frame values. The emitter's onError is reached only from a
 * failure while registering.
 */
package com.evvibex.intel.manager;

import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.FaceFrame;
import com.intel.bca.client.lib.FaceFrameReceiver;
import com.intel.bca.client.lib.FaceProvider;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.util.FrameUtils;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Bridges BCA face-frame callbacks into an RxJava stream; Observable.create hands the emitter
 * to call(), and only then do frames get through.
 */
public class BCAFrameEmitter implements Action1<Emitter<Frame>>,FaceFrameReceiver{

    /**
     * Null until call() runs. emit checks it, so callbacks that arrive before subscription have
     * nowhere to go.
     */
    private Emitter<Frame> emitter;

    @Override
    public void call(Emitter<Frame> emitter) {
        this.emitter = emitter;
    }

    public void emit(Frame frame) {
        if (this.emitter != null) {
            this.emitter.onNext(frame);
        }

    }

    @Override
    public void onError(BcaError bcaError) {
        new StringBuilder().append("An error occur: ").append(bcaError.getErrorMessage());
        // A BCA error travels as a Frame that carries the error, so the stream stays open and the
        // consumer decides how to react.
        this.emit(new Frame().withBcaError(bcaError));
    }

    @Override
    public void onReceivedFrame(FaceFrame frame) {
        this.emit(FrameUtils.createFrame(frame));
    }

    public void setupFaceFrameReceiver(BCAManager bcaManager, FaceProvider faceProvider) {
        try {
            faceProvider.attributes.setProcessedFrameReceiver(this);
            faceProvider.attributes.getPreviewListener();
        } catch (Exception e) {
            // When registration fails, the camera is stopped first. The original exception is then
            // sent downstream, but only when an emitter already exists.
            try {
                bcaManager.stopCamera();
            } catch (Exception e1) {
                this.emitter.onError(e1);
            }

            if (this.emitter != null) {
                this.emitter.onError(e);
            }
        }

    }

}
