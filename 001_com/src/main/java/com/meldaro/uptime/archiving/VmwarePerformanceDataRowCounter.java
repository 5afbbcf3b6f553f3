package com.meldaro.uptime.archiving;

public class VmwarePerformanceDataRowCounter extends ArchiveDataRowCounter {

    /**
     * Same as the performance counter but joined to the VMware sample table for its sample time.
     */
    @Override
    public String getSql() {
        //we need to inner join onto vmware_performance_sample so we can filter by date

        String sql = "select count(*) from " + tableName + " data inner join vmware_performance_sample s on data.sample_id = s.id"
                + " where sample_time < ?";

        return sql;
    }
}
