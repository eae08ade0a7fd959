/*
 * Replaces the default add and remove animations for history rows with view animations loaded from
 * resources: fade in and expand, and fade out and shrink, both with a small bounce interpolator.
 * Each reports completion to the RecyclerView only when its animation ends.
 */
package com.evvibex.intel.ui.generator;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.intel.animation.SmallBounceInterpolator;
import com.evvibex.intel.ui.AnimationEndListener;

class PasswordHistoryAnimation extends DefaultItemAnimator {
    public PasswordHistoryAnimation() {
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // setFillBefore applies the animation's starting state before its first frame is drawn.
        Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in_expand);
        anim.setInterpolator(new SmallBounceInterpolator());
        anim.setFillBefore(true);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dispatchAddFinished(holder);
            }
        });
        holder.itemView.startAnimation(anim);
        // Returning false tells the animator no runPendingAnimations pass is needed; completion is
        // reported by dispatchAddFinished instead.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_out_shrink);
        anim.setInterpolator(new SmallBounceInterpolator());
        anim.setFillBefore(true);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dispatchRemoveFinished(holder);
            }
        });
        holder.itemView.startAnimation(anim);
        // Same contract as animateAdd, with dispatchRemoveFinished sent when the fade-out ends.
        return false;
    }
}
