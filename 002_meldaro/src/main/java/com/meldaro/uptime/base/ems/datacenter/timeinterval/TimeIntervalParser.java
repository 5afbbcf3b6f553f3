/*
 * Turns a time-interval text into numbers and time units by scanning it left to right with one
 * cursor. The constructor trims and lower-cases the text, so unit letters match in either case.
 * Callers alternate matchNumber and matchUnit while hasMore is true, and each call moves the
 * shared cursor forward. For example, "5 M" becomes "5 m": matchNumber returns 5, then matchUnit
 * skips the space and returns MINUTES.
 */
package com.meldaro.uptime.base.ems.datacenter.timeinterval;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

class TimeIntervalParser {
    private final String spec;
    private int currentPosition;
    
    public TimeIntervalParser(String string) {
        spec = string.trim().toLowerCase();
        currentPosition = 0;
    }

    public boolean hasMore() {
        return currentPosition < spec.length();    
    }
    
    /**
     * Reads digits only and skips no leading whitespace. If no digit is at the cursor, or the
     * digits are beyond int range, Integer.parseInt fails and a ParseException is thrown at the
     * cursor.
     */
    public int matchNumber() throws ParseException {
        int originalPosition = currentPosition;
        while (hasMore() && Character.isDigit(spec.charAt(currentPosition))) {
            currentPosition += 1;
        }

        String number = spec.substring(originalPosition, currentPosition);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
           throw new ParseException(spec, currentPosition); 
        }
    }
    
    public TimeUnit matchUnit() throws ParseException {
        gobbleWhiteSpace();
        if (!hasMore()) {
            // Only trailing whitespace or the end of the text remains, so null signals that no
            // unit follows.
            return null;
        }
        return timeSpec(advance());
    }

    private char advance() {
        char ch = currentChar();
        currentPosition += 1;
        return ch;
    }

    private TimeUnit timeSpec(char ch) throws ParseException  {
        switch (ch) {
            case 's' : return TimeUnit.SECONDS;
            case 'm' : return TimeUnit.MINUTES;
            case 'h' : return TimeUnit.HOURS;
            case 'd' : return TimeUnit.DAYS;
            // The cursor has already moved past the rejected letter, so the error offset points
            // just after it.
            default  : throw new ParseException(spec, currentPosition); 
        }
    }

    private void gobbleWhiteSpace() {
        while (hasMore() && Character.isWhitespace(currentChar())) {
            currentPosition += 1;
        }
    }
    
    private char currentChar() {
        return spec.charAt(currentPosition);
    }
 
}
