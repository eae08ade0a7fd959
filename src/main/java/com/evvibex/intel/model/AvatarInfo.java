/*
 * Mutable holder of three coordinates and a tilt, set through public fields.
 */
package com.evvibex.intel.model;

public class AvatarInfo {
    public float x;
    public float y;
    public float z;
    public float tilt;

    public AvatarInfo() {
        // empty constructor
    }
}
