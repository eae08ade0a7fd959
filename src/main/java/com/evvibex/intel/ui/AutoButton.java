package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * A button that automatically adds an overlay when it is tapped.
 * The overlay color can be changed with {@link #setOverlayColor(int)}.
 */
public class AutoButton extends Button {

	private int overlayColor;

	public AutoButton(Context context) {
		super(context);
		// Default overlay is alpha 150 over grey 50,50,50. It is repeated in every constructor so
		// each inflation path gets it.
		overlayColor = Color.argb(150, 50, 50, 50);
	}

	public AutoButton(Context context, AttributeSet set) {
		super(context, set);
		overlayColor = Color.argb(150, 50, 50, 50);
	}

	public AutoButton(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		overlayColor = Color.argb(150, 50, 50, 50);
	}

	public static int getOverlayColor(AutoButton autoButton) {
		return autoButton.overlayColor;
	}

	public static void applyColorFilter(AutoButton autoButton, ColorFilter colorFilter) {
		autoButton.setColorFilter(colorFilter);
	}

	/**
	 * Applies the color filter to the background, if there is one.
	 * @param colorFilter
	 */
	private void setColorFilter(ColorFilter colorFilter) {
		// A button without a background never shows the overlay.
		if(getBackground() != null) {
			getBackground().setColorFilter(colorFilter);
		}
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws so background filter changes show after a state change.
		postInvalidate();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Installed on attach, this replaces any touch listener set earlier through
		// setOnTouchListener.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// DST_IN keeps the background's colour but multiplies its alpha by the
						// overlay's, 150/255 ≈ 0.59, so pressing fades the button.
						AutoButton.applyColorFilter(AutoButton.this, new PorterDuffColorFilter(AutoButton.getOverlayColor(AutoButton.this), PorterDuff.Mode.DST_IN));
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:
						AutoButton.applyColorFilter(AutoButton.this, null);
						postInvalidate();
						break;
					case MotionEvent.ACTION_MOVE:
						// remove the overlay once the touch leaves the button
						Rect buttonSize = new Rect();
						v.getLocalVisibleRect(buttonSize);
						// Event coordinates are relative to the view. Once the touch leaves, the
						// overlay is removed and comes back only on the next ACTION_DOWN.
						if(!buttonSize.contains((int)event.getX(), (int)event.getY())) {
							AutoButton.applyColorFilter(AutoButton.this, null);
							postInvalidate();
						}
						break;
					default:
						/**
						 * return false, since returning true will cause clicks not to trigger
						 */
						return false;
				}
				return false; // make the button still function normally, returning true will override the button's click listener
			}
		});
	}

	/**
	 * Sets the color of the button's overlay
	 * @param overlayColor
	 */
	public void setOverlayColor(int overlayColor) {
	    this.overlayColor = overlayColor;
    }
}
