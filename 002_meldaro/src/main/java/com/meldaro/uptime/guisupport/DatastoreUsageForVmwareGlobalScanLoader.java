/*
 * Loads usage and capacity from the latest sample of each given VMware datastore and reduces them
 * to one DatastorePerformance. The query joins each usage row to its sample, keeps only samples
 * listed as latest, and filters by the configured datastore ids. buildResult wraps each row in a
 * performance object and hands the set to the injected aggregation function, so both setters must
 * be called before the query runs. WorstCaseFilter picks the highest usage-to-capacity ratio,
 * while SumFunction adds all rows together.
 */
package com.meldaro.uptime.guisupport;

import com.google.common.base.Function;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;

public class DatastoreUsageForVmwareGlobalScanLoader extends JdbcQuery<DatastorePerformance> {

    private Collection<Long> datastoreIds;
    private Function<Collection<DatastorePerformance>, DatastorePerformance> aggregationFunction;

    @Override
    protected DatastorePerformance buildResult(ResultSet rs) throws SQLException {
        HashSet<DatastorePerformance> allPerformances = new HashSet<DatastorePerformance>();

        while (rs.next()) {
            DatastorePerformance performance = new DatastorePerformance();
            performance.setUsageTotal(rs.getLong("usage_total"));
            // Capacity is stored as the provisioned value, which both aggregations use as the
            // denominator or total.
            performance.setProvisioned(rs.getLong("capacity"));
            allPerformances.add(performance);
        }
        // With no rows the function gets an empty set: WorstCaseFilter then returns a freshly
        // constructed performance, and SumFunction returns zero totals.
        return aggregationFunction.apply(allPerformances);
    }

    @Override
    public String getSql() {
        return "SELECT datastore.usage_total, datastore.capacity " +
                "FROM vmware_perf_datastore_usage datastore " +
                " LEFT JOIN vmware_perf_sample sample ON sample.sample_id = datastore.sample_id " +
                "INNER JOIN vmware_latest_datastore_sample latest on sample.sample_id = latest.sample_id " +
                "WHERE " +  SqlHelper.getInClauseFor("sample.vmware_object_id", datastoreIds);
    }

    public void setDatastoreIds(Collection<Long> datastoreIds) {
        this.datastoreIds = datastoreIds;
    }

    public void setAggregationFunction(Function<Collection<DatastorePerformance>, DatastorePerformance> aggregationFunction) {
        this.aggregationFunction = aggregationFunction;
    }

    public static class WorstCaseFilter implements Function<Collection<DatastorePerformance>, DatastorePerformance> {

        @Override
        public DatastorePerformance apply(Collection<DatastorePerformance> from) {
            DatastorePerformance worstPerformance = new DatastorePerformance();
            for (DatastorePerformance datastorePerformance : from) {
                worstPerformance = getWorst(datastorePerformance, worstPerformance);
            }
            return worstPerformance;
        }

        private DatastorePerformance getWorst(DatastorePerformance datastorePerformance, DatastorePerformance worstPerformance) {
            // The starting value from apply is replaced by the first row whenever its usage total
            // is null. Rows always carry a non-null usage, because getLong returns a primitive
            // that is boxed.
            if (hasNoData(worstPerformance)) {
                return datastorePerformance;
            }

            double currentUsageRatio = getUsageRatio(datastorePerformance);
            double worstUsageRatio = getUsageRatio(worstPerformance);

            // Ties keep the earlier winner. For example, usage 80 of capacity 100 gives 0.8 and
            // beats 50 of 100 at 0.5.
            if (currentUsageRatio > worstUsageRatio) {
                return datastorePerformance;
            }

            return worstPerformance;
        }

        private boolean hasNoData(DatastorePerformance worstPerformance) {
            return worstPerformance.getUsageTotal() == null;
        }

        private double getUsageRatio(DatastorePerformance datastorePerformance) {
            Long currentUsage = datastorePerformance.getUsageTotal();
            Long currentProvisioned = datastorePerformance.getProvisioned();
            // Zero or negative capacity yields a ratio of 0.0 instead of dividing by zero, which
            // ranks that datastore lowest.
            if (currentProvisioned <= 0) {
                return 0.0;
            }
            return (double) currentUsage / currentProvisioned;
        }
    }

    public static class SumFunction implements Function<Collection<DatastorePerformance>, DatastorePerformance> {

        @Override
        public DatastorePerformance apply(Collection<DatastorePerformance> from) {
            Long allUsageTotal = 0L;
            Long allProvisionsed = 0L;
            for (DatastorePerformance datastorePerformance : from) {
                // For example, rows (30, 100) and (50, 200) sum to usage 80 and provisioned 300.
                allUsageTotal += datastorePerformance.getUsageTotal();
                allProvisionsed += datastorePerformance.getProvisioned();
            }
            return getAggregatedPerformance(allUsageTotal, allProvisionsed);
        }

        private DatastorePerformance getAggregatedPerformance(Long allUsageTotal, Long allProvisionsed) {
            DatastorePerformance aggregatedPerformance = new DatastorePerformance();
            aggregatedPerformance.setUsageTotal(allUsageTotal);
            aggregatedPerformance.setProvisioned(allProvisionsed);
            return aggregatedPerformance;
        }

    }
}
