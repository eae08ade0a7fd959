/*
 * Maps animation progress onto a curve that rises quadratically to about 1.0 at input 0.7567, dips
 * to 0.9 and climbs back, giving one small bounce.
 */
package com.evvibex.intel.animation;

import android.view.animation.BounceInterpolator;

/**
 * An interpolator which mimics the android bounce interpolator, but provides a smaller amplitude response
 *
 */
public class SmallBounceInterpolator extends BounceInterpolator
{
    private float bounce(float t)
    {
        return t * t * 5.f;
    }

    @Override
    public float getInterpolation(float input)
    {
        if (input < 0.7567)
        {
            return bounce(input * 0.5912f);
        }
        else
        {
            // This parabola is centred at input 0.875, where it bottoms out at 0.9.
            return bounce(input * 1.2f - 1.05f) + 0.9f;
        }
    }
}
