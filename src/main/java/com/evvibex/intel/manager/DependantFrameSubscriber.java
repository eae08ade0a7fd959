/*
 * Pulls frames one at a time while passing completion and errors on to a subscriber of
 * authentication responses. onStart requests the first frame. A null frame immediately triggers a
 * request for the next one, while any other frame waits until requestFrame is called. Subclasses
 * decide what to do with the frames.
 */
package com.evvibex.intel.manager;

import com.evvibex.intel.model.Frame;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;

import rx.Subscriber;

public abstract class DependantFrameSubscriber extends Subscriber<Frame> {
    private final Subscriber<? super IdApiAuthenticationResponse> originalSubscriber;

    public DependantFrameSubscriber(Subscriber<? super IdApiAuthenticationResponse> idApiAuthenticationResponseSubscriber) {
        this.originalSubscriber = idApiAuthenticationResponseSubscriber;
    }

    @Override
    public void onCompleted() {
        originalSubscriber.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        originalSubscriber.onError(throwable);
    }

    @Override
    public void onNext(Frame frame) {
        if (frame == null) {
            request(1);
        }
    }

    @Override
    public void onStart() {
        request(1);
    }

    public void requestFrame() {
        request(1);
    }
}
