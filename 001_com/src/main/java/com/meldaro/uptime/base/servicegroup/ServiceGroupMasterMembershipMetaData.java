/*
 * Binds the shared instance-member table description to servicegroup_masters with fixed constraint
 * and index names. The master-id loader and master-membership saver use it.
 */
package com.meldaro.uptime.base.servicegroup;

public class ServiceGroupMasterMembershipMetaData extends ServiceGroupInstanceMemberMetaData {

    public ServiceGroupMasterMembershipMetaData() {
        super("servicegroup_masters");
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
