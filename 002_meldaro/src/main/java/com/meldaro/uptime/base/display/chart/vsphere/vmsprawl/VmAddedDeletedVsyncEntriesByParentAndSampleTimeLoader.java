/*
 * Loads the vsync update-log entries that record VMs added or deleted in a time window under a set
 * of parent entities. load runs three steps in order. MorMapForEntitiesLoader turns the parent
 * entity ids into a map of VMware id to object type. ActiveVmsByParentAndSampleTimeLoader uses
 * that map and the same window to pick the VM ids. A nested JDBC query then fetches those VMs'
 * Added Object and Deleted Object rows.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VsyncUpdateTable;
import com.meldaro.uptime.vmware.performance.loader.RangeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VmAddedDeletedVsyncEntriesByParentAndSampleTimeLoader extends Loader<List<UpdateLogEntry>> {

    private final List<Long> parentEntities;
    private final Date startTime;
    private final Date endTime;

    public VmAddedDeletedVsyncEntriesByParentAndSampleTimeLoader(List<Long> parentEntities, Date startTime, Date endTime) {
        this.parentEntities = parentEntities;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public List<UpdateLogEntry> load(Session session) {
        MorMapForEntitiesLoader parentMorMapLoader = new MorMapForEntitiesLoader(parentEntities);
        Map<Long, ManagedObjectType> parentMorMap = parentMorMapLoader.load(session);

        // The VM ids are selected with the same start and end times that later bound the log
        // query.
        ActiveVmsByParentAndSampleTimeLoader activeVmsLoader =
                new ActiveVmsByParentAndSampleTimeLoader(parentMorMap, new RangeSelector(startTime, endTime));
        Collection<Long> activeVms = activeVmsLoader.load(session);

        AddedDeletedVsyncEntriesByVmwareObjectAndSampleTimeQuery vsyncEntriesQuery =
                new AddedDeletedVsyncEntriesByVmwareObjectAndSampleTimeQuery(activeVms, startTime, endTime);
        return vsyncEntriesQuery.execute(session);
    }

    private static class AddedDeletedVsyncEntriesByVmwareObjectAndSampleTimeQuery extends JdbcQuery<List<UpdateLogEntry>> {
        /**
         * This table is shared by all query instances; it supplies both the table name in the SQL
         * and the row-to-entry mapping.
         */
        private static final VsyncUpdateTable VSYNC_UPDATE_TABLE = new VsyncUpdateTable();

        private final Collection<Long> vmwareObjectIds;
        private final Date startTime;
        private final Date endTime;

        public AddedDeletedVsyncEntriesByVmwareObjectAndSampleTimeQuery(Collection<Long> vmwareObjectIds, Date startTime, Date endTime) {
            this.vmwareObjectIds = vmwareObjectIds;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        protected List<UpdateLogEntry> buildResult(ResultSet rs) throws SQLException {
            List<UpdateLogEntry> result = new ArrayList<UpdateLogEntry>();
            // One entry is added per row, in whatever order the database returns them, since the
            // SQL has no ORDER BY.
            while (rs.next()) {
                result.add(VSYNC_UPDATE_TABLE.populateObject(rs));
            }
            return result;
        }

        @Override
        public String getSql() {
            // SqlHelper splices in the id list, while the two times are bound parameters. The
            // window is open at the start and closed at the end, so an entry stamped exactly at
            // startTime is left out and one at endTime is kept.
            return "select * from " + VSYNC_UPDATE_TABLE.getTableName() +
                   " where " + SqlHelper.getInClauseFor("vmware_object_id", vmwareObjectIds) +
                   " and (operation = 'Added Object' or operation = 'Deleted Object') " +
                   " and timestamp > ? and timestamp <= ?";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            // Parameter 1 is the lower bound and parameter 2 the upper, matching the order of the
            // two placeholders in getSql.
            stmt.setTimestamp(1, new Timestamp(startTime.getTime()));
            stmt.setTimestamp(2, new Timestamp(endTime.getTime()));
        }
    }
}
