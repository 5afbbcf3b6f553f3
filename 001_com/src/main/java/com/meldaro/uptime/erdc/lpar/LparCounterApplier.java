/*
 * Turns raw cumulative LPAR counters into per-interval values by comparing each workload with the
 * counters stored from the previous run. For every workload, a ValueCounterUpdater is scoped to
 * the lpar_instance domain and a per-partition subdomain, and stamped with the current time in
 * seconds. It then derives CPU usage from the purr and timebase deltas, and network and disk I/O
 * rates from summed counts. The workload objects are updated in place and returned in input order.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.counter.ValueCounter;
import com.meldaro.uptime.base.util.counter.ValueCounterUpdater;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LparCounterApplier {

	private static Logger logger = LogManager.getLogger(LparCounterApplier.class);

	public List<LparWorkload> applyCountersToAllWorkloads(
			List<RawLparWorkload> workloads) {
		List<LparWorkload> result = new ArrayList<LparWorkload>();
		for (RawLparWorkload workload : workloads) {
			result.add(applyCounters(workload));
		}
		return result;
	}

	private LparWorkload applyCounters(RawLparWorkload workload) {
		ValueCounterUpdater updater = new ValueCounterUpdater();
		updater.setDomain("lpar_instance");
		// Hostname, instance name and lpar id are joined with no separator, so the stored counters
		// are keyed per partition.
		String getUniqueLparIdentifier = workload.getHostname()+ workload.getInstanceName()+ workload.getLparId();
		updater.setSubdomain(getUniqueLparIdentifier);
		
		Long newTime = new Date().getTime() / 1000;
		updater.setTimeInSeconds(newTime);

		workload.setCpuUsage(calculateCpuUsage(updater, workload));

		Long netBytesSum = sumLongs(workload.getNetBytesOut(), workload.getNetBytesIn());
		workload.setNetworkIORate(calculateRate(updater, "netIoRate", netBytesSum, newTime));

		Long diskKytesSum = sumLongs(workload.getDiskKBytesIn(), workload.getDiskKBytesOut());
		workload.setDiskIORate(calculateRate(updater, "diskIoRate", diskKytesSum, newTime));
		return workload;
	}



	/**
	 * Adds two nullable longs, ignoring a null operand: (5, null) gives 5, and (null, null) gives
	 * null.
	 */
	private Long sumLongs(Long val1, Long val2) {
		if (val1 == null) {
			return val2;
		}

		if (val2 == null) {
			return val1;
		}

		return val1 + val2;
	}

	private Double calculateCpuUsage(ValueCounterUpdater updater, RawLparWorkload workload) {
		ValueCounter purrCounter = updater.loadAndUpdateCounter("purr", workload.getPurr());
		ValueCounter timebaseCounter = updater.loadAndUpdateCounter("timebase", workload.getLastTimebase());

		Double result = calculateCpuUsage(workload, purrCounter, timebaseCounter);
		if (result != null && result < 0) {
			logger.error("Skipping LPAR CPU value, calculated to be negative.");
			return null;
		}

		return result;
	}


	/**
	 * CPU usage is the purr delta divided by the timebase delta, rounded to two decimals by a
	 * format-then-parse round trip. For example, purr 1000 against 900 and timebase 300 against
	 * 100 gives 100/200 = 0.5. Any missing value, or a zero timebase delta, yields null.
	 */
	public Double calculateCpuUsage(RawLparWorkload workload, ValueCounter purrCounter, ValueCounter timebaseCounter) {
		DecimalFormat format = new DecimalFormat(".##");
		Long purr = workload.getPurr();
		Long previousPurr = purrCounter.getCounter();
		Long timeBase = workload.getLastTimebase();
		Long previousTimeBase = timebaseCounter.getCounter();

		if (purr == null || previousPurr == null || timeBase == null || previousTimeBase == null) {
			return null;
		}

		double deltaTime = timeBase - previousTimeBase;
		if (deltaTime == 0) {
			return null;
		}

		double result = ((purr - previousPurr) / deltaTime);
		try {
			return format.parse(format.format(result)).doubleValue();
		} catch (ParseException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	private Long calculateRate(ValueCounterUpdater updater, String name, Long newValue, Long newTime) {
		ValueCounter counter = updater.loadAndUpdateCounter(name, newValue);
		return counter.calculateRate(newValue, newTime);
	}
}
