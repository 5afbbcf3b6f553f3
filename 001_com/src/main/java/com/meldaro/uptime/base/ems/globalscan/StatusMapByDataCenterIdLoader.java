/*
 * Counts statuses across every replication group in one data center by matching the group's
 * data_center_id column against dataCenterId.
 */
package com.meldaro.uptime.base.ems.globalscan;

public class StatusMapByDataCenterIdLoader extends AbstractStatusMapByDefiningIdLoader {

    private Long dataCenterId;

    @Override
    protected String getDefiningColumn() {
        return "data_center_id";
    }

    @Override
    protected Long getDefiningId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
