package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.base.display.chart.vsphere.workload.VmwareSampleUtils;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleTable;
import com.meldaro.uptime.vmware.performance.loader.VmwareSampleTimeSelector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * This class is used to find ACTIVE VMs for a collection of parents that have samples at sampleTime.
 */
public class ActiveVmsByParentAndSampleTimeLoader extends Loader<Collection<Long>> {

    private final Map<Long, ManagedObjectType> parentMorMap;
    private final VmwareSampleTimeSelector timeSelector;

    public ActiveVmsByParentAndSampleTimeLoader(Map<Long, ManagedObjectType> parentMorMap, VmwareSampleTimeSelector timeSelector) {
        this.parentMorMap = parentMorMap;
        this.timeSelector = timeSelector;
    }
    
    /**
     * Retrieving Virtual Machines
     * 
     * The parent mor IDs are used to look in the VMware sample table.
     */
    @Override
	public Collection<Long> load(Session session) {
        ActiveVmsByParentAndSampleTimeQuery activeVmsQuery = new ActiveVmsByParentAndSampleTimeQuery(parentMorMap,timeSelector);
        return activeVmsQuery.execute(session);
    }

    private static class ActiveVmsByParentAndSampleTimeQuery extends JdbcQuery<Collection<Long>> {
        private static final VmwarePerformanceSampleTable PERF_SAMPLE_TABLE = new VmwarePerformanceSampleTable();
		private final String parentClause;
        private final VmwareSampleTimeSelector timeSelector;

        /**
         * The parent clause is built once, at construction, from the map as it stands then.
         */
        public ActiveVmsByParentAndSampleTimeQuery(Map<Long, ManagedObjectType> parentMorMap, VmwareSampleTimeSelector timeSelector) {
            parentClause = getParentClause(parentMorMap);
            this.timeSelector = timeSelector;
        }
        
        /**
         * Builds the set of VM ids from the result returned by the query.
         */
        @Override
		protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
            // A HashSet removes a VM id that appears in several samples or under several parents.
            Collection<Long> result = new HashSet<Long>();
            while(rs.next()) {
                result.add(rs.getLong(1));
            }
            return result;
        }

        
        /**
         * Method that will be called to get the sql query statement.
         */
        @Override
		public String getSql() {
            // The time selector's SQL comes before the parent clause, so its placeholders start at
            // index 1. The parent clause sits in parentheses so that its ORs do not escape the
            // preceding ANDs.
            return "select vmware_object_id from "+ PERF_SAMPLE_TABLE.getTableName() + " where vmware_object_type='VirtualMachine' and " + timeSelector.getTimeSql() + " and (" + parentClause + ")";
        }

        /**
         * Binds the sample time parameters.
         */
        @Override
		protected void bindVariables(PreparedStatement stmt) throws SQLException {
            timeSelector.bind(stmt, 1);
        }
        
        
        /**
         * Builds the where clause that matches samples belonging to any of the given parents.
         */
        private String getParentClause(Map<Long, ManagedObjectType> parentMorMap) {
            // An empty map gives a condition that is meant to match every object instead of
            // producing an empty "()".
            if(parentMorMap.isEmpty()) {
                return "vmware_object_id >= '0'";
            }
            
            StringBuilder builder = new StringBuilder();
            
            
            // for each members in the parentMorMap, create an where clause.
            for(Map.Entry<Long, ManagedObjectType> entry: parentMorMap.entrySet()) {
                String id = entry.getKey().toString();
                String columnName = VmwareSampleUtils.getSampleColumnName(entry.getValue());
                // Each entry adds "<column> = '<id>' or ". For example, {5→X, 7→Y} gives "colX =
                // '5' or colY = '7' or ". The column is chosen per entry by its object type.
                builder.append(columnName).append(" = '").append(id).append("' or ");
            }

            // drop the trailing " or "
            return builder.substring(0, builder.length() - 4);
        }
    }
}
