/*
 * Inflates a four-choice rating panel into this layout and turns each tap into a call on
 * RateDialogIndexListener. Each of the good, okay, bad and later views routes its click to
 * onClick, which maps the view id to one method of the listener. setListener must be called before
 * the user can tap, and hideLaterOption removes the later choice.
 */
package com.evvibex.intel.ui.rate;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evvibex.android.R;

public class RateAppDialogIndexView extends LinearLayout implements View.OnClickListener {
    private final static String TAG = RateAppDialogIndexView.class.getSimpleName();

    private View good, okay, bad, later;

    private RateDialogIndexListener listener;
    public RateAppDialogIndexView(Context context) {
        super(context);
        // Inflating with this as the parent attaches the layout here, so root is this view and the
        // four ids are looked up inside it.
        View root = inflate(this.getContext(), R.layout.dialog_rate_index, this);

        this.good = root.findViewById(R.id.rate_good);
        this.okay = root.findViewById(R.id.rate_okay);
        this.bad = root.findViewById(R.id.rate_bad);
        this.later = root.findViewById(R.id.rate_later);

        this.good.setOnClickListener(this);
        this.okay.setOnClickListener(this);
        this.bad.setOnClickListener(this);
        this.later.setOnClickListener(this);
    }

    public void hideLaterOption(){
        // GONE also frees the space the later choice took in the layout.
        this.later.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so a tap before setListener throws.
        switch (v.getId()) {
            case R.id.rate_good:
                this.listener.onGood();
                break;
            case R.id.rate_okay:
                this.listener.onOkay();
                break;
            case R.id.rate_bad:
                this.listener.onBad();
                break;
            case R.id.rate_later:
                this.listener.onLater();
        }
    }

    public void setListener(RateDialogIndexListener listener) {
        this.listener = listener;
    }

    public interface RateDialogIndexListener {
        void onGood();
        void onOkay();
        void onBad();
        void onLater();
    }
}
