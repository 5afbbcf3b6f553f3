/*
 * Groups per-sample CPU data into one accumulator per host id. average() passes each sample to the
 * subclass's addToRunningTotals, which can fetch or create its host's accumulator through
 * getAccumulator, and then returns every accumulator in the map. Accumulators registered
 * beforehand with addAccumulator are reused, so they keep their hostname and CPU details.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AggregateAverager {

    /**
     * This map is never cleared, so a second average() call adds to the totals of the first. A
     * host registered here with no samples still appears in the result.
     */
    private final Map<Long, AggregateDataAccumulator> hostCpuMap = new HashMap<Long, AggregateDataAccumulator>();
    private TimePeriod dailyHours;

    public List<AggregateDataAccumulator> average(List<SampleAggregateInfo> list) {
        Iterator<SampleAggregateInfo> iter = list.iterator();
        while (iter.hasNext()) {
            addToRunningTotals(iter.next());
        }
        return generateAverages();
    }

    protected abstract void addToRunningTotals(SampleAggregateInfo item);

    private List<AggregateDataAccumulator> generateAverages() {
        ArrayList<AggregateDataAccumulator> result = new ArrayList<AggregateDataAccumulator>();
        // HashMap iteration order is unspecified, so the result list has no fixed host order and
        // callers must sort it if order matters.
        for (Long hostId : hostCpuMap.keySet()) {
            result.add(getAccumulator(hostId));
        }

        return result;
    }

    protected boolean isWithinDailyHours(Date sampleTime) {
        if (dailyHours == null) {
            return true;
        }
        return dailyHours.spans(sampleTime);
    }

    /**
     * Creates and stores an accumulator on first use, so repeated lookups for one host always
     * return the same object.
     */
    protected AggregateDataAccumulator getAccumulator(Long key) {
        AggregateDataAccumulator accumultor = hostCpuMap.get(key);
        if (accumultor == null) {
            accumultor = new AggregateDataAccumulator();
            accumultor.setHostId(key);
            hostCpuMap.put(key, accumultor);
        }

        return accumultor;
    }

    public void setDailyHours(TimePeriod dailyHours) {
        this.dailyHours = dailyHours;
    }

    /**
     * Replaces any accumulator already stored under the same host id.
     */
    public void addAccumulator(AggregateDataAccumulator accumulator) {
        hostCpuMap.put(accumulator.getHostId(), accumulator);
    }
}
