/*
 * A two-tab switcher made of two text sections inflated from a layout, each tied to a content view
 * passed to addContent. leftActive decides which section is styled as active and whose container
 * is visible and in front. A click on the inactive section calls toggleSections, which flips
 * leftActive and restyles both sides through refreshVisibility, and then the callback is notified.
 * Section ids, titles and the starting side come from layout attributes read in setup.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvibex.android.R;

import java.lang.ref.WeakReference;

/**
 * Defines the navigation tab view
 */
public class NavigationTab extends LinearLayout implements View.OnClickListener {
    private int leftTitleId = -1, rightTitleId = -1;
    private TextView leftSection, rightSection;
    private int leftId, rightId;
    private boolean leftActive;

    /**
     * The containers are held weakly, so the caller must keep its own references to the content
     * views while the tab is in use.
     */
    private WeakReference<View> leftContainer, rightContainer;

    private OnTabToggledCallback callback;

    public NavigationTab(Context context) {
        super(context);
        setup(null, 0);
    }

    public NavigationTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(attrs, 0);
    }

    public NavigationTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs, defStyleAttr);
    }

    private void refreshVisibility() {
        if (leftActive) {
            // addContent must have run first, because both references are dereferenced here. The
            // inactive side is hidden before the active side is shown and brought to the front.
            unselectSection(rightSection, rightContainer.get());
            selectSection(leftSection, leftContainer.get());
        } else {
            unselectSection(leftSection, leftContainer.get());
            selectSection(rightSection, rightContainer.get());
        }
    }

    public void addContent(View left, View right) {
        leftContainer = new WeakReference<>(left);
        rightContainer = new WeakReference<>(right);

        refreshVisibility();
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();

        // Only a click on the inactive section toggles; clicking the active one does nothing and
        // fires no callback. The callback receives the new value of leftActive.
        if ((leftActive && clickId == rightId) || (!leftActive && clickId == leftId)) {
            toggleSections();

            if (null != callback) {
                callback.onTabToggled(view.getContext(), leftActive);
            }
        }
    }

    public void selectSection(TextView target, View container) {
        container.setVisibility(VISIBLE);
        container.bringToFront();
        target.setTextAppearance(target.getContext(), R.style.TK_Fake_Navigation_TextAppearance_Active);
        target.setBackgroundResource(R.drawable.tk_tab_selected);
    }

    public void setCallback(OnTabToggledCallback callback) {
        this.callback = callback;
    }

    public void setup(AttributeSet attrs, int defStyle) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        View.inflate(getContext(), R.layout.view_navigation_tab, this);
        leftSection = (TextView) findViewById(R.id.fake_nav_left);
        rightSection = (TextView) findViewById(R.id.fake_nav_right);

        // Without attributes, both ids stay 0 and leftActive stays false, so the right side starts
        // active and both titles are blank.
        if(null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.NavigationTab, defStyle, 0);

            leftTitleId = a.getResourceId(2, -1);
            rightTitleId = a.getResourceId(4, -1);
            leftId = a.getResourceId(1, View.NO_ID);
            rightId = a.getResourceId(3, View.NO_ID);
            leftActive = a.getBoolean(0, true);

            a.recycle();
        }

        // The ids from the attributes replace the layout's ids, and onClick compares clicks
        // against these values.
        leftSection.setId(leftId);
        rightSection.setId(rightId);

        if (leftTitleId != -1) {
            leftSection.setText(leftTitleId);
        } else {
            leftSection.setText("");
        }

        if (rightTitleId != -1) {
            rightSection.setText(rightTitleId);
        } else {
            rightSection.setText("");
        }

        // When the right side starts active it is disabled. The first toggle re-enables it, and
        // nothing disables it again.
        if (!leftActive) {
            rightSection.setEnabled(false);
        }

        leftSection.setOnClickListener(this);
        rightSection.setOnClickListener(this);
    }

    public void toggleSections() {
        leftActive = !leftActive;
        rightSection.setEnabled(true);
        refreshVisibility();
    }

    public void unselectSection(TextView target, View container) {
        // INVISIBLE rather than GONE keeps the hidden container's layout space.
        container.setVisibility(INVISIBLE);
        target.setTextAppearance(target.getContext(), R.style.TK_Fake_Navigation_TextAppearance_Inactive);
        target.setBackgroundResource(R.drawable.bg_box_white);
    }

    public interface OnTabToggledCallback { void onTabToggled(Context context, boolean leftActive); }
}
