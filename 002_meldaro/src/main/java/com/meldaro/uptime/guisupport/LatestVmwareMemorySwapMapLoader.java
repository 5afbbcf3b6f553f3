/*
 * Builds a map from VMware object id to the swap_used value of that object's latest basic sample.
 * It covers only the ids given through setVmwareObjectIds, which must be called before getSql.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LatestVmwareMemorySwapMapLoader extends JdbcQuery<Map<Long, Long>> {

    /**
     * Ids placed in the IN clause; null until set.
     */
    private Collection<Long> vmwareObjectIds;

    @Override
    protected Map<Long, Long> buildResult(ResultSet rs) throws SQLException {
        Map<Long, Long> result = new HashMap<>();
        // If the query returns several rows for one object id, the last row read overwrites
        // earlier ones.
        while (rs.next()) {
            result.put(rs.getLong("vmware_object_id"), rs.getLong("swap_used"));
        }
        return result;
    }

    @Override
    public String getSql() {
        //noinspection StringConcatenationMissingWhitespace
        return "SELECT advanced.swap_used, sample.vmware_object_id, sample.vmware_object_type "
                + "FROM vmware_perf_mem_advanced advanced "
                + "LEFT JOIN vmware_perf_sample sample ON sample.sample_id = advanced.sample_id "
                + "INNER JOIN vmware_latest_basic_sample latest on sample.sample_id = latest.sample_id "
                + "WHERE" + SqlHelper.getInClauseFor("sample.vmware_object_id", vmwareObjectIds);
    }

    public void setVmwareObjectIds(Collection<Long> vmwareObjectIds) {
        this.vmwareObjectIds = vmwareObjectIds;
    }

}
