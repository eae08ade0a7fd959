package com.evvibex.intel.ui.rate;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evvibex.android.R;

/**
 * Inflates a yes or no call-to-action panel into this layout and forwards each button tap to
 * RateDialogCTAListener. The listener must be set with setListener before a tap, since onClick
 * calls it without a null check.
 */
public class RateAppDialogView extends LinearLayout implements View.OnClickListener {
    private final static String TAG = RateAppDialogView.class.getSimpleName();
    private View yes, no;
    private RateDialogCTAListener listener;

    public RateAppDialogView(Context context) {
        super(context);
        // The layout is attached to this view, so root is this and both buttons are found inside
        // it.
        View root = inflate(this.getContext(), R.layout.dialog_rate_cta, this);
        this.yes = root.findViewById(R.id.rate_yes);
        this.no = root.findViewById(R.id.rate_no);
        this.yes.setOnClickListener(this);
        this.no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to exactly one listener method; other ids are ignored.
        switch (v.getId()) {
            case R.id.rate_yes:
                this.listener.onYes();
                break;
            case R.id.rate_no:
                this.listener.onNo();
                break;
        }
    }

    public void setListener(RateDialogCTAListener listener) {
        this.listener = listener;
    }

    public interface RateDialogCTAListener {
        void onYes();

        void onNo();
    }
}
