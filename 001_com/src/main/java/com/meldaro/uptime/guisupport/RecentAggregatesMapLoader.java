/*
 * Loads the latest aggregate for each entity id and, unless the EMS configuration is enabled,
 * keeps only aggregates whose sample time is younger than twice that entity's performance check
 * interval. load runs LatestSampleMapLoader first, then reads the configuration flag. Only on the
 * filtering path does it run a second loader for the interval map, and both loaders take their
 * connector from the session passed to load.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * This is to abstract away the fact that that only the most recent values should be used.
 */
public class RecentAggregatesMapLoader extends Loader<Map<Long, Aggregate>> {
    /*
     * (non-Javadoc)
     *
     * @see com.meldaro.uptime.database.Loader#load(com.meldaro.uptime.database.Session)
     */
    @Override 
    public Map<Long, Aggregate> load(Session session) {
        Map<Long, Aggregate> samples = getLatestAggregates(session);
        if (isEmsEnabled()) {
            return samples;
        }
        return filterSamplesToRecentOnly(samples, session);
    }

    private Map<Long, Aggregate> getLatestAggregates(Session session) {
        LatestSampleMapLoader loader = new LatestSampleMapLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private boolean isEmsEnabled() {
        return Uptime.getConfiguration().getEmsConfig().isEnabled();
    }

    /**
     * Builds a new TreeMap, so the kept entries come back ordered by entity id and the input map
     * is only read. Each sampled entity needs an entry in the interval map, because a missing one
     * unboxes null and throws NullPointerException.
     */
    private Map<Long, Aggregate> filterSamplesToRecentOnly(Map<Long, Aggregate> samples, Session session) {
        Map<Long, Aggregate> result = new TreeMap<Long, Aggregate>();
        // now is taken once, so every sample is judged against the same instant.
        Date now = new Date();
        Map<Long, Long> checkIntervalMap = loadCheckIntervalsMap(session);
        for (Long entityId : samples.keySet()) {
            Aggregate aggregate = samples.get(entityId);
            Date sampleTime = aggregate.getDataSample().getSampleTime();
            long checkIntervalInSeconds = checkIntervalMap.get(entityId);
            if (sampleIsRecent(checkIntervalInSeconds, sampleTime, now)) {
                result.put(entityId, aggregate);
            }
        }
        return result;
    }

    private Map<Long, Long> loadCheckIntervalsMap(Session session) {
        EntityIdToPerformanceCheckIntervalMapLoader loader = new EntityIdToPerformanceCheckIntervalMapLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Example: a 300 second interval gives 300000 ms, and the limit is twice that. A sample 540000
     * ms old is kept because it is below 600000. One exactly 600000 ms old is dropped, since the
     * test is strict.
     */
    private boolean sampleIsRecent(Long checkIntervalInSeconds, Date sampleTime, Date now) {
        long elapsedTimeSinceRun = now.getTime() - sampleTime.getTime();
        long checkIntervalInMillis = checkIntervalInSeconds * 1000;
        return elapsedTimeSinceRun < 2 * checkIntervalInMillis;
    }
}
