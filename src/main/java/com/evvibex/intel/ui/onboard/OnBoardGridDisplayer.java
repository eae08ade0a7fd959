package com.evvibex.intel.ui.onboard;

import android.content.Context;
import android.content.res.Configuration;

import com.evvibex.intel.tools.LocalContextTools;

/**
 * Grid size for the onboarding screen, chosen by orientation and by whether the device is a
 * tablet. For example, a phone in portrait gets 2 columns by 4 rows, or 8 cells, and a tablet in
 * landscape gets 4 by 3, or 12 cells.
 */
public class OnBoardGridDisplayer {

	private static final int CUSTOM_PORTRAIT_TABLET_ROWS = 5;
	private static final int CUSTOM_LANDSCAPE_TABLET_ROWS = 3;
	private static final int CUSTOM_LANDSCAPE_DEVICE_ROWS = 2;
	private static final int CUSTOM_PORTRAIT_DEVICE_ROWS = 4;

	private static final int CUSTOM_COLUMNS_PORTRAIT_DEVICE = 2;
	private static final int CUSTOM_COLUMNS_LANDSCAPE_DEVICE = 4;
	private static final int CUSTOM_COLUMNS_PORTRAIT_TABLET = 3;
	private static final int CUSTOM_COLUMNS_LANDSCAPE_TABLET = 4;

	public static int getNbColumns(Context context) {
		// Every orientation other than landscape, undefined included, uses the portrait values.
		int orientation = context.getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return LocalContextTools.isTablet(context) ? CUSTOM_COLUMNS_LANDSCAPE_TABLET : CUSTOM_COLUMNS_LANDSCAPE_DEVICE;
		} else {
			return LocalContextTools.isTablet(context) ? CUSTOM_COLUMNS_PORTRAIT_TABLET : CUSTOM_COLUMNS_PORTRAIT_DEVICE;
		}
	}

	/**
	 * Simple helper function to determine the number of rows we will be displaying. Call this
	 * function each time you want to compute the number of rows (like on rotations).
	 *
	 * @return the number of set rows
	 */
	public static int getNbRows(Context context) {
		// Reads the current configuration on each call, so the result follows rotation without any
		// cached state.
		int orientation = context.getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return LocalContextTools.isTablet(context) ? CUSTOM_LANDSCAPE_TABLET_ROWS : CUSTOM_LANDSCAPE_DEVICE_ROWS;
		} else {
			return LocalContextTools.isTablet(context) ? CUSTOM_PORTRAIT_TABLET_ROWS : CUSTOM_PORTRAIT_DEVICE_ROWS;
		}
	}
}
