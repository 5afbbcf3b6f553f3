package com.meldaro.uptime.erdc.custom;

public class RightMostUnescapedDotFinder {
	/**
	 * Returns -1 when there is no unescaped dot; for "a\\.b" it returns -1, for "a\\\\.b" the dot
	 * at 3.
	 */
	public int find(String input) {
		int result = input.lastIndexOf('.');
		if (!isEscaped(input, result)) {
			return result;
		}
		// Drops the escaped dot and everything after it, then searches the rest.
		return find(input.substring(0, result));
	}

	// a character is escaped when it is preceded by an odd number of backslashes
	private boolean isEscaped(String field, int location) {
		if (location < 0) {
			return false;
		}
		int slashCount = 0;
		// Counts only the backslashes directly before the dot.
		for (int i = location - 1; i >= 0 && field.charAt(i) == '\\'; i--) {
			slashCount++;
		}
		return slashCount % 2 != 0;
	}
}
