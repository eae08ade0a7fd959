package com.intel.bca.client.lib;

/**
 * FP_float3 represents face 3-element float type
 */
public class FP_float3 {
    // x coordinate
    public float x;

    // y coordinate
    public float y;

    // z coordinate
    public float z;

    public FP_float3() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    public FP_float3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies all three values; other must be non-null.
     */
    public FP_float3(FP_float3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }
}
