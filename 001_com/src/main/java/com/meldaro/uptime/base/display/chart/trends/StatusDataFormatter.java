/*
 * Buckets timestamped status samples into 100 equal time slices between a start and a finish,
 * keeping the worst status seen in each slice in a master array. setDateRange must run first,
 * because every slot calculation uses the start and slice width it sets. Each addSample back-fills
 * the empty slots since the previous sample with that sample's status, then merges the new status
 * into its own slot. finish fills the slots after the last sample and splits the master into one
 * array per status.
 */
package com.meldaro.uptime.base.display.chart.trends;

import java.util.Calendar;
import java.util.Date;

public class StatusDataFormatter
{
	public static final int NUMBER_OF_SLICES = 100;

	/**
	 * Ordinals rise with severity, so the larger of two is the worse status; UNSET_VALUE marks a
	 * slot nothing has written yet.
	 */
	public static final double CRIT_VALUE = 5;
	public static final double WARN_VALUE = 4;
	public static final double OK_VALUE = 3;
	private static final double UNKNOWN_VALUE = 2;
	public static final double MAINT_VALUE = 1;
	public static final double UNSET_VALUE = 0;

	private double[] okData = new double[NUMBER_OF_SLICES];
	private double[] warnData = new double[NUMBER_OF_SLICES];
	private double[] critData = new double[NUMBER_OF_SLICES];
	private double[] maintData = new double[NUMBER_OF_SLICES];
	private double[] unknownData = new double[NUMBER_OF_SLICES];

	private Date timeSlices[] = new Date[StatusDataFormatter.NUMBER_OF_SLICES];

	private double[] masterStatus = new double[NUMBER_OF_SLICES];

	//internal helper variables
	private Calendar start = null;
	private double sliceDuration = 0; // In Millis

	private double lastStatus = UNSET_VALUE;
	private Calendar lastSampletime;

	public double[] getMasterStatus()
	{
		// Returns the live array, so callers see later samples through the same reference.
		return masterStatus;
	}

	public void addSample(String status, Calendar date)
	{
		// Runs first so the gap is filled with the previous sample's status before this sample
		// replaces it.
		fillPreviousInMaster(status, date);

		int indexToPopulate = calculateInsertIndex(date);

		double exsistingStatus = masterStatus[indexToPopulate];
		double worst = getWorstState(exsistingStatus, getStatusOrdinal(status));

		//place the new status in the master
		masterStatus[indexToPopulate] = worst;
	}

	/**
	 * Truncates elapsed / sliceDuration to two decimals, then takes the ceiling minus one. With
	 * 864000 ms slices, 8640000 ms elapsed gives 10.0 and slot 9; 100 ms past the midpoint gives
	 * 50.000115, cut to 50.00, so slot 49 rather than 50. Dates before start or inside the first
	 * slice give slot 0; dates after finish give 100 or more, past the arrays.
	 */
	private int calculateInsertIndex(Calendar date)
	{
		long elapsed = date.getTimeInMillis() - start.getTimeInMillis();
		int index = 0;
		// A zero-width range sends every date to slot 0 without dividing by zero.
		if (sliceDuration == 0 || elapsed < sliceDuration)
		{
			index = 1;
		} else
		{
			double slotIndex = (elapsed / sliceDuration);
			slotIndex *= NUMBER_OF_SLICES;
			slotIndex = Math.floor(slotIndex);
			slotIndex = slotIndex / NUMBER_OF_SLICES;
			int slotNum = (int) Math.ceil(slotIndex);

			index = slotNum;
		}

		int indexToPopulate = index - 1;
		return indexToPopulate;
	}

	private void fillPreviousInMaster(String status, Calendar sampletime)
	{
		double currentStatus = getStatusOrdinal(status);
		// An unset previous status, as after an unrecognized name, gives way so the gap takes the
		// current one.
		if (lastStatus == 0)
		{
			lastStatus = currentStatus;
		}

		if (lastSampletime == null)
		{
			// this is the first sample, just store 
			lastSampletime = sampletime;
		}

		//populate the master table
		int indexToPopulate = calculateInsertIndex(sampletime);
		// On the first sample the last and current slots match, so nothing before it is filled.
		fillMasterFromLastTill(indexToPopulate);

		lastStatus = currentStatus;
		lastSampletime = sampletime;
	}

	private void fillMasterFromLastTill(int indexToPopulate)
	{
		if (lastSampletime == null)
		{
			return;
		}

		// Fills from the previous sample's slot up to, but not including, the target; slots
		// already set are left alone.
		int lastSetIndex = calculateInsertIndex(lastSampletime);
		for (int i = lastSetIndex; i < indexToPopulate; i++)
		{
			if (masterStatus[i] == UNSET_VALUE)
			{
				masterStatus[i] = lastStatus;
			}
		}

	}

	private double getWorstState(double exsisting, double status)
	{
		if (exsisting >= status)
		{
			return exsisting;
		} else
		{
			return status;
		}
	}

	private double getStatusOrdinal(String status)
	{
		if ("CRIT".equals(status))
		{
			return CRIT_VALUE;
		} else if ("WARN".equals(status))
		{
			return WARN_VALUE;
		} else if ("OK".equals(status))
		{
			return OK_VALUE;
		} else if ("MAINT".equals(status))
		{
			return MAINT_VALUE;
		} else if ("UNKNOWN".equals(status))
		{
			return UNKNOWN_VALUE;
		} else
		{
			// Null and unrecognized names, matched case-sensitively, give UNSET and so never raise
			// a slot.
			return UNSET_VALUE;
		}
	}

	public void setDateRange(Calendar start, Calendar finish)
	{
		this.start = start;
		long millis = finish.getTimeInMillis() - this.start.getTimeInMillis();
		// Kept fractional: a 1666 ms range gives 16.66 ms slices; equal dates give 0.
		sliceDuration = millis / (double) NUMBER_OF_SLICES; // In Millis

		long baseMinTime = start.getTimeInMillis();
		Calendar sliceCalendar = Calendar.getInstance();
		sliceCalendar.setTimeInMillis(baseMinTime);

		for (int i = 0; i < timeSlices.length; i++)
		{
			timeSlices[i] = sliceCalendar.getTime();
			// The cast drops the fraction on each step, so with 16.66 ms slices, slice 99 starts
			// at start + 1584 ms.
			sliceCalendar.add(Calendar.MILLISECOND, (int) sliceDuration);
		}

	}

	public Date[] getTimeSlices()
	{
		return timeSlices;
	}

	public void finish()
	{

		// Fill out the last data points
		fillMasterFromLastTill(NUMBER_OF_SLICES);

		// fill the other data arrays
		double currentRunningStatus = UNSET_VALUE;
		for (int i = 0; i < masterStatus.length; i++)
		{

			double value = masterStatus[i];
			// Unset slots carry the running status forward; leading unset slots stay 0 in every
			// output array.
			if (currentRunningStatus != value
					&& value != UNSET_VALUE)
			{
				// change in status so update the current status
				currentRunningStatus = value;
			}

			//check which state we should colour
			if (currentRunningStatus == OK_VALUE)
			{
				// Each slot is written only in the array matching its running status; the other
				// arrays keep 0 there.
				okData[i] = currentRunningStatus;
			}
			if (currentRunningStatus == WARN_VALUE)
			{
				warnData[i] = currentRunningStatus;
			}
			if (currentRunningStatus == CRIT_VALUE)
			{
				critData[i] = currentRunningStatus;
			}
			if (currentRunningStatus == MAINT_VALUE)
			{
				maintData[i] = currentRunningStatus;
			}
			if (currentRunningStatus == UNKNOWN_VALUE)
			{
				unknownData[i] = currentRunningStatus;
			}

		}
	}

	public double[] getOkData()
	{
		return okData;
	}

	public double[] getWarnData()
	{
		return warnData;
	}

	public double[] getCritData()
	{
		return critData;
	}

	public double[] getMaintData()
	{
		return maintData;
	}

	public double[] getUnknownData()
	{
		return unknownData;
	}

}
