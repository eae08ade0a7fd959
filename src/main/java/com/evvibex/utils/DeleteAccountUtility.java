/*
 * Static checks for name, phone, user name and postal code fields. Each check returns false for
 * null or empty input before compiling its pattern, and each pattern must match the whole string.
 */
package com.evvibex.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeleteAccountUtility {

	public static boolean isNameValid(String firstname) {
		if (firstname == null || firstname.isEmpty())
			return false;

		Pattern pattern;
		Matcher matcher;

		// This pattern, with DOTALL, matches any text including line breaks, so the result is true
		// for every non-empty name.
		final String EMAIL_PATTERN = "(?s).*";

		pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(firstname);
		return matcher.matches() && (firstname.length() > 0);
	}

	public static boolean isPhoneNumberValid(String txtPhone) {
		if (txtPhone == null || txtPhone.isEmpty())
			return false;
		/* Getting reg.expression for Phone Number. */
		String regPhone = "[0-9]+";
		// Matching regular expression with textbox value.
		Pattern p = Pattern.compile(regPhone);
		Matcher r = p.matcher(txtPhone);
		return r.matches();
	}

	public static boolean isUserNameValid(String username) {
		// Trimming first means surrounding spaces are ignored and a string of only spaces is
		// rejected.
		username = username != null ? username.trim() : "";
		if (username.isEmpty())
			return false;

		Pattern pattern;
		Matcher matcher;

		final String EMAIL_PATTERN = "[a-zA-Za-åa-ö-w-я ]+";

		pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(username);
		return matcher.matches() && (username.length() > 0);
	}

	public static boolean isZIPValid(String zip) {
		if (zip == null || zip.isEmpty())
			return false;

		// The inner ^ and $ anchors force both optional outer groups to match nothing. The allowed
		// characters are letters, digits, '#', ',', '.', space, apostrophes and '-', and the last
		// character must be a letter, digit or '.'. For example "SW1A 1AA" passes and "12345 "
		// fails.
		Pattern BASIC_ZIP_CODE_PATTERN = Pattern
				.compile("^(([^ ]?)(^[0-9a-zA-Z#,. \u2019'-]*[0-9a-zA-Z.]$)([^ ]?))$");
		ArrayList<Pattern> patterns = new ArrayList<>();
		Matcher matcher;
		patterns.add(BASIC_ZIP_CODE_PATTERN);
		for (Pattern pattern : patterns) {
			matcher = pattern.matcher(zip);
			if (matcher.matches())
				return true;
		}
		return false;
	}
}
