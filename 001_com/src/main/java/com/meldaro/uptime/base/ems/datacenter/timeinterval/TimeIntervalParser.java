/*
 * A forward-only cursor over trimmed, lowercased interval text. TimeIntervalFormat calls
 * matchNumber and then matchUnit for each pair while hasMore is true. currentPosition only moves
 * forward and is shared by all the matching methods.
 */
package com.meldaro.uptime.base.ems.datacenter.timeinterval;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

class TimeIntervalParser {
    private String spec;
    private int currentPosition;

    public TimeIntervalParser(String string) {
        // Lowercasing lets "D" match 'd'. Trimming drops outer whitespace before matching begins.
        this.spec = string.trim().toLowerCase();
        this.currentPosition = 0;
    }

    public boolean hasMore() {
        return currentPosition < spec.length();
    }

    /**
     * Reads the longest run of digits. An empty run, caused by a letter, a space or a minus sign,
     * or a run too large for an int, makes parseInt fail. That failure is reported as a
     * ParseException at the current position.
     */
    public int matchNumber() throws ParseException {
        int originalPosition = currentPosition;
        while (hasMore()) {
            if (!Character.isDigit(spec.charAt(currentPosition)))
                break;
            currentPosition++;
        }
        String number = spec.substring(originalPosition, currentPosition);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new ParseException(spec, currentPosition);
        }
    }

    public TimeUnit matchUnit() throws ParseException {
        // Only whitespace between a number and its unit is skipped. null is returned only when the
        // text is used up.
        gobbleWhiteSpace();
        if (!hasMore())
            return null;
        // Consumes exactly one character. If it is a digit or an unknown letter, timeSpec throws
        // with the position just after it.
        return timeSpec(advance());
    }

    private char advance() {
        char ch = currentChar();
        currentPosition++;
        return ch;
    }

    private TimeUnit timeSpec(char ch) throws ParseException {
        switch (ch) {
            case 's':
                return TimeUnit.SECONDS;
            case 'm':
                return TimeUnit.MINUTES;
            case 'h':
                return TimeUnit.HOURS;
            case 'd':
                return TimeUnit.DAYS;
            default:
                throw new ParseException(spec, currentPosition);

        }
    }

    /**
     * Stops at the first non-whitespace character or at the end of the text.
     */
    private void gobbleWhiteSpace() {
        while (hasMore()) {
            if (! Character.isWhitespace(currentChar()))
                break;
            currentPosition++;
        }
    }

    private char currentChar() {
        return spec.charAt(currentPosition);
    }

}
