/*
 * Stacks drawables and applies one color filter to all layers while pressed. Each state change
 * scans the state set for state_pressed, sets or clears a SRC_ATOP PorterDuff filter, and then
 * lets LayerDrawable pass the state on to its layers.
 */
package com.evvibex.intel.ui.safenotes;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class PressedFilterDrawable extends LayerDrawable {
	
	public PressedFilterDrawable(Drawable[] layers) {
		super(layers);
	}
	
	@Override
	public boolean isStateful() {
		return true; //needed for onStateChange
	}
	
	@Override
	public boolean onStateChange(int[] states) {
		boolean pressed = false;
		for (int val : states) {
			if (val == android.R.attr.state_pressed) {
				pressed = true;
				break;
			}
		}
		if (pressed) {
			super.setColorFilter(new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP));
		} else {
			super.setColorFilter(null);
		}
		return super.onStateChange(states);
	}
}
