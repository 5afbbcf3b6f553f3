/*
 * Loads service groups tied to one Erdc instance, either where the instance is a clone that is not
 * detached or where it is recorded as a master. setInstance must be called before the query is
 * bound.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ServiceGroupByAttachedInstanceLoader extends InstanceLoader<ServiceGroup> {

    private ErdcInstance instance;

    public ServiceGroupByAttachedInstanceLoader() {
        super(new ServiceGroupTable());
    }

    @Override
    protected String getWhereClause() {
        // The three placeholders are bound by position in bindVariables, so reordering these
        // subqueries means reordering the binds.
        return "where id in (select servicegroup_id from servicegroup_clone where clone_id = ? and detached = ?) " +
               "or id in (select servicegroup_id from servicegroup_masters where instance_id = ?)";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Position 1 is the clone id, 2 limits clone rows to non-detached ones, and 3 is the
        // master instance id; the instance id fills both 1 and 3.
        stmt.setLong(1, instance.getId());
        stmt.setBoolean(2, false);
        stmt.setLong(3, instance.getId());
    }

    public void setInstance(ErdcInstance instance) {
        this.instance = instance;
    }

}
