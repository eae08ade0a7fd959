/*
 * Base class for the overlay windows that FloatingWindowManager shows. Subclass constructors
 * inflate windowContent and set type, and getParentLayoutParams builds params from the display.
 * launch attaches the content if it is not attached and starts a 30-second auto-close.
 * clearFloatingWindow detaches the window and cancels that timer. updateLayout lets the subclass
 * recompute params and then applies them.
 */
package com.evvibex.autofiller.window;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvibex.android.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class FloatingWindow {

    protected final WindowManager windowManager;
    protected ViewGroup windowContent;
    /**
     * Null until getParentLayoutParams runs; getParams returns it as it stands.
     */
    protected WindowManager.LayoutParams params;
    protected FloatingWindowManager.Type type;
    private Subscription timerSubscription;

    public FloatingWindow(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void clearFloatingWindow() {
        try {
            // Removal errors are ignored, such as when the view was never added or the timer
            // already removed it.
            windowManager.removeView(getWindowContent());
        } catch (Exception e) {
            //ignore
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            try {
                timerSubscription.unsubscribe();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Code to estimate the width of the resource string depending on the size set in dimens.xml and the density of the screen.
     */
    public int estimateTextWidth(int stringResource)
    {
        // Measured in the default bold typeface at the tutorial text-size dimension, then
        // truncated to whole pixels.
        Paint tv = new Paint();
        tv.setTextSize(getWindowContent().getResources().getDimensionPixelSize(R.dimen.bubble_tutorial_text_size));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        return (int)tv.measureText(windowContent.getResources().getString(stringResource));
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public abstract WindowManager.LayoutParams getParentLayoutParams(Display display);

    public ViewGroup getWindowContent() {
        return windowContent;
    }

    public void launch(Display display) {
        // A null window token means the content is not attached, so addView runs only once per
        // attachment. The timer below restarts on every call anyway.
        if(getWindowContent().getWindowToken() == null) {
            windowManager.addView(getWindowContent(), getParentLayoutParams(display));
        }

        // close the window automatically after 30 seconds
        timerSubscription = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long one) {
                        try {
                            windowManager.removeView(getWindowContent());
                            // Dismisses every floating window, so the timer of any one window
                            // closes them all.
                            FloatingWindowManager.dismissAll(getWindowContent().getContext());
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                });
    }

    public void makeClickable() { }

    public abstract void onConfigurationChanged(Display display, Configuration newConfig);

    public void updateLayout(Configuration newConfig) {
        //calculate the positions and sizes
        try {
            // The subclass first rebuilds params for the current display, then the new params go
            // to the attached view. The IllegalArgumentException from an unattached view is
            // ignored.
            onConfigurationChanged(windowManager.getDefaultDisplay(), newConfig);
            windowManager.updateViewLayout(getWindowContent(), getParams());
        } catch (IllegalArgumentException e) {
            //ignore
        }
    }
}
