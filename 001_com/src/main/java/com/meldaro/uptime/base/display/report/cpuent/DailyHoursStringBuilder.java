/*
 * Turns start and end quarter-hour indices of the day into text of the form "H:MM - H:MM". The
 * value -1 means unset. If either bound is -1, the result is "0:00 - 0:00".
 */
package com.meldaro.uptime.base.display.report.cpuent;

public class DailyHoursStringBuilder
{

    public String build(Integer start, Integer end)
    {
        String displayString = buildFullString("0:00", "0:00");

        if (!start.equals(-1) && !end.equals(-1))
        {
            displayString = buildFullString(buildHourString(start), buildHourString(end));
        }
        return displayString;
    }

    /**
     * The hour is the index divided by 4 and the minutes come from the remainder. For example, 18
     * gives 18/4=4 and 18%4=2, which is "4:30".
     */
    private String buildHourString(Integer quarterHour)
    {
        int hour = quarterHour / 4;

        String quarterHourString = getQuarterHourString(quarterHour);

        return hour + quarterHourString;
    }

    private String getQuarterHourString(Integer quarterHour)
    {
        String quarterHourString = "";

        // A negative index other than -1 leaves a negative remainder that matches no case, so only
        // the hour part is printed. For example, -2 gives "0".
        switch (quarterHour % 4)
        {
            case 0:
                quarterHourString = ":00";
                break;
            case 1:
                quarterHourString = ":15";
                break;
            case 2:
                quarterHourString = ":30";
                break;
            case 3:
                quarterHourString = ":45";
        }

        return quarterHourString;
    }

    private String buildFullString(String startStr, String endStr)
    {
        return startStr + " - " + endStr;
    }

}
