/*
 * Holds the result of a configuration check for one data center: four pass/fail flags, lists of
 * good and bad IPs, and the time it last ran. The flags are Boolean objects rather than
 * primitives, so each one can also be null.
 */
package com.meldaro.uptime.base.ems.datacenter;

import java.util.Date;
import java.util.List;

public class DataCenterConfigCheck {

	private Long dataCenterId;
	private Boolean configPull;
	private Boolean hasRecentPerformanceData;
	private Boolean inTimeSync;
	private Boolean httpCheck;
	/**
	 * The two IP lists are not among the columns DataCenterConfigCheckMetaData maps, so they are
	 * not read from or written to the data_center_config_check table by it.
	 */
	private List<String> badIps;
	private List<String> goodIps;
	private Date lastRunTime;

	/**
	 * Builds a check with only the id and the current time set. All four flags and both IP lists
	 * stay null, which is how an unknown result looks.
	 */
	public static DataCenterConfigCheck createUnknownCheck(Long dataCenterId) {
		DataCenterConfigCheck dataCenterConfigCheck = new DataCenterConfigCheck();
		dataCenterConfigCheck.setDataCenterId(dataCenterId);
		dataCenterConfigCheck.setLastRunTime(new Date());
		return dataCenterConfigCheck;
	}

	public Long getDataCenterId() {
		return dataCenterId;
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}

	public Boolean getConfigPull() {
		return configPull;
	}

	public void setConfigPull(Boolean configPull) {
		this.configPull = configPull;
	}

	public Boolean getHasRecentPerformanceData() {
		return hasRecentPerformanceData;
	}

	public void setHasRecentPerformanceData(Boolean hasRecentPerformanceData) {
		this.hasRecentPerformanceData = hasRecentPerformanceData;
	}

	public Boolean getInTimeSync() {
		return inTimeSync;
	}

	public void setInTimeSync(Boolean inTimeSync) {
		this.inTimeSync = inTimeSync;
	}

	public Boolean getHttpCheck() {
		return httpCheck;
	}

	public void setHttpCheck(Boolean httpCheck) {
		this.httpCheck = httpCheck;
	}

	public List<String> getBadIps() {
		return badIps;
	}

	public void setBadIps(List<String> badIps) {
		this.badIps = badIps;
	}

	public List<String> getGoodIps() {
		return goodIps;
	}

	public void setGoodIps(List<String> goodIps) {
		this.goodIps = goodIps;
	}

	public Date getLastRunTime() {
		return lastRunTime;
	}

	public void setLastRunTime(Date lastRunTime) {
		this.lastRunTime = lastRunTime;
	}

}
