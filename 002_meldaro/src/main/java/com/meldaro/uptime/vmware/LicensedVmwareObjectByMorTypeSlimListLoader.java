/*
 * Lists licensed VMware objects of one mor type across all vCenters, sorted by display name and
 * built through VmwareObjectTable. setMorType must be called before running, because bindVariables
 * dereferences morType.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class LicensedVmwareObjectByMorTypeSlimListLoader extends
        InstanceListLoader<VmwareObject> {

    private ManagedObjectType morType;

    public LicensedVmwareObjectByMorTypeSlimListLoader() {
        super(new VmwareObjectTable());
    }

    public void setMorType(ManagedObjectType morType) {
        this.morType = morType;
    }

    @Override
    protected String getWhereClause() {
        return " where status = ? and mor_type = ? ";
    }

    @Override
    protected String getOrderByClause() {
        return " order by display_name";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binds the Licensed status first and the mor type's enum name second, matching the where
        // clause.
        stmt.setString(1, VmwareObjectStatus.Licensed.toString());
        stmt.setString(2, this.morType.name());
    }
}
