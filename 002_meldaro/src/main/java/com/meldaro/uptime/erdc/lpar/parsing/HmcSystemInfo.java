/*
 * Mutable holder for one managed server's identity fields and its partition names, filled through
 * setters and addParition.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import java.util.ArrayList;
import java.util.List;

public class HmcSystemInfo {
	private String managedServer;
	private String typeModel;
	private String serialNumber;
	private String ipAddress;
	private final List<String> partitions = new ArrayList<String>();

	public String getManagedServer() {
		return managedServer;
	}

	public void setManagedServer(String managedServer) {
		this.managedServer = managedServer;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTypeModel() {
		return typeModel;
	}

	public void setTypeModel(String typeModel) {
		this.typeModel = typeModel;
	}

	/**
	 * Joins type/model and serial with an underscore, so typeModel "A" and serial "B" give "A_B".
	 * Returns null if either part is missing.
	 */
	public String getServerCode() {
		if (typeModel == null || serialNumber == null) {
			return null;
		}
		return typeModel + "_" + serialNumber;
	}

	/**
	 * Returns the live list, not a copy, so callers see later additions.
	 */
	public List<String> getPartitions() {
		return partitions;
	}

	public void addParition(String partition) {
		partitions.add(partition);
	}
}
