/*
 * Builds the datastore section of one datacenter's summary. It counts the Datastore descendants
 * and sums capacity and usage over the latest datastore performance rows loaded for the
 * datacenter. Each sum is converted to GB and returned as text ending in " GB". getDatastoreInfo
 * stores the given session in a field before the loader runs, so every query goes through that
 * method.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Datacenter;
import com.meldaro.uptime.vmware.Datastore;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.util.Collection;

import org.json.JSONObject;

public class VirtualCenterInventoryDatastoreInfoHelper {

    /**
     * Set at the start of each getDatastoreInfo call and read by getLatestDatastorePerfromances.
     */
    private Session session;

    public JSONObject getDatastoreInfo(Datacenter datacenter, Session session) {
        this.session = session;
        JSONObject datastoreInfo = new JSONObject();
        datastoreInfo.put("datastoreCount", getNumberOfDatastores(datacenter));
        Collection<DatastorePerformance> latestDatastorePerformances = getLatestDatastorePerfromances(datacenter);
        // Capacity and usage are strings, for example "120 GB", while datastoreCount stays a
        // number.
        datastoreInfo.put("datastoreCapacity", getTotalDatastoreCapacity(latestDatastorePerformances) + " GB");
        datastoreInfo.put("datastoreUsage", getTotalDatastoreUsage(latestDatastorePerformances) + " GB");
        return datastoreInfo;
    }

    private int getNumberOfDatastores(Datacenter datacenter) {
        Collection<Datastore> datastores = datacenter.getDescendantsOfType(Datastore.class);
        return datastores.size();
    }

    /**
     * Loads the latest performance rows for datastores under the datacenter's vmware object id,
     * using the session stored in the field.
     */
    private Collection<DatastorePerformance> getLatestDatastorePerfromances(Datacenter datacenter) {
        LatestDatastorePerformanceByDatacenterIdLoader loader = new LatestDatastorePerformanceByDatacenterIdLoader();
        loader.setDatacenterVmwareObjectId(datacenter.getVmwareObjectId());
        return loader.execute(session);
    }

    /**
     * Supplies the usage total of each row to the shared summing loop.
     */
    private Long getTotalDatastoreUsage(Collection<DatastorePerformance> latestDatastorePerformances) {
        DatastorePerformanceExtractor extractor = new DatastorePerformanceExtractor() {
            public Long extractValue(DatastorePerformance performance) {
                return performance.getUsageTotal();
            }
        };
        return getFormattedValue(latestDatastorePerformances, extractor);
    }

    /**
     * Supplies the capacity of each row to the same loop that is used for usage.
     */
    private Long getTotalDatastoreCapacity(Collection<DatastorePerformance> latestDatastorePerformances) {
        DatastorePerformanceExtractor extractor = new DatastorePerformanceExtractor() {
            public Long extractValue(DatastorePerformance performance) {
                return performance.getCapacity();
            }
        };
        return getFormattedValue(latestDatastorePerformances, extractor);
    }

    /**
     * Sums the extracted KB values with RunningTotal and converts to GB only once, after summing,
     * so any rounding in the conversion applies to the total and not to each datastore.
     */
    private Long getFormattedValue(Collection<DatastorePerformance> latestDatastorePerformances, DatastorePerformanceExtractor extractor) {

        RunningTotal tally = new RunningTotal();

        for (DatastorePerformance performance : latestDatastorePerformances) {
            tally.addToTotal(extractor.extractValue(performance));
        }

        return Kilobyte.toGigabyteAsLong(tally.getTotalValueAsLong());
    }

    /**
     * Lets getFormattedValue share one summing loop between capacity and usage, with only the
     * extracted field changing.
     */
    private interface DatastorePerformanceExtractor {
        Long extractValue(DatastorePerformance performance);
    }
}
