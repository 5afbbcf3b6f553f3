/*
 * Reuses the swap chart from LastDaySwap, but converts the swap-rate series from kilobytes per
 * second to megabytes per second. It labels the right axis "MBps" to match.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.Series;

import java.util.Date;
import java.util.List;

public class LastDayComputeResourceSwap extends LastDaySwap {

	@Override
	public String getName() {
		return "LAST_DAY_COMPUTE_RESOURCE_SWAP";
	}

	@Override
	protected List<Series> getSwapRateSeries(Date start, Date end){
		List<Series> series = super.getSwapRateSeries(start, end);
		// Only the rate series is converted here; the usage series is scaled separately by
		// LastDaySwap.
		KilobytePerSecondToMegabytePerSecondFormatter formatter = new KilobytePerSecondToMegabytePerSecondFormatter();
		return formatter.format(series);
	}

	@Override
	protected String getRightYaxisTitle() {
		return "MBps";
	}
}
