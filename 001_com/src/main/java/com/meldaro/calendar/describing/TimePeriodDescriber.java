/*
 * Renders a TimePeriod as script-like text that TimePeriodParser can read back, choosing the form
 * by the period's recurrence type. Most forms read only the first block's template date and
 * duration. The weekly form reads every block to list its day names in Sunday-to-Saturday order.
 * formatHours adds an "h:mmAM-h:mmPM" range unless the duration is exactly one day, so all-day
 * periods carry no hours. The SimpleDateFormat fields are held per instance and use the JVM's
 * default time zone and locale.
 */
package com.meldaro.calendar.describing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TimePeriodDescriber {

    /**
     * Pads the day to two digits, e.g. "Jan 01, 2007"; the tests expect "Jan 1" to come back as
     * "Jan 01".
     */
    private SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");

    /**
     * Writes hours without padding and minutes always, e.g. "9:00AM".
     */
    private SimpleDateFormat hourFormat = new SimpleDateFormat("h:mmaa");

    /**
     * Short day names such as "Mon"; DayOrderComparator matches these exact strings when sorting.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");

    private SimpleDateFormat yearlyFormat = new SimpleDateFormat("MMM dd");

    public String describe(TimePeriod period) {
        RecurrenceType recurrenceType = period.getRecurrenceType();
        // A period with no recurrence type, such as an empty new TimePeriod, is reported as never
        // active.
        if (recurrenceType == null) {
            return "<This period is never active.>";
        }
        if (RecurrenceType.DAILY.equals(recurrenceType)) {
            return "<This period is always active.>";
        }
        if (RecurrenceType.ONE_TIME.equals(recurrenceType)) {
            return describeOneTimePeriod(period);
        }
        if (RecurrenceType.WEEKLY.equals(recurrenceType)) {
            String weekly = describeWeeklyTimePeriod(period);
            // Matches only when all seven days are listed and no hours were added, so a seven-day
            // schedule limited to set hours keeps its full form.
            if ("Every Sun,Mon,Tue,Wed,Thu,Fri,Sat".equals(weekly)) {
                return "24x7";
            }
            return weekly;
        }
        if (RecurrenceType.YEARLY.equals(recurrenceType)) {
            return describeYearlyTimePeriod(period);
        }
        if (RecurrenceType.MONTHLY.equals(recurrenceType)) {
            return describeMonthlyTimePeriod(period);
        }
        if (RecurrenceType.ORDINAL.equals(recurrenceType)) {
            return describeOrdinalTimePeriod(period);
        }
        if (RecurrenceType.LAST_ORDINAL.equals(recurrenceType)) {
            return describeLastOrdinalTimePeriod(period);
        }
        // A recurrence type not handled above yields null.
        return null;
    }

    private String describeLastOrdinalTimePeriod(TimePeriod period) {
        TimeBlock block = getFirstBlock(period);
        Date date = block.getTemplateDate();
        // The day name comes from the template date itself; which occurrence in the month it is is
        // not read.
        return "Every month on the last " + dayFormat.format(date) + formatHours(date, block.getDuration());
    }

    private String describeOrdinalTimePeriod(TimePeriod period) {
        TimeBlock block = getFirstBlock(period);
        Calendar calendar = block.getTemplateCalendar();
        // DAY_OF_WEEK_IN_MONTH is used as the ordinal, e.g. the third Wednesday gives 3 and so "third".
        // This value does not depend on the calendar's first day of the week.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        Date date = calendar.getTime();
        return "Every month on the " + getNameForOrdinalWeek(dayOfWeek) + " " + dayFormat.format(date)
                + formatHours(date, block.getDuration());
    }

    private String describeMonthlyTimePeriod(TimePeriod period) {
        TimeBlock block = getFirstBlock(period);
        Calendar calendar = block.getTemplateCalendar();
        // Day of month, e.g. 5 gives "5th" through getSuffixForDayOfMonth.
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        return "Every month on the " + date + getSuffixForDayOfMonth(date)
                + formatHours(block.getTemplateDate(), block.getDuration());
    }

    private String describeYearlyTimePeriod(TimePeriod period) {
        TimeBlock block = getFirstBlock(period);
        Date date = block.getTemplateDate();
        return "Every " + yearlyFormat.format(date) + formatHours(date, block.getDuration());
    }

    private String describeWeeklyTimePeriod(TimePeriod period) {
        List<String> days = new ArrayList<String>();
        String hourString = "";
        // hourString stays empty while blocks last exactly one day, so the first block with a
        // shorter or longer duration supplies the single hour range for the whole list.
        for (TimeBlock block : period.getBlocks()) {
            String currentDay = dayFormat.format(block.getTemplateDate());
            days.add(currentDay);
            if (hourString.equals("")) {
                hourString = formatHours(block.getTemplateDate(), block.getDuration());
            }
        }
        return "Every " + getDayString(days) + hourString;
    }

    private String describeOneTimePeriod(TimePeriod period) {
        TimeBlock block = getFirstBlock(period);
        TimeInterval duration = block.getDuration();
        Date templateDate = block.getTemplateDate();

        // A one-time block over several days uses the From/To form, e.g. Jul 01 5:00AM plus its
        // duration gives "to Jul 10, 2007 12:00PM". A block of exactly one calendar day keeps the
        // short date form.
        if (block.isDurationSpanMultipleDays() && !block.isExactlyOneFullCalendarDay()) {
            return formatFixedBlockPeriod(duration, templateDate);
        }
        return format.format(templateDate) + formatHours(templateDate, duration);
    }

    private String formatFixedBlockPeriod(TimeInterval duration, Date templateDate) {
        return "From" + " " + formatFixedDateTime(templateDate) + " to" + " "
                + formatFixedDateTime(new Date(templateDate.getTime() + duration.asMillisecondsAsLong()));
    }

    private String formatFixedDateTime(Date templateDate) {
        return format.format(templateDate) + " " + hourFormat.format(templateDate);
    }

    private String getDayString(List<String> days) {
        String result = "";
        boolean first = true;

        // Sorts days by week position, so blocks added in any order give "Mon,Tue,..."; a name not
        // in the list gets -1 and sorts first.
        String[] dayArr = days.toArray(new String[0]);
        Arrays.sort(dayArr, new DayOrderComparator());

        for (String day : dayArr) {
            if (first) {
                result = day;
                first = false;
            } else {
                result += "," + day;
            }
        }
        return result;
    }

    private String formatHours(Date date, TimeInterval duration) {
        String hours = "";
        // For example, a 9:00AM start with eight hours gives " 9:00AM-5:00PM", with a leading
        // space so it can follow the date or day text.
        if (duration.asSeconds() != TimeInterval.ONE_DAY.asSeconds()) {
            hours = " " + hourFormat.format(date) + "-"
                    + hourFormat.format(new Date(date.getTime() + duration.asMillisecondsAsLong()));
        }
        return hours;
    }

    /**
     * Orders short day names from Sun to Sat by their index in the array.
     */
    public class DayOrderComparator implements Comparator<String> {
        private String[] days = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

        public int compare(String left, String right) {
            int firstOrder = findOrder(left);
            int secondOrder = findOrder(right);
            if (firstOrder < secondOrder) {
                return -1;
            }
            if (firstOrder > secondOrder) {
                return 1;
            }
            return 0;
        }

        private int findOrder(String dayName) {
            for (int i = 0; i < days.length; i++) {
                if (dayName.equals(days[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * 11, 12 and 13 fall through to the default and get "th"; values outside 1–31 get no suffix.
     */
    private String getSuffixForDayOfMonth(int day) {
        switch (day) {
        case 1:
        case 21:
        case 31:
            return "st";
        case 2:
        case 22:
            return "nd";
        case 3:
        case 23:
            return "rd";
        default:
            if (day <= 31 && day >= 1)
                return "th";
        }
        return "";
    }

    /**
     * Only ordinals 1 to 4 have names; any other value returns null.
     */
    private String getNameForOrdinalWeek(int monthlyWeek) {
        switch (monthlyWeek) {
        case 1:
            return "first";
        case 2:
            return "second";
        case 3:
            return "third";
        case 4:
            return "fourth";
        }
        return null;
    }

    /**
     * Returns the first block the list's iterator gives, or null when the period has no blocks.
     */
    private TimeBlock getFirstBlock(TimePeriod period) {
        List<TimeBlock> blocks = period.getBlocks();
        for (TimeBlock block : blocks) {
            return block;
        }
        return null;
    }
}
