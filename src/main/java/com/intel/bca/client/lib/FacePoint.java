package com.intel.bca.client.lib;

/**
 * FacePoint represents 2D coordinates in the face image
 */
public class FacePoint{
    // x image coordinate for this pixel
    public int x;
    // y image coordinate for this pixel
    public int y;

    /**
     * Both coordinates stay zero.
     */
    public FacePoint() {

    }

    public FacePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
