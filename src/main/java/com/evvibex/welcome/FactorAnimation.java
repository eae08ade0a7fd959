/*
 * Grows a factor icon out toward its own offset or shrinks it back, based on the absolute
 * progress. Going in, the icon stays at the logo's position with zero scale for the first half,
 * then its translation and scale rise together from 0 to the type's offset and full size. Going
 * out, during the first half the icon moves from its offset back to zero translation and shrinks
 * to nothing. Each Type holds the dimension resource IDs of its offset.
 */
package com.evvibex.welcome;

import android.view.View;

import androidx.annotation.NonNull;

import com.evvibex.android.R;

import unnamed.AnimationSettings;
import unnamed.ViewAnimation;

public class FactorAnimation extends ViewAnimation
{

    private boolean in;
    private Type type;

    public enum Type
    {
        FACE(R.dimen.welcome_anim_face_top,R.dimen.welcome_anim_face_left),
        TRUSTED_DEVICE(R.dimen.welcome_anim_trusted_device_top,R.dimen.welcome_anim_trusted_device_left),
        PASSWORD(R.dimen.welcome_anim_password_top, R.dimen.welcome_anim_password_left),
        FINGER_PRINT(R.dimen.welcome_anim_finger_print_top, R.dimen.welcome_anim_finger_print_left),
        HOME(R.dimen.welcome_anim_home_top,R.dimen.welcome_anim_home_left),
        EMAIL(R.dimen.welcome_anim_email_top,R.dimen.welcome_anim_email_left);

        int top;
        int left;
        Type(int top, int left)
        {
            this.top = top;
            this.left = left;
        }

        public int getLeft()
        {
            return left;
        }

        public int getTop()
        {
            return top;
        }

    }

    public FactorAnimation(@NonNull AnimationSettings settings, Type type, boolean in)
    {
        super(settings);
        this.in = in;
        this.type = type;
    }

    @Override
    public void onAnimate(View view, float progress, float velocity)
    {
        progress = Math.abs(progress);

        float ratioLeft;
        float ratioTop;
        float ratioScale;


        if (in) {
            // Going in, progress 0.5 to 1 maps to 0 to 1. For example, 0.75 gives 0.5, so the icon
            // is at half its offset and half size.
            ratioTop = ratioLeft = ratioScale = 2 * (progress - 0.5f);

            // The logo is found from the root view, so anim_tk_logo must be in the same window as
            // this view.
            float trunkTop = view.getRootView().findViewById(R.id.anim_tk_logo).getY();
            float trunkLeft = view.getRootView().findViewById(R.id.anim_tk_logo).getX();

            // For the first half the icon waits at the logo's x and y, drawn at zero scale.
            if (progress > 0.5f) {

                view.setTranslationX(view.getResources().getDimension(type.getLeft()) * ratioLeft);
                view.setTranslationY(view.getResources().getDimension(type.getTop()) * ratioTop);

                view.setScaleX(ratioScale);
                view.setScaleY(ratioScale);
            } else {
                view.setTranslationX(trunkLeft);
                view.setTranslationY(trunkTop);
                view.setScaleX(0);
                view.setScaleY(0);
            }
        } else {
            // Going out, progress 0.25 gives 0.5, which is half the offset and half scale.
            ratioTop = ratioLeft = ratioScale = 2 * progress;

            if (progress < 0.5f) {

                view.setTranslationX(view.getResources().getDimension(type.getLeft()) * (1 - ratioLeft));
                view.setTranslationY(view.getResources().getDimension(type.getTop()) * (1 - ratioTop));

                view.setScaleX(1 - ratioScale);
                view.setScaleY(1 - ratioScale);
            } else {
                view.setTranslationX(type.getLeft());
                view.setTranslationY(type.getTop());
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }
    }
}
