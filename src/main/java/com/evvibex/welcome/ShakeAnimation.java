/*
 * Rocks a view left and right by its rotation over the absolute progress. There are five steps,
 * each 0.16 of progress wide: 0 to -5 degrees, to +5, to -5, to +5, then back to 0. From 0.8 on
 * the rotation stays at 0.
 */
package com.evvibex.welcome;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.AnimationSettings;
import unnamed.ViewAnimation;

public class ShakeAnimation extends ViewAnimation
{

    public ShakeAnimation(@NonNull AnimationSettings settings)
    {
        super(settings);
    }

    @Override
    public void onAnimate(View view, float progress, float velocity)
    {
        progress = Math.abs(progress);
        if (progress < 0.16000001f)
        {
            // 6.2499995 is about 1 / 0.16, which maps each step to a ratio of 0 to 1. For example,
            // progress 0.08 gives 0.5, so -2.5 degrees.
            float ratio = 6.2499995f * progress;
            if ( ratio > 1 )
                ratio = 1;
            view.setRotation(-5 * ratio);
        }
        else if (progress < 0.32000002f)
        {
            float ratio = 6.2499995f * (progress - 0.16000001f);
            if ( ratio > 1 )
                ratio = 1;
            view.setRotation(-5 + 10 * ratio);
        }
        else if (progress < 0.48000002f)
        {
            float ratio = 6.2499995f * (progress - 0.32000002f);
            if ( ratio > 1 )
                ratio = 1;
            view.setRotation(5 - 10 * ratio);
        }
        else if (progress < 0.64000005f)
        {
            float ratio = 6.2499995f * (progress - 0.48000002f);
            if ( ratio > 1 )
                ratio = 1;
            view.setRotation(-5 + 10 * ratio);
        }
        else if (progress <= 0.80f)
        {
            float ratio = 6.2499995f * (progress - 0.64000005f);
            if ( ratio > 1 )
                ratio = 1;
            // The last step only eases from +5 back to 0, instead of swinging the full 10 degrees.
            view.setRotation(5 - 5 * ratio);
        }
        else
        {
            view.setRotation(0f);
        }
    }
}
