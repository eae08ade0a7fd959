/*
 * A FrameLayout that inflates a SeekBar and a value label and shifts the bar's zero-based range by
 * a minimum, mMin. The inner bar runs from 0 to max minus mMin, and getMax, getProgress and
 * setProgress add or subtract mMin so callers work with the shifted values. The inner bar's own
 * listener keeps the label in step and forwards each event to the single outside listener, with
 * the shifted progress.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvibex.android.R;

/**
 * A seek bar with a text showing the current value, supporting a minimum value offset.
 */
public class EvviBexSeekBar extends FrameLayout {
    private static final int DEFAULT_MAX = 20;
    private static final int DEFAULT_MIN = 0;
    private static final int DEFAULT_PROGRESS = 10;
    private SeekBar mSeekBar;
    private int mMin;
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
    private TextView mTxtValue;


    public EvviBexSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(attrs);
    }

    public EvviBexSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(attrs);
    }

    public EvviBexSeekBar(Context context) {
        super(context);
        initWidget(null);
    }

    /**
     * The anonymous listener in initWidget uses these accessors to fetch the current outside
     * listener and label each time an event fires, so a listener set after construction is still
     * reached.
     */
    public static SeekBar.OnSeekBarChangeListener getSeekBarChangeListener(EvviBexSeekBar seekBar) {
        return seekBar.mSeekBarChangeListener;
    }

    public static TextView getTxtValue(EvviBexSeekBar seekBar) {
        return seekBar.mTxtValue;
    }

    private void initWidget(AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_intel_seekbar, this, true);

        mTxtValue = (TextView) findViewById(R.id.txt_progress_value);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);

        // For example, min 5, max 25 and progress 12 give an inner range of 0 to 20 and an inner
        // progress of 7, and the label shows 12. Without attributes, the defaults give a range of
        // 0 to 20 and a progress of 10.
        if (getContext().getTheme() != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.EvviBexSeekBar, 0, 0);

            try {
                // Indices into R.styleable.EvviBexSeekBar: 0 max, 1 min, 2 progress, 3 text color,
                // 4 text width.
                int progress = a.getInteger(2, DEFAULT_PROGRESS);
                int max = a.getInteger(0, DEFAULT_MAX);
                int width = a.getDimensionPixelSize(4, 0);
                int textColor = a.getColor(3, 0);
                mMin = a.getInteger(1, DEFAULT_MIN);

                // Max is set before progress, so the inner bar clamps progress to the configured
                // max.
                mSeekBar.setMax(max - mMin);
                mSeekBar.setProgress(progress - mMin);
                mTxtValue.setText(String.valueOf(getProgress()));
                mTxtValue.setWidth(width);
                mTxtValue.setTextColor(textColor);

            } finally {
                a.recycle();
            }
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this) != null) {
                    // The outside listener receives the shifted value from getProgress rather than
                    // the raw inner value i, while the inner SeekBar is still passed as the
                    // source.
                    EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this).onProgressChanged(seekBar, getProgress(), b);
                }
                EvviBexSeekBar.getTxtValue(EvviBexSeekBar.this).setText(String.valueOf(getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this) != null) {
                    EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this).onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this) != null) {
                    EvviBexSeekBar.getSeekBarChangeListener(EvviBexSeekBar.this).onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public int getMax() {
        return mSeekBar.getMax() + mMin;
    }

    public int getMin() {
        return mMin;
    }

    public int getProgress() {
        return mSeekBar.getProgress() + mMin;
    }

    public void setMax(int maxValue) {
        mSeekBar.setMax(maxValue - mMin);
    }

    /**
     * Only the offset is stored; the inner max and progress are not rescaled, so getMax and
     * getProgress move by the change. For example, with min 0 and max 20, setMin(5) makes getMax
     * return 25. Call setMin before setMax and setProgress.
     */
    public void setMin(int minValue) {
        mMin = minValue;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mSeekBarChangeListener = listener;
    }

    public void setProgress(int progress) {
        // Values below the minimum are pinned to it: with mMin 5, setProgress(2) sets the inner
        // bar to 0 and getProgress returns 5. The inner SeekBar clamps values above the max, and
        // the label follows through the inner change listener.
        if (progress < mMin) {
            mSeekBar.setProgress(0);
        } else {
            mSeekBar.setProgress(progress - mMin);
        }
    }
}
