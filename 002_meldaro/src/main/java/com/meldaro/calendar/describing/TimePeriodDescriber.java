/*
 * Renders a TimePeriod as a short English description, choosing the text by its recurrence type.
 * Most types describe only the first block's template date and duration, while weekly periods
 * gather the weekday of every block. Shared helpers format dates, append an hour range unless the
 * duration is exactly one day, order weekday abbreviations and build ordinal words. The date
 * formatters are instance fields shared by all calls.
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
import java.util.Iterator;
import java.util.List;

public class TimePeriodDescriber {
	
	/**
	 * SimpleDateFormat is not thread-safe, so one describer instance must not be used from several
	 * threads at once.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat( "MMM dd, yyyy" );
	private final SimpleDateFormat hourFormat = new SimpleDateFormat( "h:mmaa" );
	private final SimpleDateFormat dayFormat = new SimpleDateFormat( "EEE" );
	private final SimpleDateFormat yearlyFormat = new SimpleDateFormat( "MMM dd" );
	
	public String describe( final TimePeriod period ) {
		
		// A null recurrence type means never active and DAILY means always active; any type not
		// handled below yields null.
		final RecurrenceType recurrenceType = period.getRecurrenceType();
		
		if( recurrenceType == null ) {
			return "<This period is never active.>";
		}
		else if( RecurrenceType.DAILY.equals( recurrenceType ) ) {
			return "<This period is always active.>" ;
		}
		else if( RecurrenceType.ONE_TIME.equals( recurrenceType ) ) {
			return describeOneTimePeriod( period );
		}
		else if( RecurrenceType.WEEKLY.equals( recurrenceType ) ) {
			String weekly = describeWeeklyTimePeriod( period );
			
			// Only matches when all seven days are present and no hour range was appended, i.e.
			// every block is exactly one day long; "Every Mon,Tue 9:00AM-5:00PM" stays as is.
			if( "Every Sun,Mon,Tue,Wed,Thu,Fri,Sat".equals(weekly) ) {
				return "24x7";
			}
			else {
				return weekly;
			}
		}
		else if( RecurrenceType.YEARLY.equals( recurrenceType ) ) {
			return describeYearlyTimePeriod( period ); 
		}
		else if( RecurrenceType.MONTHLY.equals( recurrenceType ) ) {
			return describeMonthlyTimePeriod( period );
		}
		else if( RecurrenceType.ORDINAL.equals( recurrenceType ) ) {
			return describeOrdinalTimePeriod( period );
		}
		else if( RecurrenceType.LAST_ORDINAL.equals( recurrenceType ) ){
			return describeLastOrdinalTimePeriod( period ); 
		}
		return null;
	}
	private String describeLastOrdinalTimePeriod(TimePeriod period) {
		TimeBlock block = getFirstBlock(period);
		Date date = block.getTemplateDate();
		// Only the weekday of the first block is used, e.g. "Every month on the last Fri
		// 9:00AM-5:00PM".
		return "Every month on the last " + dayFormat.format( date ) + formatHours( date, block.getDuration() );
	}
	private String describeOrdinalTimePeriod(TimePeriod period) {
		TimeBlock block = getFirstBlock(period);
		Calendar calendar = block.getTemplateCalendar();
		// DAY_OF_WEEK_IN_MONTH counts occurrences of that weekday in the month: the 10th of a
		// month starting on a Monday is its second Wednesday, giving "second Wed".
		int dayOfWeekInMonth = calendar.get( Calendar.DAY_OF_WEEK_IN_MONTH );
		Date date = calendar.getTime();
		return "Every month on the " + getNameForOrdinalWeek( dayOfWeekInMonth ) + " " + dayFormat.format( date ) + formatHours( date, block.getDuration() );
	}
	private String describeMonthlyTimePeriod(TimePeriod period) {
		TimeBlock block = getFirstBlock(period);
		Calendar calendar = block.getTemplateCalendar();
		int dayOfMonth = calendar.get( Calendar.DAY_OF_MONTH );
		return "Every month on the " + dayOfMonth + getSuffixForDayOfMonth( dayOfMonth ) + formatHours( block.getTemplateDate(), block.getDuration() );
	}
	private String describeYearlyTimePeriod(TimePeriod period) {
		TimeBlock block = getFirstBlock(period);
		Date date = block.getTemplateDate();
		return "Every " + yearlyFormat.format( date ) + formatHours( date, block.getDuration() );
	}
	private String describeWeeklyTimePeriod(TimePeriod period) {
		List<String> days = new ArrayList<String>();
		String hourString = "";
		
		// Weekdays are collected in block order and sorted later; the hour range comes from the
		// first block whose duration is not exactly one day.
		for( TimeBlock block : period.getBlocks() ) {	
			String currentDay = dayFormat.format( block.getTemplateDate() );
			days.add( currentDay );
			
			if( "".equals( hourString ) ) {
				hourString = formatHours( block.getTemplateDate(), block.getDuration() );
			}		
		}
		
		return "Every " + getDayString( days ) + hourString;
	}
	private String describeOneTimePeriod(TimePeriod period) {
		TimeBlock block = getFirstBlock(period);
		TimeInterval duration = block.getDuration();
		Date templateDate = block.getTemplateDate();
		// A block that spans several days, other than one whole calendar day, is shown as a start
		// and end timestamp; anything else is shown as a date plus an optional hour range.
		if( block.isDurationSpanMultipleDays() && ! block.isExactlyOneFullCalendarDay() ) {
			return formatFixedBlockPeriod( duration, templateDate );
		}
		else {
			return format.format( templateDate ) + formatHours( templateDate, duration );				
		}
	}
	private String formatFixedBlockPeriod(TimeInterval duration, Date templateDate) {
		// The end instant is the start plus the duration in milliseconds.
		return "From " + formatFixedDateTime( templateDate ) + " to " + formatFixedDateTime( new Date( templateDate.getTime() + duration.asMillisecondsAsLong() ) );
	}
	private String formatFixedDateTime(Date templateDate) {
		return format.format( templateDate ) + " " + hourFormat.format( templateDate );
	}
	private String getDayString(List<String> days) {
		String result = "";
		boolean first = true ;
		
		// Sorting a copy puts days in Sun..Sat order whatever order the blocks came in, e.g. [Wed,
		// Mon] becomes "Mon,Wed".
		String[] dayArr = days.toArray(new String[days.size()]);
		
		Arrays.sort( dayArr, new DayOrderComparator() );
		
		for( String day : dayArr ) {
			if( first ) {
				result = day ;
				first = false ;
			}
			else {
				result = result + "," + day; 
			}
		}
		return result;
	}
	/**
	 * Orders weekday abbreviations by their position in Sun..Sat, and an unknown name ranks -1 so
	 * it sorts first. The "EEE" formatter uses the default locale, so only English abbreviations
	 * will match.
	 */
	public static class DayOrderComparator implements Comparator<String> {

		private final String[] days = new String[]{ "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

		@Override
		public int compare(String one, String two) {
			int firstOrder = findOrder(one);
			int secondOrder = findOrder(two);
			
			if( firstOrder < secondOrder ) {
				return -1;
			}
			else if( firstOrder > secondOrder ) {
				return 1;
			}
			else {
				return 0;
			}						
		}

		private int findOrder(String compare) {
			for( int i = 0 ; i < days.length ; i++) { 
				if( compare.equals( days[i] ) ) {
					return i;
				}
			}
			return -1;
		}
	}
	
	private String formatHours( Date date, TimeInterval duration ) {
		String hours = "";
		// The hour range is left out only for a duration of exactly one day; otherwise it reads
		// e.g. " 9:00AM-5:00PM", from the start time to start plus duration.
		if( duration.asSeconds() != TimeInterval.ONE_DAY.asSeconds() ) {
			hours = " " + hourFormat.format( date ) + "-" + hourFormat.format( new Date( date.getTime() + duration.asMillisecondsAsLong() ) );
		}
	
		return hours;
	}

	private String getSuffixForDayOfMonth(int day) {
		switch( day ) {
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
			// Days 11, 12 and 13 also reach here and take "th"; values outside 1..31 get no
			// suffix.
			default:
				if( day <= 31 && day >= 1 ) {
					return "th";
				}
				else {
					return "";
				}
		}
	}
	
	private String getNameForOrdinalWeek( final int monthlyWeek ) {
		switch( monthlyWeek ) {
			case 1:
				return "first";
			case 2:
				return "second";
			case 3:
				return "third";
			case 4:
				return "fourth";
			default:
				return null ;
		}
	}
	
	private TimeBlock getFirstBlock(TimePeriod period) {
		List<TimeBlock> blocks = period.getBlocks();
		// Returns the first block, or null when the period has no blocks.
		for( Iterator<TimeBlock> i = blocks.iterator() ; i.hasNext() ; ) {
			TimeBlock block = i.next();
			return block;
		}
		return null;
	}
}
