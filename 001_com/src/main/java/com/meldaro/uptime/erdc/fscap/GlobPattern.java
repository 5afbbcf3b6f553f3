/*
 * Matches a path exactly, ignoring case, or, when the pattern has a star, by a case-sensitive
 * prefix after dropping the pattern's last character: "/u*" matches "/usr".
 */
package com.meldaro.uptime.erdc.fscap;

public class GlobPattern {

    private String pattern;

    public GlobPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean matches(String path) {
        if (!pattern.contains("*")) {
            return pattern.equalsIgnoreCase(path);
        }

        String prefix = pattern.substring(0, pattern.length() - 1);
        return path.startsWith(prefix);
    }
}
