/*
 * Narrows the master id query to masters assigned to service groups other than the given one,
 * binding that group id to the clause's single placeholder.
 */
package com.meldaro.uptime.base.servicegroup;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MasterErdcIdByServiceGroupSetLoader extends MasterErdcIdSetLoader {

    private Long serviceGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, serviceGroupId);
    }

    @Override
    protected String getAdditionalWhereClause() {
        return "where servicegroup_id <> ?";
    }


    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

}
