package com.meldaro.uptime.base.util;

/**
 * Checks and cleans names that may hold only ASCII letters and digits, such as short names used in
 * browser window targets.
 */
public class AlphaNumericValidator {

	/**
	 * @return true when the text is not empty and holds only ASCII letters and digits
	 */
	public static boolean isValid(String text) {
		// matches needs the whole text to fit, and + rejects the empty string.
		return text != null && text.matches("[A-Za-z0-9]+");
	}

	/**
	 * @return the text with every character other than ASCII letters and digits removed; "" for null
	 */
	public static String stripInvalidCharacters(String text) {
		if (text == null) {
			return "";
		}
		// Non-ASCII letters such as é are removed too.
		return text.replaceAll("[^A-Za-z0-9]", "");
	}
}
