/*
 * Declares six Windows agent disk metrics, each with a display caption and unit string. Busy is
 * measured in percent and the other five in the generic unit "number". None reports subcontent.
 * Busy and BytesPerSec are the ones the disk I/O configuration preselects for guest disks.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareWindowsDiskIoMetricsEnum implements PerformanceMetricsEnums {
    Busy("% Busy (Agent)", "%"),
    QueueLength("Queue Length (Agent)", "number"),
    Transfers("Transfers/sec (Agent)", "number"),
    BytesPerTransfer("Bytes/transfer (Agent)", "number"),
    BytesPerSec("Bytest/sec (Agent)", "number"),
    TimeTransfer("Time Transfer (Agent)", "number");

    private final String caption;
    private final String units;
    
    private VmwareWindowsDiskIoMetricsEnum(String caption, String units) {
        this.caption = caption;
        this.units = units;
    }

    @Override
	public String getCaption() {
        return caption;
    }

	@Override
	public boolean hasSubcontent() {
		return false;
	}

    @Override
    public String getUnits() {
        return units;
    }

}
