/*
 * Builds free, used and total memory chart series, in megabytes, for the host resolved by
 * getPerfGathererInfo. queryGetSeriesList opens a session, loads free-memory samples through
 * FreeMemoryLoader and a total-memory lookup through TotalMemoryLookupLoader, both using that same
 * session, and closes the session in a finally block. For each sample, used memory is total minus
 * free, with the total taken from the lookup at that sample's time. The show flags decide which of
 * the three series are returned, in the order total, used, free.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.FreeMemorySample;
import com.meldaro.uptime.database.FreeMemoryLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class FreeMemorySeriesQuery extends AdhocReportQuery {

    /**
     * Divisor that turns the stored kilobyte values into megabytes, for example 2097152 KB / 1024
     * = 2048 MB.
     */
    private static final int KB_TO_MB = 1024;

    private boolean showTotal = true;
    private boolean showUsedMemory = true;
    private boolean showFreeMemory = true;

    /**
     * Set for each call to queryGetSeriesList and shared by both loaders, so they read through one
     * connection that the finally block closes.
     */
    private Session session;

    @Override public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        session = SessionManager.getSession();

        try {
            Long instanceId = getErdcPerfInstanceIdAsLong();
            // Returns an empty list without loading anything; the finally block still closes the
            // session.
            if (instanceId == null) {
                return new ArrayList<Series>();
            }

            List<FreeMemorySample> freeMemories = loadFreeMemory(instanceId);
            return buildSeriesFromResult(freeMemories);
        } finally {
            session.close();
        }

    }

    private List<FreeMemorySample> loadFreeMemory(Long instanceId) {
        FreeMemoryLoader freeMemoryLoader = new FreeMemoryLoader();
        freeMemoryLoader.setInstanceId(instanceId);
        freeMemoryLoader.setStartTime(start);
        freeMemoryLoader.setEndTime(end);
        freeMemoryLoader.setConnectorFromSession(session);

        return (List) freeMemoryLoader.execute();
    }

    /**
     * Example: a sample with 524288 KB free and a looked-up total of 2097152 KB adds 512 to free,
     * 1536 to used and 2048 to total.
     */
    public List<Series> buildSeriesFromResult(List<FreeMemorySample> samples) {
        List<Series> results = new ArrayList<Series>();
        Series total = new Series("totalmem", "Total Memory (MB)");
        Series freeMem = new Series("freemem", "Free Memory (MB)");
        Series usedMem = new Series("usedmem", "Memory Used (MB)");

        TotalMemoryLookup totalMemoryLookup = getStoredMemoryLookup();

        for (FreeMemorySample freeMemorySample : samples) {
            String sampleTime = dateFormatter.dateToFormattedString(freeMemorySample.getSampleTime());
            Double freeMemValue = freeMemorySample.getMemorySize();
            freeMem.addDataPoint(sampleTime, convertToMegabyte(freeMemValue));

            // The lookup key is the formatted time parsed back, so it has only the precision that
            // dateFormatter keeps, not the raw sample time.
            Timestamp sampleTimeValue = dateFormatter.formattedStringToTimestamp(sampleTime);
            Long totalMem = totalMemoryLookup.lookupTotalMemoryFor(sampleTimeValue);
            // Total and free are both in kilobytes, so the difference is converted to megabytes
            // only after subtracting.
            usedMem.addDataPoint(sampleTime, convertToMegabyte(totalMem - freeMemValue));
            total.addDataPoint(sampleTime, convertToMegabyte(totalMem.doubleValue()));
        }

        // The series are appended in a fixed order: total, then used, then free, each only when
        // its flag is set; all three flags default to true.
        if (isShowTotal()) {
            results.add(total);
        }

        if (isShowUsedMemory()) {
            results.add(usedMem);
        }

        if (showFreeMemory) {
            results.add(freeMem);
        }

        return results;
    }

    private Number convertToMegabyte(Double valueInKilobyte) {
        return valueInKilobyte / KB_TO_MB;
    }

    private TotalMemoryLookup getStoredMemoryLookup() {
        TotalMemoryLookupLoader loader = new TotalMemoryLookupLoader();
        loader.setEntityId(entity);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private boolean isShowUsedMemory() {
        return showUsedMemory;
    }

    private boolean isShowTotal() {
        return showTotal;
    }

    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }

    public void setShowUsedMemory(boolean showUsedMemory) {
        this.showUsedMemory = showUsedMemory;
    }

    public void setShowFreeMemory(boolean showFreeMemory) {
        this.showFreeMemory = showFreeMemory;
    }
}
