/*
 * Loads recent port performance rows for one entity and groups them into one
 * NetworkDevicePerformance per sample. Callers must call setEntityId and setTimeWindow before the
 * query runs, because bindVariables reads both to fill the two SQL parameters. Each result row is
 * mapped through the port table definition. Rows whose interface index is not in the supplied
 * collection are dropped, and the rest are grouped by sample_id.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class LatestNetworkPortPerformancesByEntityLoader extends JdbcQuery<Collection<NetworkDevicePerformance>> {

    private Long entityId;
    private TimeInterval timeWindow;
    private final NetworkDevicePortPerformanceTable portDefinition = new NetworkDevicePortPerformanceTable();
    /**
     * Interface indexes to keep. A row whose ifIndex is not contained here is skipped, so an empty
     * collection gives an empty result.
     */
    private final Collection<Long> validIndexes;

    public LatestNetworkPortPerformancesByEntityLoader(Collection<Long> validIndexes) {
        this.validIndexes = validIndexes;
    }

    @Override
    protected Collection<NetworkDevicePerformance> buildResult(ResultSet rs) throws SQLException {
        // The TreeMap is keyed by sample id, so values() comes back in ascending id order even
        // though the SQL sorts descending. A sample gets an entry only once one of its ports
        // passes the filter.
        Map<Long, NetworkDevicePerformance> results = Maps.newTreeMap();
        while (rs.next()) {
            updateResults(results, rs);
        }
        return results.values();
    }

    private void updateResults(Map<Long, NetworkDevicePerformance> results, ResultSet rs) throws SQLException {
        NetworkDevicePortPerformance portPerformance = portDefinition.populateObject(rs);
        if (!isValidPerformance(portPerformance)) {
            return;
        }
        // Grouping uses the sample_id column of the current row, not the mapped object.
        long sampleId = rs.getLong("sample_id");
        NetworkDevicePerformance devicePerformance = results.get(sampleId);
        if (devicePerformance == null) {
            devicePerformance = new NetworkDevicePerformance();
        }
        devicePerformance.add(portPerformance);
        // For an existing entry this put just replaces it with the same object; for a new sample
        // it is what records the entry.
        results.put(sampleId, devicePerformance);
    }

    private boolean isValidPerformance(NetworkDevicePortPerformance portPerformance) {
        return matchesUserCriteria(portPerformance);
    }

    private boolean matchesUserCriteria(NetworkDevicePortPerformance portPerformance) {
        return validIndexes.contains(portPerformance.getIfIndex());
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
        // The second parameter is the cutoff for sample_time, so only samples strictly newer than
        // now minus the window are returned.
        stmt.setTimestamp(2, dateToTimestamp(getCutoffDate()));
    }

    private Date getCutoffDate() {
        Calendar calendar = Calendar.getInstance();
        // For example, a window of 300 seconds moves the cutoff five minutes back from the current
        // default-zone time.
        calendar.add(Calendar.SECOND, -timeWindow.asSeconds());
        return calendar.getTime();
    }

    @Override
    public String getSql() {
        // The where clause keeps config rows of the same entity as the sample, and the two
        // placeholders are bound in order by bindVariables.
        return " select * from net_device_perf_port d left join net_device_perf_sample s on d.sample_id = s.id" +
                " left join net_device_port_config c on c.if_index = d.if_index"
                + " where c.entity_id = s.entity_id and s.entity_id = ? and s.sample_time > ? order by sample_id desc";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setTimeWindow(TimeInterval timeWindow) {
        this.timeWindow = timeWindow;
    }
}
