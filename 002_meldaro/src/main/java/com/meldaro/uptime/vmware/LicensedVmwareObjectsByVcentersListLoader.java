/*
 * Lists licensed VMware objects whose vCenter is any of a collected set of ids, sorted by display
 * name and built through VmwareObjectTable. The ids come from the constructor list, from
 * addVcenterId, or from addVcenter using the object's vmware object id, and all of them are
 * appended to one list. Only the status is bound; SqlHelper writes the ids into the SQL as an IN
 * clause.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LicensedVmwareObjectsByVcentersListLoader extends InstanceListLoader<VmwareObject> {

    /**
     * The list keeps ids in the order they were appended, duplicates included.
     */
    private final List<Long> vCenterIds = new ArrayList<Long>();

    public LicensedVmwareObjectsByVcentersListLoader() {
        super(new VmwareObjectTable());
    }

    /**
     * The given ids are copied into vCenterIds, so later changes to the caller's list have no
     * effect here.
     */
    public LicensedVmwareObjectsByVcentersListLoader(List<Long> vmwareObjectIds) {
        super(new VmwareObjectTable());
        vCenterIds.addAll(vmwareObjectIds);
    }

    public void addVcenterId(Long vCenterVmwareObjectId) {
        this.vCenterIds.add(vCenterVmwareObjectId);
    }

    public void addVcenter(VmwareObject vCenter) {
        this.vCenterIds.add(vCenter.getVmwareObjectId());
    }

    @Override
    protected String getWhereClause() {
        return " where status = ? and " + SqlHelper.getInClauseFor("virtual_center_id", this.vCenterIds);
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, VmwareObjectStatus.Licensed.toString());
    }

    @Override
    protected String getOrderByClause() {
        return " order by display_name";
    }

}
