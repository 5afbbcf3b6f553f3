/*
 * Whole-second TimeInterval; the String form goes through Integer.parseInt, so non-integer text
 * throws NumberFormatException.
 */
package com.meldaro.uptime.base.util;

public class Seconds extends TimeInterval {

    public Seconds(int seconds) {
        super(seconds);
    }

    public Seconds(String seconds) {
        this(Integer.parseInt(seconds));
    }
}
