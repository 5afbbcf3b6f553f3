/*
 * Steps a calendar forward one year at a time and pins each step to the month and day of month
 * taken from the block's template calendar, so every yearly block falls on the same calendar date.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.util.Calendar;
import java.util.Date;

public class YearlyTimeBlockIterator extends com.meldaro.uptime
    .sla.time.timeline.TimeBlockIterator {
  private final int month;
  private final int day;

  public YearlyTimeBlockIterator(Date start, TimeBlock block) {
    super(start, block);
    // Month and day are copied into ints once at construction and reused on every step.
    month = block.getTemplateCalendar().get(Calendar.MONTH);
    day = block.getTemplateCalendar().get(Calendar.DAY_OF_MONTH);
  }

  @Override
  protected void advance(Calendar calendar) {
    calendar.add(Calendar.YEAR, 1);
  }

  @Override
  protected void fixCalendar(Calendar calendar) {
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
  }
}
