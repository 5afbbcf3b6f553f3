/*
 * Computes combined VM counts per period across a set of hosts. For each entity, the samples in
 * the range are loaded and folded into daily periods. Then each period of the requested final type
 * receives the max value of every daily period, from every entity, that it encloses. All four
 * setters must be called before getPopulatedBreakdowns.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollectionFactory;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class VirtualDensityBreakdownPeriods {
	
	private Date start;
	private Date end;
	private BreakdownPeriodType finalBreakdownType;
	private Collection<Long> entityIds;

	
	public BreakdownPeriodCollection getPopulatedBreakdowns() {
		List<BreakdownPeriodCollection> entityDailyVmCounts = new ArrayList<BreakdownPeriodCollection>();
		
		// One loader is reused for all entities; only its entity id changes between executions.
		VirtualMachineCountByEntityAndRangeListLoader loader = new VirtualMachineCountByEntityAndRangeListLoader(start, end);
		
		for (Long entityId : entityIds) {
			loader.setEntityId(entityId);
			Iterable<VirtualMachineCount> vmCounts = loader.execute();
			BreakdownPeriodCollection dailyBreakDowns = createDailysFrom(vmCounts);
			
			entityDailyVmCounts.add(dailyBreakDowns);
		}
		
		return convertToFinalType(finalBreakdownType, entityDailyVmCounts);
	}
	
	
	/**
	 * For every final period, each enclosed daily period of every entity contributes its max value
	 * through addValue; e.g. a final period enclosing three days of each of two hosts receives six
	 * values.
	 */
	private BreakdownPeriodCollection convertToFinalType(BreakdownPeriodType finalBreakdownType, List<BreakdownPeriodCollection> entityVmCounts) {
		BreakdownPeriodCollection result = BreakdownPeriodCollectionFactory.create(start, end, finalBreakdownType);
		for (BreakdownPeriod finalPeriod : result) {
			for (BreakdownPeriodCollection breakdownPeriodCollection : entityVmCounts) {
				for (BreakdownPeriod entityPeriod : breakdownPeriodCollection) {
					if (finalPeriod.encloses(entityPeriod)) {
						finalPeriod.addValue(entityPeriod.getMaxValue());
					}
				}
			}
		}
		
		return result;
	}

	private BreakdownPeriodCollection getFreshDailyBreakDowns() {
		return BreakdownPeriodCollectionFactory.create(start, end, BreakdownPeriodType.DAILY);
	}


	/**
	 * Each daily period scans every sample and adds the counts whose sample time falls within it,
	 * so samples outside all days are dropped; the work grows with periods times samples.
	 */
	private BreakdownPeriodCollection createDailysFrom(Iterable<VirtualMachineCount> vmCounts) {
		BreakdownPeriodCollection dailyBreakdowns = getFreshDailyBreakDowns();
		for (BreakdownPeriod breakdownPeriod : dailyBreakdowns) {
			for (VirtualMachineCount virtualMachineCount : vmCounts) {
				Date countTime = virtualMachineCount.getSampletime();
				if (breakdownPeriod.dateFallsWithin(countTime)) {
					long vmCount = virtualMachineCount.getCount();
					breakdownPeriod.addValue(vmCount);
				}
			}
		}
		return dailyBreakdowns;
	}

	/**
	 * Only the instant is kept; the Calendar's time zone is not stored.
	 */
	public void setEnd(Calendar end) {
		this.end = end.getTime();
	}
	
	public void setStart(Calendar start) {
		this.start = start.getTime();
	}

	public void setEntityIds(List<Long> entityIds) {
		this.entityIds = entityIds;
	}

	public void setFinalBreakDownType(BreakdownPeriodType finalBreakdownType) {
		this.finalBreakdownType = finalBreakdownType;
		
	}

	
	
}
