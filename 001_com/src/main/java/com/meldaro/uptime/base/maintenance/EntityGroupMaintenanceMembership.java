/*
 * Row object for group_maintenance, linking a group to a maintenance profile with a recursive
 * flag. EntityGroupMaintenanceMembershipMetaData maps these properties to the columns.
 */
package com.meldaro.uptime.base.maintenance;

public class EntityGroupMaintenanceMembership {

    private Long groupId;
    private Long maintenanceId;
    /**
     * Defaults to false until set.
     */
    private boolean recursive;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
}
