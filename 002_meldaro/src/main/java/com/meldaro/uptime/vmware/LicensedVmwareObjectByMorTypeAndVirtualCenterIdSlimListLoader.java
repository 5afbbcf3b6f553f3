/*
 * Lists licensed VMware objects of one mor type that belong to one vCenter, sorted by display name
 * and built through VmwareObjectTable. Both setters must be called before running, because
 * bindVariables calls morType.name() and unboxes vCenterId, and a null in either throws
 * NullPointerException.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LicensedVmwareObjectByMorTypeAndVirtualCenterIdSlimListLoader extends
        InstanceListLoader<VmwareObject> {

    private ManagedObjectType morType;
    private Long vCenterId;

    public LicensedVmwareObjectByMorTypeAndVirtualCenterIdSlimListLoader() {
        super(new VmwareObjectTable());
    }

    public void setMorType(ManagedObjectType morType) {
        this.morType = morType;
    }

    @Override
    protected String getWhereClause() {
        // Placeholder order is status, mor type, vCenter id, which matches the bind order below.
        return " where status = ? and mor_type = ? and virtual_center_id = ?";
    }

    @Override
    protected String getOrderByClause() {
        return " order by display_name";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, VmwareObjectStatus.Licensed.toString());
        stmt.setString(2, this.morType.name());
        stmt.setLong(3, vCenterId);
    }

    
    public void setVirtualCenterId(Long vCenterId) {
        this.vCenterId = vCenterId;
    }

}
