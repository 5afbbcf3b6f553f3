/*
 * Loads, for one datacenter, the datastore usage rows of each VMware object's newest sample,
 * skipping objects whose status matches Deleted. The overridden JdbcQuery hooks split the work:
 * getSql supplies the statement, bindVariables fills its two placeholders, and buildResult maps
 * each row through the shared table metadata.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreUsageTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class LatestDatastorePerformanceByDatacenterIdLoader extends JdbcQuery<Collection<DatastorePerformance>> {

    private Long datacenterVmwareObjectId;
    private static final VmwarePerformanceDatastoreUsageTable tableMetadata = new VmwarePerformanceDatastoreUsageTable();

    @Override
    protected Collection<DatastorePerformance> buildResult(ResultSet rs) throws SQLException {
        Collection<DatastorePerformance> result = new ArrayList<DatastorePerformance>();
        while (rs.next()) {
            DatastorePerformance performance = tableMetadata.populateObject(rs);
            
            result.add(performance);
        }
        return result;
    }
    
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, VmwareObjectStatus.Deleted.toString());
        // setLong takes a primitive long, so a datacenter id never set through
        // setDatacenterVmwareObjectId is null and fails unboxing with NullPointerException before
        // the query runs.
        stmt.setLong(2, datacenterVmwareObjectId);
    }

    @Override
    public String getSql() {
        // The inner select finds, per vmware_object_id in the datacenter, the highest sample_id
        // that has datastore usage rows; the outer join then returns every usage row of those
        // samples. For example, an object whose samples 7 and 9 both hold usage rows contributes
        // only the rows of sample 9.
        return "SELECT d.* "
            + " FROM vmware_perf_datastore_usage d"
            + " INNER JOIN vmware_perf_sample s ON d.sample_id = s.sample_id "
            + " INNER JOIN (" 
            + "SELECT MAX(sam.sample_id) sample_id, sam.vmware_object_id sam_id"
            + "              FROM vmware_perf_sample sam, vmware_perf_datastore_usage du, vmware_object o"
            + "              WHERE sam.sample_id = du.sample_id AND o.vmware_object_id = sam.vmware_object_id"
            + "              AND o.status NOT LIKE ? AND sam.datacenter_id = ?"
            + " GROUP BY sam.vmware_object_id) max_id "
            + " ON s.sample_id = max_id.sample_id"
            + " ORDER BY s.sample_time";
    }

    public void setDatacenterVmwareObjectId(Long datacenterVmwareObjectId) {
        this.datacenterVmwareObjectId = datacenterVmwareObjectId;
    }
}
