/*
 * Plays a bounce-in animation when the launchpad review card is inserted and leaves every other
 * add animation to DefaultItemAnimator.
 */
package com.evvibex.launchpad;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.intel.animation.SmallBounceInterpolator;
import com.evvibex.intel.ui.AnimationEndListener;

public class LaunchpadItemAnimator extends DefaultItemAnimator {

    /**
     * The add is reported finished only from the animation's end callback, so RecyclerView treats
     * the card as animating until the bounce completes.
     */
    private void animateReviewAdded(final LaunchpadAssetAdapter.LaunchpadReview holder) {
        Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.small_bounce_in);
        anim.setInterpolator(new SmallBounceInterpolator());
        anim.setFillBefore(true);
        anim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dispatchAddFinished(holder);
            }
        });
        holder.itemView.startAnimation(anim);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder instanceof LaunchpadAssetAdapter.LaunchpadReview) {
            animateReviewAdded((LaunchpadAssetAdapter.LaunchpadReview) holder);
        } else {
            return super.animateAdd(holder);
        }

        // Returning false means no pending animation waits for runPendingAnimations; the bounce
        // has already started.
        return false;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Changed items are always rebound in their existing holder, so a satisfaction update
        // redraws the review card in place.
        return true;
    }
}
