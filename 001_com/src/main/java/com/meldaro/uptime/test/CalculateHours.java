/*
 * Prints whole hours since the epoch for a day in the current year, using the default time zone;
 * month index 6 is the seventh month because Calendar counts from zero.
 */
package com.meldaro.uptime.test;

import java.util.Calendar;

public class CalculateHours {

    public static void main(String[] args) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 14);
        calendar.set(Calendar.MONTH, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        long time = calendar.getTime().getTime();
        int millisPerHour = 60 * 60 * 1000;
        System.out.println(time/millisPerHour);
    }

}
