package com.meldaro.uptime.vmware;

import java.util.Date;

/**
 * One row of the vsync update log (vsync_update): what an inventory sync did to a VMware object,
 * as an operation name (a property name such as "powerState", or "Deleted Object", "Licensing",
 * ...), the value it set, and when.
 */
public class UpdateLogEntry {

	private Long id;
	/**
	 * The VMware object the sync acted on; several entries can share it, one per operation and
	 * time.
	 */
	private Long vmwareObjectId;
	private String operation;
	private String value;
	private Date timestamp;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getVmwareObjectId() {
		return vmwareObjectId;
	}

	public void setVmwareObjectId(Long vmwareObjectId) {
		this.vmwareObjectId = vmwareObjectId;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// The row id is left out, so two entries that differ only in id print the same.
		return "UpdateLogEntry [vmwareObjectId=" + vmwareObjectId + ", operation=" + operation + ", value=" + value
				+ ", timestamp=" + timestamp + "]";
	}
}
