package com.meldaro.uptime.base.util;

/**
 * Class will return whether or not a given subject matches the pattern
 * that was set via {@link MessageMatcher#setPattern(String)}.
 */
public class MessageMatcher {

    private String pattern;

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean matches(String subject) {
        // This is a plain substring test, case-sensitive. A null subject, or a pattern that was
        // never set, throws NullPointerException.
        if (subject.contains(pattern)) {
			return true;
		} else {
			return false;
		}
    }

}
