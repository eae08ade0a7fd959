/*
 * Moves and scales one icon in the welcome animation according to the absolute progress. Going in,
 * it waits at a shared start point with zero scale, then slides to its own spot and grows to full
 * size. Going out, it moves from its spot toward the dismiss x and the start y while shrinking to
 * nothing. Each Type holds the dimension resource IDs of the icon's spot, and they are turned into
 * pixels on every frame.
 */
package com.evvibex.welcome;

import android.view.View;

import androidx.annotation.NonNull;

import com.evvibex.android.R;

import unnamed.AnimationSettings;
import unnamed.ViewAnimation;

public class AssetAnimation extends ViewAnimation
{

    private Type type;
    private boolean in;

    /**
     * The fields hold dimension resource IDs, not pixels; getDimension turns them into pixels.
     */
    public enum Type
    {
        MAIL(R.dimen.welcome_anim_mail_top,R.dimen.welcome_anim_mail_left),
        NEWSPAPER(R.dimen.welcome_anim_newspaper_top,R.dimen.welcome_anim_newspaper_left),
        SCHOOL(R.dimen.welcome_anim_school_top,R.dimen.welcome_anim_school_left),
        ORANGE(R.dimen.welcome_anim_orange_top,R.dimen.welcome_anim_orange_left),
        VIOLET(R.dimen.welcome_anim_violet_top,R.dimen.welcome_anim_violet_left),
        GREEN(R.dimen.welcome_anim_green_top,R.dimen.welcome_anim_green_left),
        WALLET(R.dimen.welcome_anim_wallet_top,R.dimen.welcome_anim_wallet_left),
        PLANE(R.dimen.welcome_anim_plane_top,R.dimen.welcome_anim_plane_left),
        HOSPITAL(R.dimen.welcome_anim_hospital_top,R.dimen.welcome_anim_hospital_left),
        SHOP(R.dimen.welcome_anim_shop_top,R.dimen.welcome_anim_shop_left),
        TURQUOISE(R.dimen.welcome_anim_turquoise_top,R.dimen.welcome_anim_turquoise_left),
        BANK(R.dimen.welcome_anim_bank_top,R.dimen.welcome_anim_bank_left);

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

    public AssetAnimation(@NonNull AnimationSettings settings, boolean in, Type type)
    {
        super(settings);
        this.type = type;
        this.in = in;
    }

    @Override
    public void onAnimate(View view, float progress, float velocity)
    {
        progress = Math.abs(progress);

        float ratioLeft;
        float ratioTop;
        float ratioScale;

        // The shared start point and dismiss x are read again on every frame, in whole pixels.
        float promptLeft = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_asset_prompt_left);
        float promptTop = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_asset_prompt_top);

        float dismissLeft = view.getContext().getResources().getDimensionPixelSize(R.dimen.welcome_anim_asset_dismiss_left);

        if (in) {
             // Going in, movement starts once progress passes 0.34 and finishes at 1. For example,
             // progress 0.67 gives (0.67 - 0.34) / 0.66 = 0.5.
             ratioTop = ratioLeft = ratioScale = 1 / 0.66f * (progress - (1 - 0.66f));
            // Clamps to 1 for progress above 1, so the icon stays at its spot at full size.
            if (ratioTop > 1)
                ratioTop = ratioLeft = ratioScale = 1;

            // Below 0.34 the ratio would be negative, so the icon stays at the start point with
            // zero scale.
            if (progress > (1 - 0.66f)) {

                // Straight-line blend from the start point (ratio 0) to the type's spot (ratio 1).
                view.setTranslationX(promptLeft - (promptLeft - view.getResources().getDimension(type.getLeft())) * ratioLeft);
                view.setTranslationY(promptTop - (promptTop - view.getResources().getDimension(type.getTop())) * ratioTop);

                view.setScaleX(ratioScale);
                view.setScaleY(ratioScale);
            } else {
                view.setTranslationX(promptLeft);
                view.setTranslationY(promptTop);
                view.setScaleX(0);
                view.setScaleY(0);
            }

        } else {
            // Going out, progress 0 to 0.66 maps to 0 to 1. For example, 0.33 gives 0.5, which
            // puts x halfway to dismissLeft, y halfway to the start top, and scale at 0.5.
            ratioTop = ratioLeft = ratioScale = 1 / 0.66f * progress;
            if (ratioTop > 1)
                ratioTop = ratioLeft = ratioScale = 1;

            // From 0.66 on the icon sits at its end point with zero scale.
            if (progress < 0.66) {
                view.setTranslationX(view.getResources().getDimension(type.getLeft()) + (dismissLeft - view.getResources().getDimension(type.getLeft())) * ratioLeft);
                view.setTranslationY(view.getResources().getDimension(type.getTop()) + (promptTop - view.getResources().getDimension(type.getTop())) * ratioTop);
                view.setScaleX(1-ratioScale);
                view.setScaleY(1-ratioScale);
            } else {
                view.setTranslationX(view.getResources().getDimension(type.getLeft()) + (dismissLeft - view.getResources().getDimension(type.getLeft())));
                view.setTranslationY(view.getResources().getDimension(type.getTop()) + (promptTop - view.getResources().getDimension(type.getTop())));
                view.setScaleX(0);
                view.setScaleY(0);
            }

        }
    }
}
