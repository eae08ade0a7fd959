/*
 * Forwards only the after-change callback of a TextWatcher to an IMFETextWatcher and adds the View
 * given at construction; the before and during callbacks do nothing.
 */
package com.evvibex.widget.cv;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher that tells its listener which field changed, so one listener can serve a form.
 */
public class MFETextWatcher implements TextWatcher {

    public interface IMFETextWatcher {
        void afterTextChanged(View view, Editable editable);
    }

    /**
     * The view is only passed through, so each field needs its own watcher instance while the
     * listener is shared.
     */
    private final View view;
    private final IMFETextWatcher listener;

    public MFETextWatcher(View view, IMFETextWatcher listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The listener is called without a null check, so it must be non-null when the watcher is
        // built.
        listener.afterTextChanged(view, editable);
    }
}
