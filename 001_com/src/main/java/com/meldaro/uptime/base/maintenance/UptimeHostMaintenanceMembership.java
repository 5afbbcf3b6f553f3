/*
 * Plain holder for one host-to-maintenance link: the host's entity id and the maintenance id,
 * matching the two columns its metadata class maps in host_maintenance.
 */
package com.meldaro.uptime.base.maintenance;

public class UptimeHostMaintenanceMembership {

    private Long entityId;
    private Long maintenanceId;

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
    
}
