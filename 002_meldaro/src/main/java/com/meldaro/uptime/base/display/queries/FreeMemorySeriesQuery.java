/*
 * Builds total, used and free memory series in megabytes for one entity over a window, without
 * using JdbcQuery. queryGetSeriesList opens a session and resolves the entity's performance
 * instance id. It then loads the free memory samples and a total memory lookup through that same
 * session. Used memory for each sample is total minus free. The show flags, all on by default,
 * decide which of the three series are returned, and the session is closed on every path.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.FreeMemorySample;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;
import com.meldaro.uptime.database.FreeMemoryLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FreeMemorySeriesQuery implements ReportQuery {
    
    /**
     * Divisor for converting kilobytes to megabytes: 2048 KB becomes 2.0 MB.
     */
    private static final int KB_TO_MB = 1024;
    
    private boolean showTotal = true;
    private boolean showUsedMemory = true;
    private boolean showFreeMemory = true;
    
    /**
     * Kept in a field so the helper loaders reuse the one session opened for each
     * queryGetSeriesList call.
     */
    private Session session;
    
    private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
    
    private Calendar start;
    private Calendar end;
    private Long entityId;

    @Override
    public List<Series> queryGetSeriesList() {
        session = SessionManager.getSession();
        
        try{
            Long instanceId = getErdcPerfInstanceIdAsLong();
            // An entity with no performance instance yields an empty list rather than an error.
            if(instanceId == null) {
                return new ArrayList<Series>();
            }

            List<FreeMemorySample> freeMemories = loadFreeMemory(instanceId);

            return buildSeriesFromResult(freeMemories);
        } finally {
            session.close();
        }
    }

    private Long getErdcPerfInstanceIdAsLong() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entityId);
        return loader.execute(session);
    }

    private List<FreeMemorySample> loadFreeMemory(Long instanceId) {
        FreeMemoryLoader freeMemoryLoader = new FreeMemoryLoader();
        freeMemoryLoader.setInstanceId(instanceId);
        freeMemoryLoader.setStartTime(start);
        freeMemoryLoader.setEndTime(end);
        // The loader takes its connector from the shared session instead of opening its own.
        freeMemoryLoader.setConnectorFromSession(session);
        return freeMemoryLoader.execute();
    }

    private List<Series> buildSeriesFromResult(List<FreeMemorySample> samples) {
        List<Series> results = new ArrayList<Series>();
        Series total = new Series("totalmem", "Total Memory (MB)");
        Series freeMem = new Series("freemem", "Free Memory (MB)");
        Series usedMem = new Series("usedmem", "Memory Used (MB)");

        // The lookup is loaded once and then queried for each sample.
        TotalMemoryLookup totalMemoryLookup = getStoredMemoryLookup();

        for (FreeMemorySample freeMemorySample : samples) {
            String sampleTime = dateFormatter.dateToFormattedString(freeMemorySample.getSampleTime());
            Double freeMemValue = freeMemorySample.getMemorySize();
            freeMem.addDataPoint(sampleTime, convertToMegabyte(freeMemValue));

            // The formatted time string is parsed back into a timestamp, so the total lookup uses
            // the sample time at the formatter's precision.
            Timestamp sampleTimeValue = dateFormatter.formattedStringToTimestamp(sampleTime);
            Long totalMem = totalMemoryLookup.lookupTotalMemoryFor(sampleTimeValue);

            // Used memory is computed in KB before conversion. For example, a total of 8388608 KB
            // and free memory of 2097152 KB give 6291456 KB, plotted as 6144 MB.
            usedMem.addDataPoint(sampleTime, convertToMegabyte(totalMem - freeMemValue));
            total.addDataPoint(sampleTime, convertToMegabyte(totalMem.doubleValue()));
        }
        
        // Series are added in the order total, used, free, and any whose flag is off is skipped.
        // All data points are computed whatever the flags are.
        if (isShowTotal()){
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

    /**
     * Plain division by 1024 with no rounding, so fractional megabytes are kept.
     */
    private Number convertToMegabyte(Double valueInKilobyte) {
        return valueInKilobyte / KB_TO_MB;
    }

    private TotalMemoryLookup getStoredMemoryLookup() {
        TotalMemoryLookupLoader loader = new TotalMemoryLookupLoader();
        loader.setEntityId(entityId);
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

    @Override
    public void setStart(Calendar start) {
        this.start = start;
    }

    @Override
    public void setEnd(Calendar end) {
        this.end = end;
    }

    @Override
    public void setEntity(Long entity) {
        this.entityId = entity;
    }
}
