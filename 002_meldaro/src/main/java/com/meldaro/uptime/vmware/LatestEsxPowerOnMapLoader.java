/*
 * Maps each VMware object id to its most recent powerState=On entry from vsync_update. The SQL
 * returns matching rows newest first, so buildResult keeps the first row it meets for each id and
 * skips the older ones after it. For example, rows for id 5 at timestamps 300 and 100 give a map
 * holding the 300 entry. Ids with no power-on rows are absent from the map.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LatestEsxPowerOnMapLoader extends JdbcQuery<Map<Long, UpdateLogEntry>> {

    private Collection<Long> vmwareOjbectIds;

    @Override
    protected Map<Long, UpdateLogEntry> buildResult(ResultSet resultSet) throws SQLException {
        Map<Long, UpdateLogEntry> result = new HashMap<Long, UpdateLogEntry>();
        while (resultSet.next()) {
            long vmwareObejctId = resultSet.getLong("vmware_object_id");
            // Relies on the descending timestamp order: once an id is present, any later row for
            // it is older.
            if (latestResultNotFound(result, vmwareObejctId)) {
                result.put(vmwareObejctId, buildOneObject(resultSet));
            }
        }
        return result;
    }

    private boolean latestResultNotFound(Map<Long, UpdateLogEntry> result, long vmwareObejctId) {
        return !result.containsKey(vmwareObejctId);
    }

    private UpdateLogEntry buildOneObject(ResultSet resultSet) throws SQLException {
        VsyncUpdateTable table = new VsyncUpdateTable();
        return table.populateObject(resultSet);
    }

    @Override
    public String getSql() {
        // The ids are written into the SQL text by SqlHelper rather than bound, so
        // setVmwareOjbectIds must be called first.
        return "select * from vsync_update where " + SqlHelper.getInClauseFor("vmware_object_id", this.vmwareOjbectIds)
                + " and operation='powerState' and value='On' order by timestamp desc";
    }

    public void setVmwareOjbectIds(Set<Long> vmwareOjbectIds) {
        this.vmwareOjbectIds = vmwareOjbectIds;
        
    }
}
