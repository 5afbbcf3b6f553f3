/*
 * Replaces both WorkloadQuery SQL texts so they list distinct LPAR instance names from
 * performance_lpar_workload, returned in the item column.
 */
package com.meldaro.uptime.dataservice.query;

public class GetDistinctLparsForServerQuery extends WorkloadQuery {

    @Override
    protected String itemsForMostRecentSample() {
        // Uses only the host's latest sample, found through entity_latest_data_sample.
        String mostRecentSample = "SELECT DISTINCT instance_name as item" +
                  " FROM performance_lpar_workload WHERE sample_id = "+
                  "(SELECT sample_id FROM entity_latest_data_sample " +
                  "WHERE host_id = ?)";
        return mostRecentSample;
    }

    @Override
    protected String itemsForSampleRange() {
        // The range covers sample_time from the start, inclusive, to the end, exclusive. The
        // placeholders come in the order erdc id, start, end.
        return "SELECT DISTINCT instance_name as item" +
                 " from performance_lpar_workload plw " +
                 " inner join performance_sample s on plw.sample_id = s.id" +
                 " where erdc_id = ? and sample_time >= ?" +
                 "  and sample_time < ? ";
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_LPARS_FOR_SERVER";
    }

}
