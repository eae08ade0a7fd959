/*
 * Touch listener that plays a shrink animation when a view is pressed and a recover animation when
 * it is released, and calls the supplied click listener only after the recover animation ends.
 * Down and up events are consumed and return true; every other action, cancel included, returns
 * false and starts nothing. withFillAfter sets whether the view holds the recover animation's
 * final state and returns the same instance for chaining.
 */
package com.evvibex.intel.animation;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvibex.android.R;
import com.evvibex.intel.ui.AnimationEndListener;

/**
 * Listens to individual buttons, and applies a subtle bounce animation.
 *
 */
public class TinyBounceButtonAnimator implements View.OnTouchListener
{
    private boolean fillAfter = true;

    private View.OnClickListener onClickListener;

    public TinyBounceButtonAnimator(View.OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event)
    {
        boolean eventConsumed = false;

        Animation animation;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:

                animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.shrink_animation);
                // Fill after keeps the view shrunk while the finger stays down.
                animation.setFillAfter(true);
                animation.setFillBefore(true);
                v.startAnimation(animation);
                eventConsumed = true;
                break;
            case MotionEvent.ACTION_UP:
                animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.recover_animation);
                animation.setFillAfter(fillAfter);
                animation.setFillBefore(true);
                v.startAnimation(animation);

                // The click is sent from the animation's end callback, so it arrives only once the
                // release animation has finished playing.
                animation.setAnimationListener(new AnimationEndListener()
                {
                    @Override
                    public void onAnimationEnd(Animation anim)
                    {
                        // A null click listener is allowed: the animation still plays, and no
                        // click is sent.
                        if(onClickListener != null)
                        {
                            onClickListener.onClick(v);
                        }
                    }
                });
                eventConsumed = true;
                break;
        }

        return eventConsumed;
    }

    public TinyBounceButtonAnimator withFillAfter(boolean fillAfter)
    {
        this.fillAfter = fillAfter;
        return this;

    }
}
