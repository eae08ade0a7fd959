/*
 * Both directions go through SimpleDateFormat's Z pattern, which has no colon, and add or remove
 * one at index 22.
 */
package com.evvibex.intel.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses ISO 8601 date-times whose zone offset contains a colon.
 */
@SuppressLint("SimpleDateFormat")
public final class ISO8601 {
	public static String fromCalendar(Calendar date) {
		Date fromDate = date.getTime();
		// Uses the default time zone, since only the instant is taken from the Calendar. For
		// example, "...T03:04:05+0100" becomes "...+01:00".
		String pre = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(fromDate);
		return pre.substring(0, 22) + ":" + pre.substring(22);
	}

	public static String now() {
		return fromCalendar(Calendar.getInstance(Locale.US));
	}
    public static Calendar toCalendar(String iso8601date) throws ParseException {
		Calendar date = Calendar.getInstance(Locale.US);
		// Each Z becomes +00:00, then index 22, the offset's colon, is cut out. This needs the
		// exact yyyy-MM-ddTHH:mm:ss±hh:mm form, and text under 23 characters gives a
		// ParseException.
		iso8601date = iso8601date.replace("Z", "+00:00");
		try {
			iso8601date = iso8601date.substring(0, 22) + iso8601date.substring(23);
		} catch (IndexOutOfBoundsException e) {
			throw new ParseException("Invalid length", 0);
		}
		Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(iso8601date);
		date.setTime(parsed);
		return date;
    }
}
