/*
 * Base for sample-time selectors. The no-argument SQL methods delegate with an empty prefix, and
 * subclasses build their fragments from the shared column name and the prefix helper below.
 */
package com.meldaro.uptime.vmware.performance.loader;

import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.Timestamp;
import java.util.Date;

public abstract class AbstractTimeSelector implements VmwareSampleTimeSelector {
	private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
	protected static final String SAMPLE_TIME_COL = "sample_time";
 
	@Override
	public String getTimeSql(){
		return getTimeSql("");
	}
	
	@Override
	public String getOrderBySql(){
		return getOrderBySql("");
	}
	

	protected Timestamp dateToTimeStamp(Date date){
		return dateFormatter.dateToTimestamp(date);
	}
	
	/**
	 * A null or empty prefix yields no qualifier, while "s" yields "s.", so callers never produce
	 * a leading dot.
	 */
	protected String getTableIdPrefixSql(String tableIdPrefix) {
		if ((tableIdPrefix == null) || (tableIdPrefix.isEmpty()))
			return "";
		else
			return tableIdPrefix + ".";
	}
}
