/*
 * Loads capacity readings for a guest VM's file systems from the previous selector's start up to
 * the current time, for the growth calculation in GetStorageGrowthQueryBase.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;
import com.meldaro.uptime.base.display.report.fscapgrowth.FSCapacityTimeRangeLoader;
import com.meldaro.uptime.base.event.Clock;

import java.util.List;

public class GetGuestFileSystemQuery extends GetStorageGrowthQueryBase {
	
	@Override
	public String getName() {
		return "GET_GUEST_FILE_SYSTEM_CAPACITY";
	}

	@Override
	protected List<CapacityInfo> getInfoList(Clock current, DateSelector previous) {
		FSCapacityTimeRangeLoader loader = new FSCapacityTimeRangeLoader();
		loader.setVmEntityId(getId());
		loader.setStart(previous.getStart());
		loader.setEnd(current.getNowAsCalendar());
		// The raw List cast skips generic checking, so the elements are assumed to be
		// CapacityInfo.
		return (List) loader.execute();
	}
}
