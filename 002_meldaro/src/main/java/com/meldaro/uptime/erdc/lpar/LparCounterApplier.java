/*
 * Turns raw LPAR workload samples into usage figures by comparing each sample with the counter
 * values stored from the previous one. For each workload, a counter updater is scoped to the
 * domain lpar_instance and a subdomain built from hostname, instance name and LPAR id, and is
 * stamped with the current time in seconds. CPU usage is the change in purr divided by the change
 * in timebase, rounded to two decimals. Network and disk IO rates come from summed byte counters.
 * Each workload object is filled in place and returned as the result.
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
    private static final Logger logger = LogManager.getLogger(LparCounterApplier.class);

    public List<LparWorkload> applyCountersToAllWorkloads(List<RawLparWorkload> workloads) {
        List<LparWorkload> result = new ArrayList<>();
        for(RawLparWorkload workload : workloads) {
            result.add(applyCounters(workload));
        }
        return result;
    }

    private LparWorkload applyCounters(RawLparWorkload workload) {
        ValueCounterUpdater updater = new ValueCounterUpdater();
        updater.setDomain("lpar_instance");
        // The subdomain keeps one LPAR's stored counters apart from another's. It joins the three
        // values with no separator.
        String getUniqueLparIdentifier = workload.getHostname() + workload.getInstanceName() + workload.getLparId();
        updater.setSubdomain(getUniqueLparIdentifier);

        // Integer division turns milliseconds into whole seconds; for example, 12,345 ms becomes
        // 12 s.
        Long newTime = new Date().getTime() / 1000L;
        updater.setTimeInSeconds(newTime);

        workload.setCpuUsage(calculateCpuUsage(updater, workload));

        Long netBytesSum = sumLongs(workload.getNetBytesOut(), workload.getNetBytesIn());
        workload.setNetworkIORate(calculateRate(updater, "netIoRate", netBytesSum, newTime));

        Long diskKytesSum = sumLongs(workload.getDiskKBytesIn(), workload.getDiskKBytesOut());
        workload.setDiskIORate(calculateRate(updater, "diskIoRate", diskKytesSum, newTime));

        return workload;
    }

    /**
     * Null means missing, not zero. One null returns the other value, and two nulls return null.
     */
    private Long sumLongs(Long val1, Long val2) {
        if(val1 == null) {
            return val2;
        }

        if(val2 == null) {
            return val1;
        }

        return val1 + val2;
    }


    /**
     * Both counters are loaded and updated with the new sample before the public overload reads
     * their stored previous values. A negative result, where purr fell while timebase rose, is
     * logged and replaced by null.
     */
    private Double calculateCpuUsage(ValueCounterUpdater updater, RawLparWorkload workload) {
        ValueCounter purrCounter = updater.loadAndUpdateCounter("purr",
                workload.getPurr());
        ValueCounter timebaseCounter = updater.loadAndUpdateCounter("timebase",
                workload.getLastTimebase());

        Double result = calculateCpuUsage(workload, purrCounter, timebaseCounter);
        if(result != null && result < 0) {
            logger.error("Skipping LPAR CPU value, calculated to be negative.");
            return null;
        }

        return result;
    }

    /**
     * Returns null when any of the four values is missing or when timebase did not change, which
     * avoids dividing by zero. For example, purr 1500 against a previous 1000, with timebase 2000
     * against 1000, gives 500 / 1000 = 0.5. A value such as 0.4567 is formatted to .46 and parsed
     * back to 0.46. Formatting and parsing use the same instance, so the round trip matches in any
     * default locale.
     */
    public Double calculateCpuUsage(RawLparWorkload workload, ValueCounter purrCounter, ValueCounter timebaseCounter) {
        DecimalFormat format = new DecimalFormat(".##"); // Rounds the value to two places after the decimal.

        Long purr = workload.getPurr();
        Long previousPurr = purrCounter.getCounter();
        Long timeBase = workload.getLastTimebase();
        Long previousTimeBase = timebaseCounter.getCounter();

        if (purr == null || previousPurr == null || timeBase == null || previousTimeBase == null) {
            return null;
        } else {
            // deltaTime is a double, so the division below is not integer division.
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
    }


    /**
     * The counter is updated with newValue first and then asked for the rate against the same
     * value and time. A null sum is passed straight through.
     */
    private Long calculateRate(ValueCounterUpdater updater, String name, Long newValue, Long newTime) {
        ValueCounter counter = updater.loadAndUpdateCounter(name, newValue);
        return counter.calculateRate(newValue, newTime);
    }
}
