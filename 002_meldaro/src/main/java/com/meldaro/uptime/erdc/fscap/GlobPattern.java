package com.meldaro.uptime.erdc.fscap;

/**
 * A pattern that can be matched against a string.
 *
 */
public class GlobPattern {

	private final String pattern;

	public GlobPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Matches a pattern against a string. A pattern containing "*" is treated
	 * as a prefix match on everything before its last character.
	 * 
	 * @param string
	 *            - a string to match the pattern (ex. "/home/myHome"),
	 * @return True if the string matches the pattern, false otherwise.
	 */
	public boolean matches(String string) {
		if(!pattern.contains("*")){
			// Without "*" the match is exact but ignores case, while prefix matches below are
			// case-sensitive.
			return pattern.equalsIgnoreCase(string);
		}
		// Only the last character is dropped, so "/home*" matches mounts starting with "/home"; a
		// "*" placed elsewhere stays in the prefix as a literal.
		final String prefix = pattern.substring(0, pattern.length() - 1);
		return string.startsWith(prefix);
	}

}
