package com.intel.bca.client.lib;

/**
 * FP_float2 represents face 2-element float type
 */
public class FP_float2 {
    // x coordinate
    public float x;

    // y coordinate
    public float y;

    public FP_float2() {
        this.x = 0;
        this.y = 0;
    }

    public FP_float2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies both values; other must be non-null.
     */
    public FP_float2(FP_float2 other) {
        x = other.x;
        y = other.y;
    }
}
