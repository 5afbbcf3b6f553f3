/*
 * Counts rows of the configured table whose sample, joined through sample_id to
 * net_device_perf_sample, has a sample_time before the bound cut-off date.
 */
package com.meldaro.uptime.archiving;

public class NetworkDevicePerformanceTablesDataRowCounter extends ArchiveDataRowCounter {
    
    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        String sampleTable = "net_device_perf_sample";
        sql.append("select count(*) from ")
                .append(tableName)
                .append(" data inner join ")
                .append(sampleTable)
                .append(" s on data.sample_id = s.id")
                .append(" where sample_time < ?");
        return sql.toString();
    }
    
}
