/*
 * Converts between interval text such as "1h30m" and a TimeInterval held as whole seconds. parse
 * asks a TimeIntervalParser for number-then-unit pairs and sums each pair in seconds. A number
 * without a unit takes the default unit, which is seconds unless changed; null means such input is
 * an error. format does the reverse, splitting seconds into days, hours, minutes and seconds and
 * leaving out parts that are zero.
 */
package com.meldaro.uptime.base.ems.datacenter.timeinterval;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

public class TimeIntervalFormat {
    /**
     * Unit for a number with no letter; null makes such a number a ParseException.
     */
    private TimeUnit defaultUnit;

    public TimeIntervalFormat() {
        setDefaultUnit(TimeUnit.SECONDS);
    }

    public TimeInterval parse(String string) throws ParseException {
        // Pairs simply add: "1m90s" gives 60 + 90 = 150. Empty input never enters the loop and
        // yields 0.
        int seconds = 0;
        TimeIntervalParser spec = new TimeIntervalParser(string);
        while (spec.hasMore()) {
            int quantity = spec.matchNumber();
            TimeUnit unit = spec.matchUnit();
            // matchUnit returns null only when the text is used up, so the default applies only to
            // a trailing bare number, as in "1m1" or "11".
            if (unit == null)
                unit = getDefaultUnitIfSet();
            seconds += unit.toSeconds(quantity);
        }
        return new Seconds(seconds);
    }


    private TimeUnit getDefaultUnitIfSet() throws ParseException {
        if (defaultUnit == null)
            throw new ParseException("No Default unit specified, a unit must be included.", 1);
        return defaultUnit;
    }

    public String format(TimeInterval interval) {
        int seconds = interval.asSeconds();
        // Zero is written as "0" so the result is never an empty string.
        if (seconds == 0)
            return "0";
        StringBuilder format = new StringBuilder();
        // Largest units are taken first. For example, 3661 has no whole day, then 1h leaves 61,
        // then 1m leaves 1, giving "1h1m1s".
        if (seconds >= 86400) {
            int days = seconds / 86400;
            seconds = seconds % 86400;
            format.append(days);
            format.append('d');
        }
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            seconds = seconds % 3600;
            format.append(hours);
            format.append('h');
        }
        if (seconds >= 60) {
            int minutes = seconds / 60;
            seconds = seconds % 60;
            format.append(minutes);
            format.append('m');
        }
        if (seconds > 0) {
            format.append(seconds);
            format.append('s');
        }
        return format.toString();
    }

    public void setDefaultUnit(TimeUnit unit) {
        this.defaultUnit = unit;
    }

}
