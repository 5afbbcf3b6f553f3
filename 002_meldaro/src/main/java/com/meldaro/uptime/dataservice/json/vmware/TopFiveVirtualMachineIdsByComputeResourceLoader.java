/*
 * Ranks the virtual machines of one cluster by the sum of chosen columns in their newest
 * performance sample and returns up to five object ids, highest first. getSql joins the
 * performance table to samples and objects, keeps only the sample ids from getLatestSampleIds, and
 * orders rows by the summed value. bindVariables fills the two placeholders of that subquery, and
 * buildResult stops after five rows.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TopFiveVirtualMachineIdsByComputeResourceLoader<T extends VmwarePerformanceSampleChild> extends JdbcQuery<List<Long>> {

    /**
     * Caps the number of ids returned; any further rows stay unread.
     */
    private static final int TOP_OF_INTEREST = 5;

    private Long computeResourceId;
    private final TableMetaData<T> tableMetaData;
    private final Collection<String> columnsToSum;

    public TopFiveVirtualMachineIdsByComputeResourceLoader(TableMetaData<T> tableMetaData, Collection<String> columnsToSum) {
        this.tableMetaData = tableMetaData;
        this.columnsToSum = columnsToSum;
    }

    /**
     * Must be set before execution, because it is bound as the cluster_id filter.
     */
    public void setComputeResourceId(Long computeResourceId) {
        this.computeResourceId = computeResourceId;
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> result = new ArrayList<Long>();
        // The count is checked before rs.next(), so the cursor never moves past the fifth row.
        // Fewer rows give a shorter list, and no rows give an empty one.
        for (int i = 0; i < TOP_OF_INTEREST && rs.next(); i++) {
            long vmwareObjectId = rs.getLong("vmware_object_id");
            result.add(vmwareObjectId);
        }
        return result;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameter order follows the placeholders in getLatestSampleIds: the object type first,
        // then the cluster id.
        stmt.setString(1, ManagedObjectType.VirtualMachine.toString());
        stmt.setLong(2, computeResourceId);
    }

    @Override
    public String getSql() {
        // For example, the columns read_rate and write_rate become perf.read_rate +
        // perf.write_rate, aliased data_sum.
        String columnsAddedTogether = getColumnsAddedTogether();

        return new StringBuilder()
                .append("SELECT s.vmware_object_id as vmware_object_id, (")
                .append(columnsAddedTogether)
                .append(") data_sum FROM ").append(tableMetaData.getTableName()).append(" perf")
                .append(" LEFT JOIN vmware_perf_sample s ON s.sample_id = perf.sample_id ")
                .append(" LEFT JOIN vmware_object o ON s.vmware_object_id = o.vmware_object_id")
                .append(" INNER JOIN ").append(getLatestSampleIds()).append(" latest_samples ON s.sample_id = latest_samples.sample_id")
                .append(" ORDER BY data_sum desc")
                .toString();
    }

    // Newest sample of each virtual machine in the cluster
    protected String getLatestSampleIds() {
        return new StringBuilder()
                .append("( SELECT MAX(sample.sample_id) as sample_id from ").append(tableMetaData.getTableName()).append(" innerPerf")
                .append(" LEFT JOIN vmware_perf_sample sample on sample.sample_id = innerPerf.sample_id WHERE")
                .append(" sample.vmware_object_type = ? AND sample.cluster_id = ?")
                .append("  GROUP BY sample.vmware_object_id)")
                .toString();
    }

    /**
     * Prefixes each name with the perf alias used in getSql, so it resolves against the
     * performance table.
     */
    private Collection<String> getColumnNamesPrefixedWithTableAlias() {
        Collection<String> result = new ArrayList<String>();
        for (String columnName : columnsToSum) {
            result.add("perf." + columnName);
        }
        return result;
    }

    private String getColumnsAddedTogether() {
        Collection<String> columnNamesPrefixedWithTableAlias = getColumnNamesPrefixedWithTableAlias();
        return Imploder.implode(" + ", columnNamesPrefixedWithTableAlias);
    }
}
