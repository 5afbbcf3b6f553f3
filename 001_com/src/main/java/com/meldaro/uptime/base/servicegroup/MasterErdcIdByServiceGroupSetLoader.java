/*
 * Narrows the parent's query to master instance ids held by service groups other than the given
 * one. It binds that id into the placeholder its where clause adds, then lets the parent run the
 * query.
 */
package com.meldaro.uptime.base.servicegroup;

import java.sql.PreparedStatement;
import java.util.Set;

public class MasterErdcIdByServiceGroupSetLoader extends MasterErdcIdSetLoader {
    private Long serviceGroupId;

    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, serviceGroupId);
        return super.doWork(stmt);
    }

    @Override
    protected String getAdditionalWhereClause() {
        return "where servicegroup_id <> ?";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

}
