/*
 * JUnit 3 tests for StatusDataFormatter over a one-day range split into 864 s slices. setUp runs
 * before each test, building the fixed calendars and a fresh formatter already given the
 * min-to-max range, so each test starts with an empty master array. The chosen times land on known
 * slots: min in 0, other (2 h 24 min in) in 9, mid (12 h in) in 49 and max in 99. Tests add
 * samples, sometimes call finish, and check slot ranges with assertRangeHasStatus.
 */
package com.meldaro.uptime.base.display.chart.trends;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class StatusDataFormatterTest extends TestCase
{

	private StatusDataFormatter formatter = null;

	/**
	 * Other and mid sit exactly on slice boundaries inside the min-to-max day.
	 */
	private Calendar minCalendar;
	private Calendar maxCalendar;
	private Calendar otherCalendar;
	private Calendar midCalendar;
	
	public void testCritDataArrayLength()
	{
		// The array exists at full length before any sample or finish.
		double statusValues[] = formatter.getMasterStatus();
		assertNotNull(statusValues);
		assertEquals(StatusDataFormatter.NUMBER_OF_SLICES, statusValues.length);
	}	
	
	public void testTimeSlicesCalcualtedForOneDate()
	{
		// minCaldendar as start and finish
		formatter.setDateRange(minCalendar, minCalendar);

		Date[] timeSlices = formatter.getTimeSlices();
		assertNotNull(timeSlices);
		
		//not more slices than expected
		assertEquals(StatusDataFormatter.NUMBER_OF_SLICES, timeSlices.length);
		for (Date date : timeSlices)
		{
			assertNotNull(date);
		}
		
		
		// A zero-length range gives a slice width of 0, so each calendar step adds nothing and all
		// 100 start times equal the start.
		for (int i = 0; i < timeSlices.length; i++)
		{
			Date currentSlice = timeSlices[i];
			//all slice timestamps equal the start
			assertEquals(minCalendar.getTime(), currentSlice);
		}

	}
	
	public void testTimeSlicesCalcualtedFor24HourRange()
	{
		// min caldendar to max calendar. (set in setUp)
		Date[] timeSlices = formatter.getTimeSlices();
		assertNotNull(timeSlices);
		
		//not more slices than expected
		assertEquals(StatusDataFormatter.NUMBER_OF_SLICES, timeSlices.length);
		for (Date date : timeSlices)
		{
			assertNotNull(date);
		}
		
		Date lastSlice = null;
		for (int i = 0; i < timeSlices.length; i++)
		{
			if (lastSlice != null)
			{
				Date currentSlice = timeSlices[i];
				long millis = currentSlice.getTime() - lastSlice.getTime();
				// 86400000 ms / 100 = 864000 ms, or 864 s between neighbouring start times.
				assertEquals(864, (int) (millis / 1000));
			}
			lastSlice = timeSlices[i];
		}

	}
	
	public void testAddOneSampleWithZeroLengthRange()
	{
		// minCaldendar as start and finish
		formatter.setDateRange(minCalendar, minCalendar);
		// With width 0, calculateInsertIndex takes its first branch and puts the sample in slot 0;
		// no later sample or finish fills anything else.
		formatter.addSample("CRIT", minCalendar);
		
		double statusValues[] = formatter.getMasterStatus();
		assertNotNull(statusValues);
		assertEquals(StatusDataFormatter.NUMBER_OF_SLICES, statusValues.length);
		
		assertRangeHasStatus(0,0, StatusDataFormatter.CRIT_VALUE,statusValues);
		assertRangeHasStatus(1,99, StatusDataFormatter.UNSET_VALUE,statusValues);
	}
	
	public void testAddOneSampleWith24HourRange()
	{
		// 8640000 ms elapsed / 864000 = 10.0, ceiling 10, minus one gives slot 9. The first sample
		// fills nothing before it, and finish is not called, so all other slots stay unset.
		formatter.addSample("CRIT", otherCalendar);
		
		double statusValues[] = formatter.getMasterStatus();
		assertNotNull(statusValues);
		assertEquals(StatusDataFormatter.NUMBER_OF_SLICES, statusValues.length);
		
		//check we have a good span of unset from 0 to the crit indicator slot
		assertRangeHasStatus(0,8, StatusDataFormatter.UNSET_VALUE,statusValues);
		assertRangeHasStatus(9,9, StatusDataFormatter.CRIT_VALUE,statusValues);
		assertRangeHasStatus(10,statusValues.length -1, StatusDataFormatter.UNSET_VALUE,statusValues);
	}

	public void testAddTwoSamples()
	{
		formatter.addSample("CRIT", minCalendar);
		// This sample's gap fill also writes CRIT into slots 1 to 98; only the two end slots are
		// checked.
		formatter.addSample("WARN", maxCalendar);

		double statusValue[] = formatter.getMasterStatus();
		assertNotNull(statusValue);

		assertEquals(StatusDataFormatter.CRIT_VALUE, statusValue[0]);

		assertEquals(StatusDataFormatter.WARN_VALUE, statusValue[99]);
	}

	public void testAddTwoSamplesJustOffBoundary()
	{
		// a sample one second after the start still lands in the first slice
		Calendar justOffCalendar = Calendar.getInstance();
		justOffCalendar.setTime(minCalendar.getTime());
		// 1000 ms is under the 864000 ms slice width, so the sample goes to slot 0.
		justOffCalendar.add(Calendar.SECOND, 1);

		formatter.addSample("CRIT", justOffCalendar);
		formatter.addSample("WARN", maxCalendar);

		//make sure the finish fills out the equivilant of a full day
		formatter.finish();

		double[] master = formatter.getMasterStatus();
		// The WARN sample's gap fill writes CRIT into 1 to 98; finish adds nothing, because slot
		// 99 already holds WARN.
		assertRangeHasStatus(0, 98, StatusDataFormatter.CRIT_VALUE, master);
		assertRangeHasStatus(99, 99, StatusDataFormatter.WARN_VALUE, master);
	}

	public void testSliceDurationWithPartialSeconds()
	{
		// the range is not a whole number of milliseconds per slice

		Calendar closeMaxCalendar = Calendar.getInstance();
		closeMaxCalendar.setTime(minCalendar.getTime());
		// 1666 ms / 100 gives 16.66 ms slices, not a whole number of milliseconds.
		closeMaxCalendar.add(Calendar.MILLISECOND, 1666);

		formatter.setDateRange(minCalendar, closeMaxCalendar);

		formatter.addSample("CRIT", minCalendar);
		// The quotient 1666 / 16.66 is about 100; truncation to two decimals then the ceiling give
		// slot 99 even if the division lands a hair off. This sample's gap fill writes CRIT into 1
		// to 98 without any call to finish.
		formatter.addSample("WARN", closeMaxCalendar);
		double[] master = formatter.getMasterStatus();

		//check that filling was done up to the last slice

		assertRangeHasStatus(0, 98, StatusDataFormatter.CRIT_VALUE, master);
		assertRangeHasStatus(99, 99, StatusDataFormatter.WARN_VALUE, master);
	}

	public void testCase3426SliceDurationWithDivideError()
	{
		Calendar fakeStartCalendar = Calendar.getInstance();
		fakeStartCalendar.setTimeInMillis(1145390200000L);
		Calendar fakeFinishCalendar = Calendar.getInstance();
		// The span of 522401906 ms divides into fractional 5224019.06 ms slices.
		fakeFinishCalendar.setTimeInMillis(1145912601906L);

		formatter.setDateRange(fakeStartCalendar, fakeFinishCalendar);

		formatter.addSample("CRIT", fakeStartCalendar);
		// Whether the finish quotient comes out just under or just over 100, the two-decimal
		// truncation and ceiling map it to slot 99.
		formatter.addSample("WARN", fakeFinishCalendar);

		double statusValue[] = formatter.getMasterStatus();
		assertNotNull(statusValue);

		assertEquals(StatusDataFormatter.CRIT_VALUE, statusValue[0]);
		assertEquals(StatusDataFormatter.WARN_VALUE, statusValue[99]);

	}

	public void testWorstCaseSavedInSameSlice()
	{
		// The getter returns the live array, so this reference shows each later addSample.
		double statusValue[] = formatter.getMasterStatus();
		assertNotNull(statusValue);

		//set the warn status, and check that the warn is saved
		formatter.addSample("WARN", otherCalendar);
		assertEquals(StatusDataFormatter.WARN_VALUE, statusValue[9]);

		//set the crit status, and check that the crit is saved
		formatter.addSample("CRIT", otherCalendar);
		// CRIT (5) outranks WARN (4) in getWorstState, so it replaces the value.
		assertEquals(StatusDataFormatter.CRIT_VALUE, statusValue[9]);

		//try and over write it and check that crit is still in place
		formatter.addSample("WARN", otherCalendar);
		// A lower status in the same slot leaves the higher one; the gap fill starts and ends at
		// slot 9, so it writes nothing.
		assertEquals(StatusDataFormatter.CRIT_VALUE, statusValue[9]);
	}

	public void testDataStructuresAfterFinish()
	{
		formatter.addSample("WARN", minCalendar);
		formatter.addSample("CRIT", otherCalendar);
		formatter.addSample("WARN", maxCalendar);

		// The master becomes WARN in 0 to 8 (sample plus fill), CRIT in 9 to 98 and WARN in 99;
		// finish copies each run into its matching array.
		formatter.finish();

		double critData[] = formatter.getCritData();
		double warnData[] = formatter.getWarnData();

		// Should be filled out from 0 to 98 and analyzed for crit/warn status
		assertRangeHasStatus(0, 8, StatusDataFormatter.UNSET_VALUE, critData);
		assertRangeHasStatus(9, 98, StatusDataFormatter.CRIT_VALUE, critData);
		assertRangeHasStatus(99, 99, StatusDataFormatter.UNSET_VALUE, critData);

		// Should be filled out from 0 to 98 and analyzed for crit/warn status
		assertRangeHasStatus(0, 8, StatusDataFormatter.WARN_VALUE, warnData);
		assertRangeHasStatus(9, 98, StatusDataFormatter.UNSET_VALUE, warnData);
		assertRangeHasStatus(99, 99, StatusDataFormatter.WARN_VALUE, warnData);
	}

	public void testAllDataStructuresAfterFinish()
	{
		long minTime = minCalendar.getTimeInMillis();
		long maxTime = maxCalendar.getTimeInMillis();
		Date midDate = new Date(minTime + (maxTime - minTime) / 2);
		// This local calendar hides the field but holds the same midpoint time, slot 49.
		Calendar midCalendar = Calendar.getInstance();
		midCalendar.setTime(midDate);

		formatter.addSample("WARN", minCalendar);
		formatter.addSample("CRIT", otherCalendar);
		formatter.addSample("MAINT", midCalendar);
		formatter.addSample("OK", maxCalendar);

		// The master becomes WARN 0 to 8, CRIT 9 to 48, MAINT 49 to 98 and OK 99; no sample is
		// UNKNOWN, so that array stays all 0.
		formatter.finish();

		double okData[] = formatter.getOkData();
		double warnData[] = formatter.getWarnData();
		double critData[] = formatter.getCritData();
		double maintData[] = formatter.getMaintData();
		double unknownData[] = formatter.getUnknownData();

		assertRangeHasStatus(0, 98, StatusDataFormatter.UNSET_VALUE, okData);
		assertRangeHasStatus(99, 99, StatusDataFormatter.OK_VALUE, okData);

		assertRangeHasStatus(0, 8, StatusDataFormatter.WARN_VALUE, warnData);
		assertRangeHasStatus(9, 99, StatusDataFormatter.UNSET_VALUE, warnData);

		assertRangeHasStatus(0, 8, StatusDataFormatter.UNSET_VALUE, critData);
		assertRangeHasStatus(9, 48, StatusDataFormatter.CRIT_VALUE, critData);
		assertRangeHasStatus(49, 99, StatusDataFormatter.UNSET_VALUE, critData);

		assertRangeHasStatus(0, 99, StatusDataFormatter.UNSET_VALUE, unknownData);

		assertRangeHasStatus(0, 48, StatusDataFormatter.UNSET_VALUE, maintData);
		assertRangeHasStatus(49, 98, StatusDataFormatter.MAINT_VALUE, maintData);
		assertRangeHasStatus(99, 99, StatusDataFormatter.UNSET_VALUE, maintData);
	}

	public void testMasterFillingNoSamples()
	{
		// With no samples the last sample time is null, so finish fills nothing and every slot
		// stays 0.
		formatter.finish();
		double master[] = formatter.getMasterStatus();

		assertRangeHasStatus(0, 99, StatusDataFormatter.UNSET_VALUE, master);
	}

	public void testMasterFilling()
	{
		double master[] = formatter.getMasterStatus();

		assertRangeHasStatus(0, 99, StatusDataFormatter.UNSET_VALUE, master);

		formatter.addSample("OK", minCalendar);

		// A first sample sets only its own slot.
		assertRangeHasStatus(0, 0, StatusDataFormatter.OK_VALUE, master);
		assertRangeHasStatus(1, 99, StatusDataFormatter.UNSET_VALUE, master);


		formatter.addSample("CRIT", midCalendar);
		// The CRIT sample fills 1 to 48 with OK; finish then fills 50 to 99 with the last status,
		// CRIT.
		formatter.finish();

		assertRangeHasStatus(0, 48, StatusDataFormatter.OK_VALUE, master);
		assertRangeHasStatus(49, 99, StatusDataFormatter.CRIT_VALUE, master);

	}

	// a CRIT followed by an OK in the same slice must only mark that one slice as CRIT
	public void testCase3449WorstCaseFillsTooMuchAfterFinish()
	{

		Calendar midCalendarSameSlot = Calendar.getInstance();
		// 100 ms past mid gives 43200100 / 864000 = 50.000115, cut to 50.00, ceiling 50: slot 49,
		// the same slot as mid.
		midCalendarSameSlot.setTimeInMillis(midCalendar.getTimeInMillis() + 100);

		formatter.addSample("OK", minCalendar);
		formatter.addSample("CRIT", midCalendar);
		formatter.addSample("OK", midCalendarSameSlot);
		formatter.addSample("OK", maxCalendar);

		// The same-slot OK keeps CRIT in 49 but makes OK the last status, so the max sample fills
		// 50 to 98 with OK rather than CRIT.
		formatter.finish();

		double master[] = formatter.getMasterStatus();
		assertRangeHasStatus(0, 48, StatusDataFormatter.OK_VALUE, master);
		assertRangeHasStatus(49, 49, StatusDataFormatter.CRIT_VALUE, master);
		assertRangeHasStatus(50, 99, StatusDataFormatter.OK_VALUE, master);
	}

	private void assertRangeHasStatus(int startRange, int endRange,
			double status, double statusValues[])
	{
		// Both bounds are inclusive; an end past 99 goes beyond the arrays.
		for (int i = startRange; i <= endRange; i++)
		{
			assertEquals(status, statusValues[i]);
		}
	}

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();

		// Fixed start/end range times that always exist
		minCalendar = Calendar.getInstance();
		minCalendar.set(2006, Calendar.JUNE, 15, 10, 0, 0);
		// set(...) leaves the current milliseconds in place, so each calendar zeroes them to keep
		// the gaps exact multiples of the slice width.
		minCalendar.set(Calendar.MILLISECOND, 0);
		
		maxCalendar = Calendar.getInstance();
		maxCalendar.set(2006, Calendar.JUNE, 16, 10, 0, 0);
		maxCalendar.set(Calendar.MILLISECOND, 0);
		
		otherCalendar =  Calendar.getInstance();
		otherCalendar.set(2006, Calendar.JUNE, 15, 12, 24, 0);
		otherCalendar.set(Calendar.MILLISECOND, 0);

        long minTime = minCalendar.getTimeInMillis();
        long maxTime = maxCalendar.getTimeInMillis();
        // Half the range is 43200000 ms, exactly 50 slices, so this time maps to slot 49.
        Date midDate = new Date(minTime + (maxTime - minTime) / 2);
        midCalendar = Calendar.getInstance();
        midCalendar.setTime(midDate);

		formatter = new StatusDataFormatter();
		formatter.setDateRange(minCalendar, maxCalendar);
	}

	@Override
	protected void tearDown() throws Exception
	{
		formatter = null;

		super.tearDown();
	}

}
