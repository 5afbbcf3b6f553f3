/*
 * Sets WorkloadQuery's field name to proc_name, so the query reports distinct proc_name values.
 */
package com.meldaro.uptime.dataservice.query;

public class GetDistinctProcessesForInstanceQuery extends WorkloadQuery {

    public GetDistinctProcessesForInstanceQuery() {
        this.fieldName = "proc_name";
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_PROCESSES_FOR_INSTANCE";
    }

   
    
}
