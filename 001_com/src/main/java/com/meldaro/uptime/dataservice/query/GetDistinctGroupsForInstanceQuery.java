/*
 * Sets WorkloadQuery's field name to gid, so the query reports distinct gid values.
 */
package com.meldaro.uptime.dataservice.query;

public class GetDistinctGroupsForInstanceQuery extends WorkloadQuery {

    public GetDistinctGroupsForInstanceQuery() {
        this.fieldName = "gid";
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_GROUPS_FOR_INSTANCE";
    }

   
    
}
