/*
 * Holds the text resource, duration, optional action and optional callback for a Snackbar, and
 * builds the Snackbar against a given view on request. The setters return this for chaining and
 * must be called before buildSnackBar, which creates a new Snackbar on every call.
 */
package com.evvibex.intel.ui;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.evvibex.bus.CacheEvent;

public class SnackBarNotification implements CacheEvent {
    protected int duration;
    protected int text;

    /**
     * -1 means no action; any other value makes buildSnackBar add an action button with this
     * label.
     */
    protected int actionText = -1;

    protected View.OnClickListener actionOnClickListener;

    protected Snackbar.Callback callback;

    public SnackBarNotification(@StringRes int text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public Snackbar buildSnackBar(View view) {
        // duration goes straight to Snackbar.make, so it takes the Snackbar length constants or a
        // time in milliseconds.
        Snackbar notification = Snackbar.make(view, text, duration);

        if (callback != null)
            notification = notification.setCallback(callback);
        
        if (actionText != -1) {
            notification = notification.setAction(actionText, actionOnClickListener);
        }
        return notification;
    }
    
    @Override
    public boolean isStackable() {
        return true;
    }
    
    public SnackBarNotification setAction(View.OnClickListener actionOnClickListener, @StringRes int actionText) {
        this.actionOnClickListener = actionOnClickListener;
        this.actionText = actionText;
        return this;
    }

    public SnackBarNotification setCallback(Snackbar.Callback callback) {
        this.callback = callback;
        return this;
    }
}
