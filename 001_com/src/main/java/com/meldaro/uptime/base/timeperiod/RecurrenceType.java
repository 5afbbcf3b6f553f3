/*
 * Recurrence modes that Masker and TimeBlock switch on.
 */
package com.meldaro.uptime.base.timeperiod;

public enum RecurrenceType {
    ONE_TIME,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
    ORDINAL,
    LAST_ORDINAL
}
