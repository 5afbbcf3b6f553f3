/*
 * Pairs a list of collected metrics with one sample time and turns them into a DataSample.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.Date;
import java.util.List;

public class VmwareCollectedMetrics {
	private final Date sampleTime;
	private final List<Esx3DataMetric> metrics;

	public VmwareCollectedMetrics(List<Esx3DataMetric> metrics, Date sampleTime) {
		this.metrics = metrics;
		this.sampleTime = sampleTime;
	}
	public Date getSampleTime() {
		return sampleTime;
	}
	public List<Esx3DataMetric> getMetrics() {
		return metrics;
	}

	/**
	 * Builds a new sample on each call, stamps it with the shared time, and lets each metric write
	 * into it in list order; an empty list yields a sample holding only the time.
	 */
	public DataSample getDataSample() {
		DataSample dataSample = new DataSample();
		dataSample.setSampleTime(sampleTime);
		for (Esx3DataMetric metric : metrics) {
			metric.populateDataSample(dataSample);
		}
		return dataSample;
	}	
}
