/*
 * Tests CombinedTimePeriod.spans in two ways. A subtractive block covering a date must remove it
 * from the 9-to-5 weekdays combination. Periods parsed as "Every <day> 11:00PM-10:59PM", which run
 * past midnight, must include 08:00 on the following day. Dates are parsed with the "yyyy-MMM-dd
 * HH:mm" pattern in the default time zone and locale.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.setup.install.TimePeriodInstaller;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

@SuppressWarnings("unchecked")
public class CombinedTimePeriodTest extends TestCase {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
    private CombinedTimePeriod period;
    private TimePeriodInstaller installer;
    private CombinedTimePeriod straddlingMidnightPeriod;

    @Override
    protected void setUp() throws Exception {
        period = new CombinedTimePeriod();
        installer = new TimePeriodInstaller();
    }

    public void testSpans() throws ParseException {
        // 60000000 ms is 16:40 UTC on Thursday 1 January 1970. The assertion needs the default
        // time zone to place this inside 9-to-5 on a weekday; in EST, for example, it is 11:40.
        Date testDate = new Date(60000000);
        period = installer.get9to5WeekdaysTimePeriod();
        assertTrue(period.spans(testDate));

        TimePeriod newYears = new TimePeriod();

        // Only the template date is set, so whether the block covers testDate rests on TimeBlock's
        // defaults.
        TimeBlock block = new TimeBlock();
        block.setTemplateDate(testDate);
        newYears.addTimeBlock(block);

        // Subtracting after the additive elements still excludes the date, because spans returns
        // false on any subtractive match.
        period.subtract(newYears);

        assertFalse(period.spans(testDate));
    }

    public void testDatesInWrappingTimeRange() throws ParseException {
    	setupStraddlingMidnightPeriodForDay("Sat");
        Date sundayMorning = getSundayMorning();
		assertDateInStraddlingMidnightPeriod(sundayMorning);
		
    	setupStraddlingMidnightPeriodForDay("Wed");
		Date thrusdayMorning = getWednesdayMorning();
		assertDateInStraddlingMidnightPeriod(thrusdayMorning);
    }
    
	private Date getWednesdayMorning() throws ParseException {
		// Thursday 18 March 2010 08:00, the morning after the Wednesday 11:00PM start.
		Date thrusdayMorning = setupDate("2010-MAR-18 08:00");
		return thrusdayMorning;
	}

	private Date getSundayMorning() throws ParseException {
		// Sunday 21 March 2010 08:00, the morning after the Saturday 11:00PM start.
		Date sundayMorning = setupDate("2010-MAR-21 08:00");
		return sundayMorning;
	}
	
	private Date setupDate(String date) throws ParseException {
		return format.parse(date);
	}
	
	private void assertDateInStraddlingMidnightPeriod(Date date) {
		boolean isDateInRangePeriod = straddlingMidnightPeriod.spans(date);
		assertTrue(isDateInRangePeriod);
	}
	
    
	private void setupStraddlingMidnightPeriodForDay(String nameOfDay) throws ParseException {
		// 11:00PM to 10:59PM covers nearly 24 hours and wraps past midnight, so 08:00 the next day
		// falls inside.
		straddlingMidnightPeriod = new CombinedTimePeriodParser().parse("Every " + nameOfDay + " 11:00PM-10:59PM");
	}
}
