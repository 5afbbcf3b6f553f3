/*
 * Builds one NetworkDeviceSummary that averages the newest summary rows of the devices set through
 * setEntityIds. load first fetches every row of those devices stamped with the single newest
 * sampletime among them. It then sums the five metrics and divides each sum by the row count. The
 * sample time of the result is taken from the first fetched row.
 */
package com.meldaro.uptime.globalscan;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummary;
import com.meldaro.uptime.resourcescan.NetworkDeviceSummaryTable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LastDayMostRecentRecordsLoader extends Loader<NetworkDeviceSummary> {

    private Collection<Long> networkDeviceIds;

    @Override
    public NetworkDeviceSummary load(Session session) {
        List<NetworkDeviceSummary> mostRecentSummaryForAllDevices = loadMostRecentRecords(session);
        return getAverageFromListOfDevices(mostRecentSummaryForAllDevices);
    }

    private NetworkDeviceSummary getAverageFromListOfDevices(List<NetworkDeviceSummary> mostRecentRecordForAllDevices) {
        int size = mostRecentRecordForAllDevices.size();
        // Without rows, an empty summary is returned early. This keeps get(0) in getSampleTime
        // from running on an empty list, and keeps the divisions below from dividing by zero.
        if (size == 0) {
            return new NetworkDeviceSummary();
        }
        NetworkDeviceSummary average = new NetworkDeviceSummary();
        NetworkDeviceSummary total = sum(mostRecentRecordForAllDevices);

        // Each average is its total divided by the row count. Two devices with latency 10 and 30
        // give 40 / 2 = 20.
        average.setLatency(total.getLatency() / size);
        average.setTotalDiscardRate(total.getTotalDiscardRate() / size);
        average.setTotalErrorRate(total.getTotalErrorRate() / size);
        average.setUsageInPercent(total.getUsageInPercent() / size);
        average.setUsageOutPercent(total.getUsageOutPercent() / size);
        average.setSampleTime(getSampleTime(mostRecentRecordForAllDevices));
        return average;
    }

    private NetworkDeviceSummary sum(List<NetworkDeviceSummary> mostRecentRecordForAllDevices) {
        NetworkDeviceSummary total = new NetworkDeviceSummary();
        // Every total starts at zero so that the loop below has a value to add each row's metric
        // to.
        total.setLatency(0d);
        total.setTotalDiscardRate(0d);
        total.setTotalErrorRate(0d);
        total.setUsageInPercent(0d);
        total.setUsageOutPercent(0d);

        for (NetworkDeviceSummary networkDeviceSummary : mostRecentRecordForAllDevices) {
            total.setLatency(total.getLatency() + networkDeviceSummary.getLatency());
            total.setTotalDiscardRate(total.getTotalDiscardRate() + networkDeviceSummary.getTotalDiscardRate());
            total.setTotalErrorRate(total.getTotalErrorRate() + networkDeviceSummary.getTotalErrorRate());
            total.setUsageInPercent(total.getUsageInPercent() + networkDeviceSummary.getUsageInPercent());
            total.setUsageOutPercent(total.getUsageOutPercent() + networkDeviceSummary.getUsageOutPercent());
        }
        return total;
    }

    private Date getSampleTime(List<NetworkDeviceSummary> mostRecentRecordForAllDevices) {
        // The first row stands for all of them, since the where clause keeps only rows whose
        // sampletime equals the one maximum value.
        NetworkDeviceSummary firstRecord = mostRecentRecordForAllDevices.get(0);
        return firstRecord.getSampleTime();
    }

    private List<NetworkDeviceSummary> loadMostRecentRecords(Session session) {
        // An anonymous subclass is used so that its where clause can read networkDeviceIds from
        // this loader when it runs.
        InstanceListLoader<NetworkDeviceSummary> loader = new InstanceListLoader<NetworkDeviceSummary>(new NetworkDeviceSummaryTable()) {
            @Override
            protected String getWhereClause() {
                // The maximum sampletime is taken over these devices only, so devices without a
                // row at that exact time are left out of the average.
                return " where sampletime in (select max(sampletime) from network_device_summary where " +
                        SqlHelper.getInClauseFor("entity_id", networkDeviceIds) + ") and " +
                        SqlHelper.getInClauseFor("entity_id", networkDeviceIds);
            }
        };

        return loader.execute(session);

    }

    /**
     * Must be set before load, because the where clause builds both IN clauses from this
     * collection.
     */
    public void setEntityIds(Collection<Long> networkDeviceIds) {
        this.networkDeviceIds = networkDeviceIds;
    }
}
