/*
 * Loads a VMware object's aggregate rows for a window that ends now and starts 23 hours earlier.
 * It then builds hourly breakdown periods over that same window and feeds the samples into an
 * accumulator configured with the metric and aggregation type. The filled collection is returned.
 * setVmwareObjectId must be called before load, because the id is passed straight into the
 * date-range query.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.display.report.incidentpriority.Accumulator;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollectionFactory;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Generates performance breakdown periods on an hourly basis based on a VMware
 * entity's aggregate performance statistics for the last day
 */
public class LastDayVmwareAggregateHourlyLoader extends Loader<BreakdownPeriodCollection> {

	private Long vmwareObjectId;
	
	/**
	 * Fixed at construction, so each loader instance reports one metric with one aggregation type.
	 */
	private final VmwareAggregateAccumulator.Metric metric;
	private final VmwareAggregateAccumulator.AggregationType aggregationType;
	
	public LastDayVmwareAggregateHourlyLoader(VmwareAggregateAccumulator.Metric metric,
			VmwareAggregateAccumulator.AggregationType aggregationType) {
		this.metric = metric;
		this.aggregationType = aggregationType;
	}

	@Override
	public BreakdownPeriodCollection load(Session session) {
		// A single timestamp serves as both the query end and the breakdown end, so the two ranges
		// match exactly.
		Date now = new Date(); 
		Date startOfRange = getStartOfRange(now);
		List<VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate>> samples = getSamples(vmwareObjectId, startOfRange, now);
		return createHourlyBreakdowns(samples, startOfRange, now);
	}
	
	private Date getStartOfRange(Date now) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Steps back 23 hours; for example, a now of 14:30 gives a start of 15:30 on the previous
		// day.
		calendar.add(Calendar.HOUR_OF_DAY, -23);

		return calendar.getTime();
	}

	private BreakdownPeriodCollection createHourlyBreakdowns(
			List<VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate>> samples,
			Date start, Date end) {
		
		BreakdownPeriodCollection breakdowns = BreakdownPeriodCollectionFactory.create(start, end, BreakdownPeriodType.HOURLY);
		
		Accumulator accumulator = new VmwareAggregateAccumulator(metric, aggregationType);
		// The collection given to the accumulator is the same instance returned by this method.
		accumulator.setBreakdownPeriods(breakdowns);
		accumulator.accumulate(samples);
		
		return breakdowns;

	}

	private List<VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate>> getSamples(
			Long vmwareObjectId, Date start, Date end) {
		VmwarePerformanceByDateRangeListLoader<VmwarePerformanceAggregate> loader = 
			new VmwarePerformanceByDateRangeListLoader<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable());
		loader.setVmwareId(vmwareObjectId);
		loader.setStart(start);
		loader.setEnd(end);
		// The query runs through the loader's own execute, without the session that was passed to
		// load.
		return loader.execute();
	}

	public void setVmwareObjectId(Long vmwareObjectId) {
		this.vmwareObjectId = vmwareObjectId;
	}
}
