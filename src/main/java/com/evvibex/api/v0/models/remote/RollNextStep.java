/*
 * Pairs a RollRequest with a version number, and create fills both public fields in one call.
 * create accepts any int, not just the V0 or V1 constants.
 */
package com.evvibex.api.v0.models.remote;

public class RollNextStep {
    public static final int V0 = 2;
    public static final int V1 = 1;
    public RollRequest rollRequest;
    public int version;

    public static RollNextStep create(int version, RollRequest rollRequest) {
        RollNextStep rollNextStep = new RollNextStep();
        rollNextStep.version = version;
        rollNextStep.rollRequest = rollRequest;
        return rollNextStep;
    }
}
