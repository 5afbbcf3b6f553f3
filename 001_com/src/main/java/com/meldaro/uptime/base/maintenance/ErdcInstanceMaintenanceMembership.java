/*
 * Row object for erdc_instance_maintenance, linking an erdc instance to a maintenance profile.
 */
package com.meldaro.uptime.base.maintenance;

public class ErdcInstanceMaintenanceMembership {

    private Long erdcInstanceId;
    private Long maintenanceId;

    public Long getErdcInstanceId() {
        return erdcInstanceId;
    }

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }

    public Long getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
