/*
 * Evaluates one string rule. evaluate unescapes the literal, then compares it with a variable's
 * value in one of three ways: regex search, case-insensitive equality or plain substring search,
 * each either as-is or negated, chosen by the comparison id. When the rule holds, evaluate stores
 * a readable message in a field that getMessage returns, so getMessage reflects the last call that
 * matched. The message is built from a shortened or windowed excerpt of the value. The public
 * helpers cut output to a window of characters around a hit and mark each cut side with an
 * ellipsis.
 */
package com.meldaro.uptime.base.rule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringRuleEvaluator implements RuleEvaluator {

    private String message;

    /**
     * Returns true when the comparison holds. The message is only overwritten on true, so after a
     * false result it still holds the text of an earlier match, or null on a fresh instance. Ids
     * with no case return false.
     */
    public boolean evaluate(String variableValue, int comparisonId, String literal) {
        literal = escape(literal);
        boolean ruleMatched = false;
        int contain = 0;

        switch (comparisonId) {
            case 11:
                // The literal acts as a regular expression here, and the message shows at most the
                // first 300 characters of the value.
                ruleMatched = !matches(variableValue, literal);
                if (ruleMatched) {
                    message = shortenOutput(variableValue, 300) + " does not match .*" + literal + ".*";
                }
                break;
            case 10:
                // A null excerpt means no match, including when the literal is not a valid
                // pattern, because findMatchString catches that failure.
                String matchStr = findMatchString(variableValue, literal, 100);
                if (matchStr != null) {
                    ruleMatched = true;
                    message = matchStr + " matches .*" + literal + ".*";
                }
                break;
            case 8:
                ruleMatched = variableValue.equalsIgnoreCase(literal);
                if (ruleMatched) {
                    message = variableValue + " matches " + literal;
                }
                break;
            case 9:
                ruleMatched = !variableValue.equalsIgnoreCase(literal);
                if (ruleMatched) {
                    message = shortenOutput(variableValue, 300) + " does not match " + literal;
                }
                break;
            case 12:
                // Plain substring search, not regex, and case-sensitive unlike the equality cases.
                contain = variableValue.indexOf(literal);
                if (contain > -1) {
                    ruleMatched = true;
                    message = findContainsString(variableValue, literal, 100) + " contains " + literal;
                }
                break;
            case 13:
                contain = variableValue.indexOf(literal);
                if (contain == -1) {
                    ruleMatched = true;
                    message = shortenOutput(variableValue, 300) + " does not contain string " + literal;
                }
                break;
            default:
                ruleMatched = false;
                break;
            }

        return ruleMatched;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the value cut to chars characters on each side of the first match, or null when
     * nothing matches or the pattern fails to compile.
     */
    public String findMatchString(String variableValue, String literal, int chars) {

        try {

            // DOTALL lets a dot cross line breaks, so matches can span lines of multi-line output.
            Pattern p = Pattern.compile(literal, Pattern.DOTALL);
            Matcher m = p.matcher(variableValue);

            if (!m.find()) {
                return null;
            } else {
                return extractPortion(variableValue, m.start() - chars, m.end() + chars);
            }

        } catch (Exception e) {
            return null;
        }

    }

    public boolean matches(String subject, String literal) {
        boolean match;
        Pattern p = Pattern.compile(literal, Pattern.DOTALL);
        Matcher m = p.matcher(subject);
        match = m.find();
        return match;
    }

    /**
     * Expects literal to occur in output, which evaluate checks before calling. For "this is an
     * output string", "output" and 5, index 11 gives start 6 and end 22, so the result is "...s an
     * output stri...".
     */
    public String findContainsString(String output, String literal, int chars) {
        int index = output.indexOf(literal);
        int start = Math.max(index - chars, 0);
        int end = Math.min(output.length(), index + literal.length() + chars);

        return wrapSubstringWithEllipsis(output, start, end);
    }

    private String extractPortion(String output, int start, int end) {
        // Clamps the window to the string bounds so matches near either end do not throw.
        int normalizedStart = Math.max(start, 0);
        int normalizedEnd = Math.min(output.length(), end);

        return wrapSubstringWithEllipsis(output, normalizedStart, normalizedEnd);
    }

    /**
     * Adds "..." on each side where the window stops short of the string's start or end.
     */
    private String wrapSubstringWithEllipsis(String output, int start, int end) {
        String startEllipsis = "";
        if (start != 0) {
            startEllipsis = "...";
        }

        String endEllipsis = "";
        if (end != output.length()) {
            endEllipsis = "...";
        }
        return startEllipsis + output.substring(start, end) + endEllipsis;
    }

    /**
     * Non-positive limits, or a limit at least the string length, return the string unchanged;
     * "output" with 1 gives "o...".
     */
    public String shortenOutput(String output, int chars) {
        if (chars > 0 && chars < output.length()) {
            return output.substring(0, chars) + "...";
        } else {
            return output;
        }
    }

    /**
     * Turns escapes typed as two characters into the real character: a backslash followed by t
     * becomes a tab, and two backslashes become one. Any other pair, such as backslash d in a
     * regex, is copied unchanged. A trailing backslash stays, because the look-ahead past the end
     * reads 0, which maps to nothing.
     */
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        char c;
        char[] map = new char[256];
        map['b'] = '\b';
        map['t'] = '\t';
        map['n'] = '\n';
        map['f'] = '\f';
        map['r'] = '\r';
        map['\\'] = '\\';
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            char next = (char) charAt(s, i + 1);
            // characters outside the lookup table are never escape codes
            char escaped = next < map.length ? map[next] : 0;
            if (c == '\\' && escaped != 0) {
                sb.append(escaped);
                // Skips the escape letter just consumed.
                i++;
            } else {
                sb.append(c);
            }

        }
        return sb.toString();
    }

    /**
     * Returns 0 past the end so the look-ahead never throws.
     */
    private static int charAt(String s, int i) {
        return (s.length() > i) ? s.charAt(i) : 0;
    }
}
