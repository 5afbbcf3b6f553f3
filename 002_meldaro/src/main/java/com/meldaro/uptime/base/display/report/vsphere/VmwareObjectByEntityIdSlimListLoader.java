/*
 * Loads the VmwareObject rows from VmwareObjectTable whose entity_id is in a given collection,
 * with SqlHelper.getInClauseFor building the IN condition. setEntityIds must be called before
 * loading, because getWhereClause reads the collection when the query is built.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectTable;

import java.util.Collection;

public class VmwareObjectByEntityIdSlimListLoader extends InstanceListLoader<VmwareObject> {

    private Collection<Long> entityIds;

    public VmwareObjectByEntityIdSlimListLoader() {
        super(new VmwareObjectTable());
    }

    @Override
    protected String getWhereClause() {
        return " WHERE " + SqlHelper.getInClauseFor("entity_id", entityIds);
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
