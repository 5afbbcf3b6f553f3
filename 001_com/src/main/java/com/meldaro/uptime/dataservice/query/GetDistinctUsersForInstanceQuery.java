/*
 * Sets WorkloadQuery's field name to ps_uid, so the query reports distinct ps_uid values.
 */
package com.meldaro.uptime.dataservice.query;

public class GetDistinctUsersForInstanceQuery extends WorkloadQuery {

    public GetDistinctUsersForInstanceQuery() {
        this.fieldName = "ps_uid";
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_USERS_FOR_INSTANCE";
    }

}
