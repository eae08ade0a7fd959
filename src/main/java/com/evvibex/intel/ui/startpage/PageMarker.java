package com.evvibex.intel.ui.startpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvibex.android.R;

/**
 * Class to create a paging marker
 */
public class PageMarker extends RelativeLayout {

    private View marker;
    private int page;
    private int totalPages;
    private int marginDividerWidth;

    public PageMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context  application context
     * @param attrs    attribute set passed from the layout
     * @param defStyle optional style
     */
    public PageMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs, defStyle);
    }

    /**
     * Inflates the marker layout into this view. Styled attributes apply only when attrs exist and
     * the marker child is found, but the page state is always reset afterwards.
     */
    private void initialize(AttributeSet attrs, int defStyle) {
        View.inflate(getContext(), R.layout.page_marker, this);
        setClickable(false);
        // look for name in layout, set
        View background = findViewById(R.id.background_line);
        marker = findViewById(R.id.page_marker);
        if (attrs != null && marker != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PageMarker, defStyle, 0);
            // Styleable indices are read by position: 0 is the background colour, 1 the background
            // height, 2 the marker colour and 3 the marker height.
            int colorBackground = a.getColor(
                    0,
                    getResources().getColor(R.color.tk_slate));
            background.setBackgroundColor(colorBackground);

            int colorMarker = a.getColor(
                    2,
                    getResources().getColor(R.color.tk_primary));
            marker.setBackgroundColor(colorMarker);

            // height
            int backgroundHeight = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.default_page_marker_background_line_height));
            int markerHeight = a.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.default_page_marker_marker_height));

            // set size
            LayoutParams layoutParams = (LayoutParams) marker.getLayoutParams();
            // A child without layout params gets wrap-content params, so the height can still be
            // assigned.
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = markerHeight;
            marker.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) background.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = backgroundHeight;
            background.setLayoutParams(layoutParams);

            // recycle
            a.recycle();
        }

        // initialize values
        page = 0;
        // With one page, moveNext cannot advance until setTotalPageNumber sets a larger total.
        totalPages = 1;
    }

    public void setTotalPageNumber(int total) {
        setTotalPageNumber(total, 0);
    }


    /**
     * Sets the total page number and the current page
     *
     * @param total Valid inputs are 1 <= total.
     *              1 or less will hide the marker
     * @param page  the current page; out of range values reset it to 0
     * @return true if the given page was applied as is
     */
    public boolean setTotalPageNumber(int total, int page) {
        // The total is stored even when the marker is then hidden.
        totalPages = total;

        // A total of one, zero or less hides the whole view and returns false. The page and the
        // marker width keep their old values.
        if (totalPages <= 1) {
            this.setVisibility(GONE);
            return false;
        }

        boolean modified = true;
        if (page >= total) {
            page = 0;
            modified = false;
        }

        if (page < 0) {
            page = 0;
            modified = false;
        }

        this.page = page;
        this.setVisibility(VISIBLE);

        LayoutParams layoutParams = null;
        // get the margin between pages; a match-parent or wrap-content width is the laid-out one
        marginDividerWidth = (this.getLayoutParams().width > 0 ? this.getLayoutParams().width : this.getWidth()) / total;

        // set the width of the marker
        layoutParams = (LayoutParams) marker.getLayoutParams();
        layoutParams.width = marginDividerWidth;

        // set the left margin of the marker
        layoutParams.setMargins(marginDividerWidth * this.page, 0, 0, 0);
        marker.setLayoutParams(layoutParams);
        // refresh it
        marker.invalidate();
        return modified;
    }

    public int getPage() {
        return page;
    }

    /**
     * Moves the marker to the right
     */
    public void moveNext() {
        // Moves are relative to the current margin, so they line up only after setTotalPageNumber
        // has set marginDividerWidth.
        if (page < totalPages - 1) {
            LayoutParams layoutParams = (LayoutParams) marker.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin + marginDividerWidth, 0, 0, 0);
            marker.setLayoutParams(layoutParams);
            page++;
        }
    }

    /**
     * Moves the marker to the left
     */
    public void movePrevious() {
        // The marker stops at page 0 and never gets a negative margin.
        if (page > 0) {
            LayoutParams layoutParams = (LayoutParams) marker.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin - marginDividerWidth, 0, 0, 0);
            marker.setLayoutParams(layoutParams);
            page--;
        }
    }
}
