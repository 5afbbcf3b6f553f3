/*
 * Plugs timestamped performance aggregates into the Accumulator base class for one metric and
 * aggregation fixed at construction. The base class calls accept to decide whether a sample
 * belongs to a breakdown period and getValue for its number; getValue delegates to a
 * VmwareAggregateValueExtractor built afresh for each sample.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.display.report.incidentpriority.Accumulator;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWithTimestamp;

import java.util.Date;

public class VmwareAggregateAccumulator extends Accumulator<VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate>> {

	/**
	 * The name field holds a display label; CPU or Memory selects which usage figures the
	 * extractor reads.
	 */
	public enum Metric {

		CPU("CPU"), Memory("Memory");

		public final String name;

		private Metric(String name) {
			this.name = name;
		}
	}

	public enum AggregationType {

		/**
		 * Percent makes the extractor return used over total times 100; Total makes it return the
		 * used amount converted to GHz or GB.
		 */
		Total("Total"), Percent("%");

		public final String name;

		private AggregationType(String name) {
			this.name = name;
		}

	}

	private final AggregationType aggregation;
	private final Metric metric;

	public VmwareAggregateAccumulator(Metric metric, AggregationType aggregation) {
		super();
		this.metric = metric;
		this.aggregation = aggregation;
	}

	/**
	 * A sample counts for a period only when its sampletime falls within it, as judged by
	 * BreakdownPeriod.dateFallsWithin.
	 */
	@Override
	protected boolean accept(BreakdownPeriod breakdown, VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate> sample) {
		Date sampletime = sample.sampletime;
		return breakdown.dateFallsWithin(sampletime);
	}

	/**
	 * The breakdown is ignored here; the value depends only on the sample and the stored metric
	 * and aggregation.
	 */
	@Override
	protected double getValue(BreakdownPeriod breakdown, VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate> sample) {
		return getMetricFrom(sample);
	}

	private double getMetricFrom(VmwarePerformanceWithTimestamp<VmwarePerformanceAggregate> sample) {
		return getValue(sample.performance, metric, aggregation);
	}

	private double getValue(VmwarePerformanceAggregate aggregate, Metric metric, AggregationType aggregation) {
		VmwareAggregateValueExtractor extractor = new VmwareAggregateValueExtractor(aggregate);
		return extractor.getValue(metric, aggregation);
	}
}
