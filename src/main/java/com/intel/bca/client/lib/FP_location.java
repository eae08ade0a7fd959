package com.intel.bca.client.lib;

/**
 * FP_location represents face translation and rotation values
 *
 *
 * @see         FP_float3
 */
public class FP_location {
    /** location translation */
    public FP_float3 translation;
    /** location rotation */
    public FP_float3 rotation;

    public FP_location() {
        this.translation = new FP_float3();
        this.rotation = new FP_float3();
    }

    /**
     * Shares the translation and rotation objects with other, so a change through either instance
     * shows in both.
     */
    public FP_location(FP_location other) {
        this.translation = other.translation;
        this.rotation = other.rotation;
    }
}
