/*
 * Regroups ESX workload rows into generic data samples. Rows that share a sample id are merged
 * into one DataSample, and a sorted map keyed by time records which ids fall at each instant.
 * Walking that map afterwards returns the samples in ascending time order. Both maps are fields
 * that are never cleared, so a second conversion on the same instance also returns samples from
 * the first.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.EsxWorkloadSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EsxWorkloadSampleConverter {
    /**
     * Holds one DataSample per sample id; every row with that id adds its workload to the same
     * object.
     */
    private final Map<Long, DataSample> dataSampleMap = new HashMap<Long, DataSample>();
    /**
     * A TreeMap keyed by epoch millis keeps times ascending. Ids at the same instant sit in a
     * HashSet, so their relative order is unspecified.
     */
    private final Map<Long, Set<Long>> orderedTimeMap = new TreeMap<Long, Set<Long>>();

    public List<DataSample> convertEsxSamplesToDataSample(List<EsxWorkloadSample> samples) {
        ArrayList<DataSample> dataSamples = new ArrayList<DataSample>();
        // A null list yields an empty result instead of an exception.
        if (samples == null) return dataSamples;
        for (EsxWorkloadSample sample : samples) {
            EsxWorkload esxWorkload = sample.getEsxworkload();
            Date sampletime = sample.getSampletime();
            Long sampleId = esxWorkload.getSampleId();
            addSampleIdToTimeMap(sampleId, sampletime);
            DataSample dataSample = getDataSample(sampleId);
            // The sample time is overwritten by each row for that id, so the last row's time is
            // kept.
            dataSample.setSampleTime(sampletime);
            dataSample.addEsxWorkLoad(esxWorkload);
            dataSamples.add(dataSample);
        }
        List<DataSample> orderedResults = new ArrayList<DataSample>();
        // Each id is emitted once per time at which it appeared. For example, rows (id 7, t=1000),
        // (id 7, t=1000) and (id 3, t=500) give [sample 3, sample 7].
        for (Set<Long> sampleIds : orderedTimeMap.values()) {
            for (Long sampleId : sampleIds) {
                orderedResults.add(dataSampleMap.get(sampleId));
            }
        }
        return orderedResults;
    }

    private void addSampleIdToTimeMap(Long sampleId, Date sampletime) {
        long timeInMillis = sampletime.getTime();
        Set<Long> sampleIds = orderedTimeMap.get(timeInMillis);
        if (sampleIds == null) {
            sampleIds = new HashSet<Long>();
        }
        sampleIds.add(sampleId);
        // Putting the set back is required only when it is new; re-putting an existing set changes
        // nothing.
        orderedTimeMap.put(timeInMillis, sampleIds);
    }

    private DataSample getDataSample(Long sampleId) {
        DataSample dataSample = dataSampleMap.get(sampleId);
        if (dataSample == null) {
            dataSample = new DataSample();
            // A new sample gets its id here, and later rows with that id reuse this object.
            dataSample.setId(sampleId);
            dataSampleMap.put(sampleId, dataSample);
        }
        return dataSample;
    }

    /**
     * Returns the live map, which holds samples from every conversion run on this instance.
     */
    public Map<Long, DataSample> getDataSampleMap() {
        return dataSampleMap;
    }
}
