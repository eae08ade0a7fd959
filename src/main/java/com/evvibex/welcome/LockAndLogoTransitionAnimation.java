/*
 * Fades a view by setting its alpha from the absolute progress. Going in, the view stays fully
 * transparent until progress reaches two thirds, then becomes fully opaque by progress 1. Going
 * out, it fades from opaque to transparent over the first half and stays transparent after that.
 */
package com.evvibex.welcome;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.AnimationSettings;
import unnamed.ViewAnimation;

public class LockAndLogoTransitionAnimation extends ViewAnimation
{

    private boolean in;

    /**
     * @param in whether this is the fade-in or the fade-out transition
     */
    public LockAndLogoTransitionAnimation(@NonNull AnimationSettings settings, boolean in)
    {
        super(settings);
        this.in = in;
    }

    @Override
    public void onAnimate(View view, float progress, float velocity)
    {
        float ratio;

        if (in) {
            // For example, progress 0.8333 gives 3 * 0.1667 = 0.5 alpha, and the value is clamped
            // at 1 past full progress.
            ratio = 3 * (Math.abs(progress) - 0.6666666f);
            if (ratio > 1)
                ratio = 1;
            if (Math.abs(progress) > 0.6666666f) {
                view.setAlpha(ratio);
            } else {
                view.setAlpha(0);
            }
        } else {
            // Progress 0.25 gives ratio 0.5, so alpha 0.5.
            ratio = 2 * Math.abs(progress);
            if (ratio > 1)
                ratio = 1;
            if (Math.abs(progress) < 0.5f) {
                view.setAlpha(1 - ratio);
            } else {
                view.setAlpha(0);
            }
        }
    }
}
