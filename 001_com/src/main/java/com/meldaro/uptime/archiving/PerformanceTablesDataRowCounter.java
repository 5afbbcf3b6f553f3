package com.meldaro.uptime.archiving;

public class PerformanceTablesDataRowCounter extends ArchiveDataRowCounter {
    /**
     * Uses the default row counter, which joins to performance_sample to get the sample time
     * because these tables hold only a sample id.
     */
    @Override
    public String getSql() {

        //we need to inner join onto performance_sample so we can filter by date

        String sql = "select count(*) from " + tableName + " data inner join performance_sample s on data.sample_id = s.id"
                + " where sample_time < ?";

        return sql;
    }
}
