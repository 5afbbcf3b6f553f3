/*
 * Static, null-tolerant checks for validators: inclusive range tests for ports and percents, a
 * blank-string test and a strictly-positive test.
 */
package com.meldaro.uptime.base.command;

public class ValidationConditions {

    public static boolean isPortValid(Integer candidatePort) {
        return isInRange(candidatePort, 1, 65535);
    }

    public static boolean isPercentInRange(Integer percent) {
        return isInRange(percent, 0, 100);
    }

    /**
     * Null gives false. Both bounds are inclusive.
     */
    public static boolean isInRange(Integer number, Integer start, Integer end) {
        return !(number == null || number < start || number > end);
    }

    public static boolean isEmptyString(String input) {
        return input == null || input.trim().isEmpty();
    }

    /**
     * Compares longValue, so 0.5 truncates to 0 and is rejected.
     */
    public static boolean isPositiveNumber(Number input) {
        return !(input == null || input.longValue() <= 0);
    }


}
