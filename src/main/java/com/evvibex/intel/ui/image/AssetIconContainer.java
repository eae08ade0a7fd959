/*
 * A frame that stacks an image view and a single-line text view in the same spot, and toggles
 * between them: ImageToolkit calls showIcon or showName once it knows whether a logo can be drawn.
 * Both children start visible, so one of those calls must come before the frame looks right. The
 * setters route every swap through replace, so the frame never holds two icon views or two name
 * views.
 */
package com.evvibex.intel.ui.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * The icon of an asset: its logo, or its name in place of a logo that cannot be shown. Screens may
 * swap in their own icon or name view and layout parameters; {@link ImageToolkit} fills it.
 */
public class AssetIconContainer extends FrameLayout {

    private ImageView iconView;
    private TextView nameView;

    public AssetIconContainer(Context context) {
        this(context, null);
    }

    public AssetIconContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The icon fills the frame and is scaled to fit without distortion, while the name wraps its
     * text and sits centred. The name is added second, so it draws above the icon while both are
     * visible.
     */
    public AssetIconContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setCustomizedIconView(icon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView name = new EvviBexTextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        setCustomizedNameView(name, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces the icon view when view is not null, and applies params when they are not null.
     */
    public void setCustomizedIconView(ImageView view, LayoutParams params) {
        iconView = replace(iconView, view, params);
    }

    /**
     * Replaces the name view when view is not null, and applies params when they are not null.
     */
    public void setCustomizedNameView(TextView view, LayoutParams params) {
        nameView = replace(nameView, view, params);
    }

    /**
     * Returns whichever icon view is current, so callers must fetch it again after
     * setCustomizedIconView swaps it.
     */
    public ImageView getIconContent() {
        return iconView;
    }

    /**
     * Shows the logo view and hides the name.
     */
    void showIcon() {
        iconView.setVisibility(VISIBLE);
        nameView.setVisibility(GONE);
    }

    /**
     * Shows name in place of the logo.
     */
    void showName(CharSequence name) {
        nameView.setText(name);
        nameView.setVisibility(VISIBLE);
        // Dropping the drawable releases the previous bitmap, and a later showIcon then shows
        // nothing stale until a new image is set.
        iconView.setImageDrawable(null);
        iconView.setVisibility(GONE);
    }

    /**
     * Returns the view the caller must store. A null replacement, or the same view again, only
     * applies params when they are given; otherwise the old view leaves the frame and the new one
     * is appended, so it draws above its sibling.
     */
    private <T extends android.view.View> T replace(T current, T replacement, LayoutParams params) {
        T view = current;
        if (replacement != null && replacement != current) {
            LayoutParams previous = current == null ? null : (LayoutParams) current.getLayoutParams();
            if (current != null) {
                removeView(current);
            }
            // addView refuses a child that still has a parent, so the replacement is detached from
            // wherever it sat.
            if (replacement.getParent() instanceof ViewGroup) {
                ((ViewGroup) replacement.getParent()).removeView(replacement);
            }
            if (params == null) {
                // Without new params the replacement inherits the old view's layout, so a swap
                // keeps a screen's sizing; the centred wrap-content default applies only when
                // there was no previous view.
                params = previous != null ? previous : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
            addView(replacement, params);
            view = replacement;
        } else if (params != null && view != null) {
            view.setLayoutParams(params);
        }
        return view;
    }
}
