/*
 * Applies the shared group-to-instance join layout to the servicegroup_masters table with fixed
 * constraint and index names. The public name constant lets other code address this table
 * directly, as the membership delete in ServiceGroupMasters does.
 */
package com.meldaro.uptime.base.servicegroup;

public class ServiceGroupMasterMembershipTable extends ServiceGroupInstanceMemberTable {

    public static final String name = "servicegroup_masters";

    public ServiceGroupMasterMembershipTable() {
        super(name);
    }

    @Override
    protected String getServiceGroupFKName() {
        return "FK7F8357FC49478315";
    }

    @Override
    protected String getErdcInstanceFKName() {
        return "FK7F8357FC264E71C6";
    }

    @Override
    protected String getErdcInstanceIndexName() {
        return "IDX_045";
    }

}
