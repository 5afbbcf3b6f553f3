/*
 * Loads the entities described by UptimeHostMetaData whose ids are given, then fills in
 * VMware-specific data on each one. The InstanceListLoader base reads the rows, limited by an IN
 * clause over entityIds and sorted by display name. Each object is then passed to a
 * VmwareObjectPopulator that uses the session captured in setConnectorFromSession, so call that
 * method and setEntityIds before loading.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectPopulator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VmwareObjectListLoader<T extends VmwareObject> extends InstanceListLoader<T> {

    private Session session;
    private Collection<Long> entityIds;

    public VmwareObjectListLoader() {
        super(new UptimeHostMetaData());
    }

    @SuppressWarnings("unchecked")
    protected T populateObject(ResultSet rs) throws SQLException {
        T vmwareObject = (T) super.populateObject(rs);
        populateVmwareObject(vmwareObject);
        return vmwareObject;
    }

    private void populateVmwareObject(T vmwareObject) {
        // A new populator is made for each object, and each one gets the same stored session.
        VmwareObjectPopulator<T> populator = new VmwareObjectPopulator<T>();
        populator.setSession(session);
        populator.populate(vmwareObject);
    }

    protected String getWhereClause() {
        return " WHERE " + SqlHelper.getInClauseFor("entity_id", entityIds) + " ORDER BY display_name";
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
