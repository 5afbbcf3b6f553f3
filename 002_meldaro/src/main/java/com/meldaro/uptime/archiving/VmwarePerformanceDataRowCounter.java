package com.meldaro.uptime.archiving;

/**
 * Counts rows to archive for VMware performance data, which carries no time column of its own.
 */
public class VmwarePerformanceDataRowCounter extends ArchiveDataRowCounter {
    @Override
    public String getSql() {
        // join VMWARE_PERF_DATA to VMWARE_PERF_SAMPLE and use the sample_time because that's what we delete
        // on.

        String sql = new StringBuilder()
            .append("select count(*) from ")
            .append(tableName)
            .append(" data inner join ")
            .append("vmware_perf_sample")
            .append(" s on data.sample_id = s.sample_id")
            .append(" where sample_time < ?")
            .toString();
        // The unqualified sample_time resolves to the joined sample table, matching the column
        // deletions filter on.
        return sql;
    }
}
